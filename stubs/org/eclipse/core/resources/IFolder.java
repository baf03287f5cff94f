// Stand-in for the IDE's workspace: a folder.
package org.eclipse.core.resources;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class IFolder extends IResource {

	IFolder(IPath path) {
		super(path);
	}

	/** Fails when the folder exists already or its parent does not. */
	public void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException {
		// Ignores force and local, which Eclipse honours.
		if (!getLocation().toFile().mkdir()) {
			throw ResourcesPlugin.error(new IOException("Cannot create folder " + path));
		}
	}

	public IFolder getFolder(String name) {
		return new IFolder(path.append(name));
	}

	public IResource getParent() {
		return path.segmentCount() == 2 ? getProject() : new IFolder(path.removeLastSegments(1));
	}
}
