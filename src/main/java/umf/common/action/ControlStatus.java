/*
 * Declares an enum with a single constant, NONE, and no fields or methods.
 */
package umf.common.action;

public enum ControlStatus {

	NONE;
}
