/*
 * Base for units of work whose subclasses supply the action that execute runs.
 */
package app.lifecycle;

public abstract class ClientTask {
	public abstract void execute();
}
