// Stand-in for the AUTOSAR platform: a project's release.
package org.artop.aal.workspace.preferences;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.resources.IProject;

public class AutosarPreferenceUtil {

	/** The release, or null when the project has none. */
	public static AutosarReleaseDescriptor getAutosarRelease(IProject project) {
		Properties prefs = new Properties();
		try (InputStream in = new FileInputStream(project.getLocation().append(".settings/org.artop.aal.workspace.prefs").toFile())) {
			prefs.load(in);
		} catch (IOException ex) {
			return null;
		}
		String release = prefs.getProperty("release");
		return release == null ? null : AutosarReleaseDescriptor.get(release);
	}
}
