// Stand-in for the host's dialog library: a dialog field.
package com.geensys.eclipse.dialogs;

import org.eclipse.swt.widgets.Composite;

public interface IField {

	/** Creates the field's label and controls in the dialog's three columns; changed runs on each edit. */
	void createControl(Composite parent, Runnable changed);

	Object getValue();

	/** The message of a refused value, or null when the value is valid. */
	default String validate() {
		return null;
	}
}
