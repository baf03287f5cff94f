// Stand-in for the IDE's workbench: a window.
package org.eclipse.ui;

public class IWorkbenchWindow {

	private final IWorkbenchPage page = new IWorkbenchPage();

	public IWorkbenchPage getActivePage() {
		return page;
	}
}
