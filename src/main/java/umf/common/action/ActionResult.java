package umf.common.action;

import gr.tns.XMLUtil;

/**
 * This class contains all the information about the result of an action
 * execution.
 * 
 */
public class ActionResult {

	/**
	 * The request that this object is responding to. Can be null.
	 */
	protected ManagementAction request;

	/**
	 * The numerical code of the action result.
	 */
	protected int code;

	/**
	 * Additional information.
	 */
	protected Object additionalInfo;

	/**
	 * Empty constructor of ActionResult to be used with XMLUtil
	 * serialization tools and code OK.
	 */
	public ActionResult() {
		// The default code is OK (100), not NULL (0), so a result built this way reads as a
		// success.
		this(null, ActionResultCode.OK.getCode(), null);
	}

	public ActionResult(ManagementAction request) {
		this(request, ActionResultCode.OK.getCode(), null);
	}

	public ActionResult(ManagementAction request, int code) {
		this(request, code, null);
	}

	public ActionResult(ManagementAction request, ActionResultCode actResultCode) {
		this(request, actResultCode.getCode(), null);
	}

	public ActionResult(ActionResultCode actResultCode) {
		this(null, actResultCode.getCode(), null);
	}

	public ActionResult(ActionResultCode actResultCode, Object additionalInfo) {
		this(null, actResultCode.getCode(), additionalInfo);
	}

	/**
	 * Creates a new action result for the given request, with the given code
	 * and additional information (see {@link ActionResultCode}).
	 * 
	 * @param request
	 *            the request that this object is responding to. Can be null.
	 * @param actResultCode
	 *            the code of the Action Result (see {@link ActionResultCode}).
	 * @param additionalInfo
	 *            additional information about this action result.
	 */
	public ActionResult(ManagementAction request, ActionResultCode actResultCode, Object additionalInfo) {
		this(request, actResultCode.getCode(), additionalInfo);
	}

	/**
	 * Creates a new action result for the given request, with the given code
	 * and additional information (see {@link ActionResultCode}).
	 * 
	 * @param request
	 *            the request that this object is responding to. Can be null.
	 * @param code
	 *            the code of the Action Result (see {@link ActionResultCode}).
	 *            Must be {@code >= 0}.
	 * @param additionalInfo
	 *            additional information about this action result.
	 */
	public ActionResult(ManagementAction request, int code, Object additionalInfo) {
		this.request = request;
		// Going through setCode applies the >= 0 check at construction too; a negative code throws
		// IllegalArgumentException.
		setCode(code);
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Get the request that this object is responding to.
	 * 
	 * @return the management action that this object is responding to. It can be
	 *         null.
	 */
	public ManagementAction getRequest() {
		return request;
	}

	/**
	 * Set the request that this object is responding to.
	 * 
	 * @param request
	 *            the request to set. It can be null.
	 */
	public void setRequest(ManagementAction request) {
		this.request = request;
	}

	/**
	 * Get the value of the Action Result Code.
	 * 
	 * @return the value of the Action Result Code.
	 */
	public ActionResultCode getActResultCode() {
		// A code with no matching constant, such as 42, maps to NULL here, while getCode still
		// returns 42.
		return ActionResultCode.fromCode(code);
	}

	/**
	 * Set the value of the Action Result Code.
	 * 
	 * @param actResCode
	 *            the value to set. See also {@link ActionResultCode}.
	 */
	public void setActResultCode(ActionResultCode actResCode) {
		code = actResCode.getCode();
	}

	/**
	 * Get the numerical code of the Action Result.
	 * 
	 * @return the numerical code of the Action Result.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Set the numerical code of the Action Result.
	 * 
	 * @param code
	 *            the numerical code to set. Must be {@code >= 0}.
	 */
	public void setCode(int code) {
		// Any non-negative int is stored, including codes that no ActionResultCode constant
		// defines.
		if (code < 0)
			throw new IllegalArgumentException("code cannot be < 0");
		this.code = code;
	}

	/**
	 * Get the additional information for the Action Result Code.
	 * 
	 * @return the additional information for the Action Result Code.
	 */
	public Object getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * Set the additional information for the Action Result Code.
	 * 
	 * @param additionalInfo
	 *            the information to set.
	 */
	public void setAdditionalInfo(Object additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * Check if the fields of this ActionResult are equal to the fields of a
	 * given ActionResult.
	 * 
	 * @param obj
	 *            the object to compare.
	 * @return true iff the two objects are equal.
	 */
	@Override
	public boolean equals(Object obj) {

		// This is an exact class match, so a subclass instance never equals a plain ActionResult.
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		ActionResult ar = (ActionResult) obj;

		// Request and additionalInfo are equal when both are null, the same reference, or
		// equal by equals; the code is compared as a number.
		if (ar.getRequest() != getRequest()) {
			if (ar.getRequest() == null || !ar.getRequest().equals(getRequest()))
				return false;
		}

		if (ar.getCode() != getCode())
			return false;

		if (ar.getAdditionalInfo() != getAdditionalInfo()) {
			if (ar.getAdditionalInfo() == null || !ar.getAdditionalInfo().equals(getAdditionalInfo()))
				return false;
		}

		return true;
	}

	@Override
	public String toString() {

		String str = getClass().getCanonicalName();
		str += " [request=";
		str += String.valueOf(request);
		str += ", code=\"";
		// The code is printed through fromCode, so an unknown code prints as "0 - Action result
		// code not set".
		str += getActResultCode().toString();
		str += "\"";
		str += ", additionalInfo=";
		str += String.valueOf(additionalInfo);
		str += "]";

		return str;
	}

	// method for test
	public static void main(String[] args) {

		// The result goes through an XML round trip and is then compared with equals.
		ActionResult ar = new ActionResult(null, ActionResultCode.NULL_PARAM_NOT_ALLOWED.getCode());

		String xml = XMLUtil.toXML(ar);
		System.out.println(xml);

		ActionResult ar2 = (ActionResult) XMLUtil.toObject(xml);

		System.out.println("equal=" + ar.equals(ar2));
	}
}
