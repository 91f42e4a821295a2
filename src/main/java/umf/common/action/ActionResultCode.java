package umf.common.action;

/**
 * A list of codes with descriptions presenting the result of an action
 * execution.
 * 
 */
public enum ActionResultCode {

	/**
	 * Code 0 is what fromCode returns for unknown values. isSuccess and isError are both false for
	 * it.
	 */
	NULL(0, "Action result code not set"),

	// success codes 1xx
	OK(100, "OK"),

	// error codes 5xx
	NULL_PARAM_NOT_ALLOWED(500, "Null parameter not allowed"),

	DEPLOYMENT_ERROR(501, "Deployment error"),

	REGISTRATION_ERROR(502, "Registration error"),

	CFG_OPT_NOT_SUPPORTED(503, "Configuration option not supported"),

	VALUE_NOT_ALLOWED(504, "Value not acceptable"),

	SETUP_ERROR(505, "Setup error"),

	UNKNOWN_ACTION(506, "Unknown action"),

	ACTION_NOT_IMPLEMENTED(507, "This action has not been implemented yet."),

	ERROR_EXECUTING_ACTION(508, "Error during action execution"),

	ERROR_EXECUTING_CMD_ACTION(509, "Error during command action execution"),

	RE_REGISTRATION_ERROR(510, "Registration error after setting configuration option"),

	INVALID_MANDATE_ADRRESS(511, "One or more mandate addresses are invalid"),

	UNABLE_TO_APPLY_NEM_POLICY(512, "Failed to apply NEM policy"),

	ERROR_EXCECUTING_CONTROL_POLICY(513, "Failed to execute control policy");

	/**
	 * The numerical code of action result code.
	 */
	protected int code;

	/**
	 * The textual description for this action result code.
	 */
	protected String message;

	private ActionResultCode(int code, String message) {

		this.code = code;
		this.message = message;
	}

	/**
	 * Get the numerical value of the action result code.
	 * 
	 * @return the numerical value of the action result code.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Get textual description for the action result code.
	 * 
	 * @return the textual description for the action result code.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Check if the action resulted in success.
	 * 
	 * @return true iff the action succeeded.
	 */
	public boolean isSuccess() {
		// Success means 100 to 499 and error means 500 to 999; any code outside both ranges, such
		// as 0, is neither.
		if (code >= 100 && code < 500)
			return true;
		return false;
	}

	/**
	 * Check if the action resulted in error.
	 * 
	 * @return true iff the action resulted in error.
	 */
	public boolean isError() {
		if (code >= 500 && code < 1000)
			return true;
		return false;
	}

	/**
	 * Get the action result code corresponding to the given {@code code}
	 * value.
	 * 
	 * @param code
	 *            the numerical value of the action result code to look for.
	 * @return the action result code corresponding to the given {@code code}
	 *         value, or {@code NULL} if there is none.
	 */
	public static ActionResultCode fromCode(int code) {
		// This is a linear scan over values() and the first match wins, so each code must stay
		// unique.
		for (ActionResultCode actionResultCode : ActionResultCode.values()) {

			if (actionResultCode.getCode() == code) {
				return actionResultCode;
			}
		}
		return NULL;
	}

	@Override
	public String toString() {
		// For example, OK prints as "100 - OK".
		return code + " - " + message;
	}

}
