// Stand-in for the IDE's workspace, in the folder osgi.instance.area (-data).
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class ResourcesPlugin {

	private static String area;
	private static IWorkspace workspace;

	/**
	 * Builds a new workspace whenever osgi.instance.area changes; Eclipse fixes its workspace at
	 * startup.
	 */
	public static synchronized IWorkspace getWorkspace() {
		String folder = System.getProperty("osgi.instance.area", ".");
		if (!folder.equals(area)) {
			area = folder;
			workspace = new IWorkspace(new IWorkspaceRoot(new File(folder)));
		}
		return workspace;
	}

	static CoreException error(Exception cause) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", cause.toString(), cause));
	}
}
