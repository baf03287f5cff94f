// Stand-in for the IDE's workbench: a page.
package org.eclipse.ui;

public class IWorkbenchPage {
}
