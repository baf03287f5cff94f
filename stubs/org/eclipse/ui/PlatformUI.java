// Stand-in for the IDE's workbench: its one instance.
package org.eclipse.ui;

public final class PlatformUI {

	private static final IWorkbench workbench = new IWorkbench();

	public static IWorkbench getWorkbench() {
		return workbench;
	}
}
