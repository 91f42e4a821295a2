/*
 * Checked exception whose four constructors pass message and cause unchanged to Exception, so
 * callers must catch or declare it.
 */
package umf.common.nem.exception;

public class NEMRegistrationException extends Exception {

    private static final long serialVersionUID = -46646825712996471L;


    /**
     * Without arguments, getMessage and getCause return null.
     */
    public NEMRegistrationException() {
        super();
    }

    public NEMRegistrationException(String message, Throwable cause) {
        super(message, cause);
    }

    public NEMRegistrationException(String message) {
        super(message);
    }

    public NEMRegistrationException(Throwable cause) {
        super(cause);
    }


}
