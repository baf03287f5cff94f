// Stand-in for the IDE's file system API: a file.
package org.eclipse.core.filesystem;

import java.net.URI;
import java.nio.file.Paths;

public class IFileStore {

	private final URI uri;

	IFileStore(URI uri) {
		this.uri = uri;
	}

	public String getName() {
		return Paths.get(uri).getFileName().toString();
	}

	public URI toURI() {
		return uri;
	}
}
