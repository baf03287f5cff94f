// Stand-in for the host's dialog library: a button's action.
package com.geensys.swt.actions;

public interface Action {

	String getLabel();

	void run();

	class Stub implements Action {

		private final String label;

		public Stub(String label) {
			this.label = label;
		}

		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public void run() {
		}
	}
}
