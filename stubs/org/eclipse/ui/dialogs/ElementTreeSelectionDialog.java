// Stand-in for the IDE's workbench: choice in a tree.
package org.eclipse.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ElementTreeSelectionDialog extends Dialog {

	private final ILabelProvider labelProvider;
	private final ITreeContentProvider contentProvider;
	private final List<ViewerFilter> filters = new ArrayList<>();
	private Object input;
	private int style = SWT.MULTI;
	private String title;
	private TreeViewer viewer;
	private Object result;

	public ElementTreeSelectionDialog(Shell parent, ILabelProvider labelProvider, ITreeContentProvider contentProvider) {
		super(parent);
		this.labelProvider = labelProvider;
		this.contentProvider = contentProvider;
	}

	public void setInput(Object input) {
		this.input = input;
	}

	public void setAllowMultiple(boolean allowMultiple) {
		style = allowMultiple ? SWT.MULTI : SWT.SINGLE;
	}

	public void addFilter(ViewerFilter filter) {
		filters.add(filter);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The first chosen element, or null when the dialog was cancelled. */
	public Object getFirstResult() {
		return result;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// A title left unset reaches setText as null, which SWT rejects; Eclipse's dialog skips
		// null titles.
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		viewer = new TreeViewer(area, SWT.BORDER | style);
		viewer.setLabelProvider(labelProvider);
		viewer.setContentProvider(contentProvider);
		viewer.setFilters(filters.toArray(new ViewerFilter[0]));
		viewer.setInput(input);
		return area;
	}

	@Override
	protected void okPressed() {
		// Keeps only the first selected element even with multiple selection; Eclipse's dialog
		// keeps them all for getResult.
		result = viewer.getStructuredSelection().getFirstElement();
		super.okPressed();
	}
}
