/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model;

import java.util.HashMap;
import java.util.Map;

/** The unit that the host builds around one exposed function call: its ports and its default output. */
public class SyntheticUnit {
	private final Map<String, Object> ports = new HashMap<>();
	private boolean defaultOutputTriggered;

	public void addPort(String _name, Object _port) {
		ports.put(_name, _port);
	}

	public Object getPortByName(String _name) {
		return ports.get(_name);
	}

	public void setDefaultOutputTrigger() {
		defaultOutputTriggered = true;
	}

	public boolean isDefaultOutputTriggered() {
		return defaultOutputTriggered;
	}
}
