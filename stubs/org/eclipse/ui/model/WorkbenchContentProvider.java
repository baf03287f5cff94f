// Stand-in for the IDE's workbench: the root's projects.
package org.eclipse.ui.model;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class WorkbenchContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	@Override
	public Object[] getChildren(Object element) {
		// Projects get no children here; Eclipse's provider lists their members.
		return element instanceof IWorkspaceRoot ? ((IWorkspaceRoot) element).getProjects() : new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}
