/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model.port;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PortDoc {
	String doc();
}
