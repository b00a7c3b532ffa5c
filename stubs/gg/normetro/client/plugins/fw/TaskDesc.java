// Stand-in for the client's script framework (not the client): describes a task of a script.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	/** Higher runs first. */
	int priority();

	/** When run() returns true, the tick ends there. */
	boolean blocking() default false;

	/** The task gets the events of its @Subscribe methods. */
	boolean register() default false;
}
