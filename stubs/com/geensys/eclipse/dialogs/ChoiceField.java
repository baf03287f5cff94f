// Stand-in for the host's dialog library: a drop-down choice.
package com.geensys.eclipse.dialogs;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ChoiceField<T> implements IField {

	private final String label;
	private T value;
	private final List<T> choices;

	public ChoiceField(String label, T value, List<T> choices) {
		this.label = label;
		this.value = value;
		this.choices = choices;
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public void createControl(Composite parent, Runnable changed) {
		new Label(parent, SWT.NONE).setText(label);
		Combo combo = new Combo(parent, SWT.READ_ONLY);
		choices.forEach(choice -> combo.add(choice.toString()));
		combo.select(choices.indexOf(value));
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		combo.addListener(SWT.Selection, e -> {
			value = choices.get(combo.getSelectionIndex());
			changed.run();
		});
	}
}
