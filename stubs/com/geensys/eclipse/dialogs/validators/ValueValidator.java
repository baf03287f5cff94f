// Stand-in for the host's dialog library: a field's check.
package com.geensys.eclipse.dialogs.validators;

public abstract class ValueValidator<T> {

	private String message;

	public abstract boolean isValid(T value);

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
