/* Stand-in of the workflow host that loads unit plug-ins: only what the project and its example use. */
package com.toolsonair.core.workflow.model.port.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ArrayPortParam {
	String name();

	String uid();

	boolean isOutput() default false;
}
