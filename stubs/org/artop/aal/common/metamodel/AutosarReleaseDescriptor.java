// Stand-in for the AUTOSAR platform: one instance a release.
package org.artop.aal.common.metamodel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AutosarReleaseDescriptor {

	private static final Map<String, AutosarReleaseDescriptor> releases = new ConcurrentHashMap<>();
	private final String release;

	private AutosarReleaseDescriptor(String release) {
		this.release = release;
	}

	public static AutosarReleaseDescriptor get(String release) {
		return releases.computeIfAbsent(release, AutosarReleaseDescriptor::new);
	}

	public String getDefaultContentTypeId() {
		return "org.artop.aal.autosar" + release.replace(".", "") + ".autosarXMLFile";
	}
}
