// Stand-in for the IDE's workspace: a file.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public class IFile extends IResource {

	IFile(IPath path) {
		super(path);
	}
}
