// Stand-in for the IDE's file system API.
package org.eclipse.core.filesystem;

public class EFS {

	private static final IFileSystem local = new IFileSystem();

	public static IFileSystem getLocalFileSystem() {
		return local;
	}
}
