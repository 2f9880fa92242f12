/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model.port;

import java.util.ArrayList;

/** Holds a list of rows that its unit changes in place. */
public class ArrayPort {
	private final ArrayList<Object> value = new ArrayList<>();

	public ArrayList<Object> get() {
		return value;
	}

	/** The host would pass the changed rows on to connected units here; nothing is connected. */
	public void broadcastValueChange() {
	}
}
