// Stand-in for the host's library: its plug-in.
package com.geensys.ab.common.ui.internal;

public class Activator {

	private static final Activator plugin = new Activator();

	public static Activator getDefault() {
		return plugin;
	}

	@Override
	public String toString() {
		return "com.geensys.ab.common.ui";
	}
}
