/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers.
 */
package gr.tns.http;

/**
 * Thrown by a proxy for a call that nothing serves.
 */
public class MethodNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public MethodNotFoundException(String message) {
		super(message);
	}
}
