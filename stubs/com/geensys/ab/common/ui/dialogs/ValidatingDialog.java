// Stand-in for the host's library: shows the first field's refusal, OK disabled till none.
package com.geensys.ab.common.ui.dialogs;

import com.geensys.eclipse.dialogs.CustomDialog;
import com.geensys.eclipse.dialogs.IField;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ValidatingDialog extends CustomDialog {

	private final String message;
	private final String tip;
	private Label error;

	public ValidatingDialog(Shell parent, String title, String message, String tip, IField[] fields) {
		super(parent, title, fields);
		this.message = message;
		this.tip = tip;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		new Label(parent, SWT.NONE).setText(message);
		Control area = super.createDialogArea(parent);
		new Label(parent, SWT.NONE).setText(tip);
		error = new Label(parent, SWT.NONE);
		error.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		changed();
	}

	@Override
	protected void changed() {
		String refusal = null;
		for (int i = 0; refusal == null && i < fields.length; i++) {
			refusal = fields[i].validate();
		}
		error.setText(refusal == null ? "" : refusal);
		getButton(IDialogConstants.OK_ID).setEnabled(refusal == null);
	}
}
