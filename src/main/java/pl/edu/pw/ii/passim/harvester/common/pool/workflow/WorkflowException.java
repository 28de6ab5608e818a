/*
 * A checked exception for workflow errors, with message, no-argument and message-with-cause
 * constructors.
 */
package pl.edu.pw.ii.passim.harvester.common.pool.workflow;

/**
 * Klasa wyjatku zwracanego podczas bledow w workflow
 */
public class WorkflowException extends Exception {
	public WorkflowException(final String message) {
		super(message);
	}
	
	public WorkflowException() {
	    super();
	}
	
	public WorkflowException(final String message, final Throwable cause) {
	    super(message, cause);
	}
}
