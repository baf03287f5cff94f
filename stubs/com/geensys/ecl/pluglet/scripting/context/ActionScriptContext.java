// Stand-in for the host's scripting API: selection and menu entry.
package com.geensys.ecl.pluglet.scripting.context;

public class ActionScriptContext {

	private final Object selection;
	private String label;
	private String category;

	public ActionScriptContext(Object selection) {
		this.selection = selection;
	}

	public Object getSelection() {
		return selection;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
