// Stand-in for the IDE's file system API: the local one.
package org.eclipse.core.filesystem;

import java.net.URI;

public class IFileSystem {

	public IFileStore getStore(URI uri) {
		return new IFileStore(uri);
	}
}
