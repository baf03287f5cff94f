// Stand-in for the IDE's workbench: names.
package org.eclipse.ui.model;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;

public class WorkbenchLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		return ((IResource) element).getName();
	}
}
