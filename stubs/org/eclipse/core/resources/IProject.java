// Stand-in for the IDE's workspace: a folder with a .project listing natures.
package org.eclipse.core.resources;

import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class IProject extends IResource {

	IProject(IPath path) {
		super(path);
	}

	/**
	 * Any existing folder counts as open; Eclipse projects can exist closed.
	 */
	public boolean isOpen() {
		return exists();
	}

	public boolean hasNature(String natureId) throws CoreException {
		try {
			return Files.readString(getLocation().append(".project").toFile().toPath()).contains("<nature>" + natureId + "</nature>");
		} catch (IOException ex) {
			throw ResourcesPlugin.error(ex);
		}
	}

	public IFolder getFolder(String name) {
		return new IFolder(path.append(name));
	}
}
