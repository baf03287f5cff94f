// Stand-in for the host's dialog library: a text, with a button.
package com.geensys.eclipse.dialogs;

import com.geensys.eclipse.dialogs.validators.ValueValidator;
import com.geensys.swt.actions.Action;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TextField implements IField {

	private final String label;
	private String value;
	private ValueValidator<String> validator;
	private Action action;
	private String tooltip;
	private Text text;

	public TextField(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public void setValidator(ValueValidator<String> validator) {
		this.validator = validator;
	}

	/** Shows the action as a button beside the text. */
	public void addAction(Action action) {
		this.action = action;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	@Override
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		if (text != null && !text.isDisposed()) {
			text.setText(value);
		}
	}

	@Override
	public String validate() {
		return validator == null || validator.isValid(value) ? null : validator.getMessage();
	}

	@Override
	public void createControl(Composite parent, Runnable changed) {
		new Label(parent, SWT.NONE).setText(label);
		text = new Text(parent, SWT.BORDER);
		text.setText(value);
		text.setToolTipText(tooltip);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, action == null ? 2 : 1, 1));
		text.addModifyListener(e -> {
			value = text.getText();
			changed.run();
		});
		if (action != null) {
			Button button = new Button(parent, SWT.PUSH);
			button.setText(action.getLabel());
			button.addListener(SWT.Selection, e -> action.run());
		}
	}
}
