// Stand-in for the host's dialog library: a check box.
package com.geensys.eclipse.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class CheckBoxField implements IField {

	private final String label;
	private boolean value;

	public CheckBoxField(String label, boolean value) {
		this.label = label;
		this.value = value;
	}

	@Override
	public Boolean getValue() {
		return value;
	}

	@Override
	public void createControl(Composite parent, Runnable changed) {
		new Label(parent, SWT.NONE).setText(label);
		Button check = new Button(parent, SWT.CHECK);
		check.setSelection(value);
		check.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		check.addListener(SWT.Selection, e -> {
			value = check.getSelection();
			changed.run();
		});
	}
}
