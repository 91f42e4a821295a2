package umf.common.action;

/**
 * Information about the system and User(s) interacting with the system.
 */
public class Context {
}
