/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model.port;

public class IntegerPort {
	private int value;

	public int get() {
		return value;
	}

	public void set(int _value) {
		value = _value;
	}
}
