/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model.port;

public class StringPort {
	private String value;

	public StringPort(String _value) {
		value = _value;
	}

	public String get() {
		return value;
	}

	public void set(String _value) {
		value = _value;
	}
}
