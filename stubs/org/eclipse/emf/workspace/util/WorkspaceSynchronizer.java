// Stand-in for EMF Workspace: a resource's file.
package org.eclipse.emf.workspace.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

public class WorkspaceSynchronizer {

	/** The file of a platform:/resource URI, else null. */
	public static IFile getFile(Resource resource) {
		URI uri = resource == null ? null : resource.getURI();
		return uri != null && uri.isPlatformResource() ? ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(uri.toPlatformString(true))) : null;
	}
}
