// Stand-in for the host's dialog library: a dialog of fields.
package com.geensys.eclipse.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CustomDialog extends Dialog {

	private final String title;
	protected final IField[] fields;

	public CustomDialog(Shell parent, String title, IField[] fields) {
		super(parent);
		this.title = title;
		this.fields = fields;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(3, false));
		for (IField field : fields) {
			field.createControl(area, this::changed);
		}
		return area;
	}

	/** Called after each edit of a field. */
	protected void changed() {
	}
}
