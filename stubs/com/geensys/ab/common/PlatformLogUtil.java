// Stand-in for the host's library: logs errors to standard error.
package com.geensys.ab.common;

public class PlatformLogUtil {

	public static void logAsError(Object plugin, Throwable throwable) {
		System.err.println("ERROR in " + plugin + ":");
		throwable.printStackTrace();
	}
}
