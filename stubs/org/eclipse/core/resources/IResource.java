// Stand-in for the IDE's workspace: a path in the workspace folder.
package org.eclipse.core.resources;

import java.net.URI;

import org.eclipse.core.runtime.IPath;

public abstract class IResource {

	protected final IPath path;

	IResource(IPath path) {
		this.path = path;
	}

	public String getName() {
		return path.lastSegment();
	}

	public IPath getFullPath() {
		return path;
	}

	public IPath getLocation() {
		return ResourcesPlugin.getWorkspace().getRoot().getLocation().append(path);
	}

	public URI getLocationURI() {
		return getLocation().toFile().toURI();
	}

	public IProject getProject() {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(path.segment(0));
	}

	/**
	 * Checks the disk; Eclipse asks its resource tree, which may lag.
	 */
	public boolean exists() {
		return getLocation().toFile().exists();
	}
}
