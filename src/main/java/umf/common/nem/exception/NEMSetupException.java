/*
 * Checked exception with four constructors that hand message and cause straight to the Exception
 * superclass.
 */
package umf.common.nem.exception;

public class NEMSetupException extends Exception {

    private static final long serialVersionUID = 970063956982907603L;

    /**
     * Implicitly calls the no-argument Exception constructor, leaving message and cause null.
     */
    public NEMSetupException() {
    }

    public NEMSetupException(String message) {
        super(message);
    }

    public NEMSetupException(Throwable cause) {
        super(cause);
    }

    public NEMSetupException(String message, Throwable cause) {
        super(message, cause);
    }

}
