/*
 * Checked exception; each of its four constructors forwards its message and cause unchanged to the
 * matching Exception constructor.
 */
package umf.common.nem.exception;

public class NEMDeploymentException extends Exception {

    private static final long serialVersionUID = -46646825712996471L;

    /**
     * Message and cause both stay null here.
     */
    public NEMDeploymentException() {
        super();
    }

    public NEMDeploymentException(String message, Throwable cause) {
        super(message, cause);
    }

    public NEMDeploymentException(String message) {
        super(message);
    }

    public NEMDeploymentException(Throwable cause) {
        super(cause);
    }


}
