// Stand-in for the IDE's workbench.
package org.eclipse.ui;

public class IWorkbench {

	private final IWorkbenchWindow window = new IWorkbenchWindow();

	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return window;
	}
}
