/*
 * Stand-in for the outside gr.tns REST library, which no registry serves: only what the project
 * calls, written from its callers.
 */
package gr.tns.http;

public enum HTTPMethod {
	GET, POST, PUT, DELETE;
}
