// Stand-in for the IDE's workspace: its folder; properties in .metadata/.
package org.eclipse.core.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.QualifiedName;

public class IWorkspaceRoot {

	private final IPath location;
	private final File properties;

	IWorkspaceRoot(File folder) {
		location = new Path(folder.toPath().toAbsolutePath().normalize().toString());
		properties = location.append(".metadata/properties").toFile();
	}

	public IPath getLocation() {
		return location;
	}

	/**
	 * Lists only subfolders holding a .project file; Eclipse lists every project it knows,
	 * wherever its folder lies.
	 */
	public IProject[] getProjects() {
		return Arrays.stream(location.toFile().listFiles(folder -> new File(folder, ".project").isFile())).sorted()
				.map(folder -> getProject(folder.getName())).toArray(IProject[]::new);
	}

	public IProject getProject(String name) {
		return new IProject(Path.ROOT.append(name));
	}

	public IFile getFile(IPath path) {
		return new IFile(path);
	}

	public String getPersistentProperty(QualifiedName key) throws CoreException {
		return load().getProperty(key.toString());
	}

	/**
	 * A null value throws here, as Properties rejects null, while Eclipse removes the property.
	 */
	public void setPersistentProperty(QualifiedName key, String value) throws CoreException {
		Properties values = load();
		values.setProperty(key.toString(), value);
		properties.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(properties)) {
			values.store(out, null);
		} catch (IOException ex) {
			throw ResourcesPlugin.error(ex);
		}
	}

	private Properties load() throws CoreException {
		Properties values = new Properties();
		try (InputStream in = new FileInputStream(properties)) {
			values.load(in);
		} catch (IOException ex) {
			if (properties.exists()) {
				throw ResourcesPlugin.error(ex);
			}
		}
		return values;
	}
}
