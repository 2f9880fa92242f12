/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model.port.index;

import javax.swing.AbstractListModel;

/** The elements that an IndexPort selects from. */
public abstract class IndexPortModel<T> extends AbstractListModel<T> {
}
