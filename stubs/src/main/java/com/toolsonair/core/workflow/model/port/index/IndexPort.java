/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model.port.index;

/** A port that selects one element of an IndexPortModel. */
public class IndexPort {
}
