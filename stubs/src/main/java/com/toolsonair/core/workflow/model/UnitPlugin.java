/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model;

public abstract class UnitPlugin {
	private boolean defaultOutputTriggered;

	public boolean startUp(Workflow _workflow, long _delay) {
		return true;
	}

	public boolean shutDown(Workflow _workflow) {
		return true;
	}

	public void idle(Workflow _workflow) {
	}

	public void info(String _message) {
		System.out.println(getClass().getSimpleName() + ": " + _message);
	}

	/** Marks that the units connected to this unit's default output run next. */
	public void setDefaultOutputTrigger() {
		defaultOutputTriggered = true;
	}

	public boolean isDefaultOutputTriggered() {
		return defaultOutputTriggered;
	}
}
