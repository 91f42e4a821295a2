/*
 * Checks ActionResultCode's success and error classification, lookup by number and text form, and
 * ActionResult's equality, text form and rejection of a negative code.
 */
package umf.common.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ActionResultTest {

	@Test
	void codesAreSuccessFromHundredAndErrorFromFiveHundred() {
		assertTrue(ActionResultCode.OK.isSuccess() && !ActionResultCode.OK.isError());
		assertTrue(ActionResultCode.NULL_PARAM_NOT_ALLOWED.isError() && !ActionResultCode.NULL_PARAM_NOT_ALLOWED.isSuccess());
		assertTrue(ActionResultCode.ERROR_EXCECUTING_CONTROL_POLICY.isError());
		// NULL is neither success nor error, and fromCode gives it for an unknown number such as
		// 42.
		assertFalse(ActionResultCode.NULL.isSuccess() || ActionResultCode.NULL.isError());
		assertEquals(ActionResultCode.VALUE_NOT_ALLOWED, ActionResultCode.fromCode(504));
		assertEquals(ActionResultCode.NULL, ActionResultCode.fromCode(42));
		assertEquals("504 - Value not acceptable", ActionResultCode.VALUE_NOT_ALLOWED.toString());
	}

	@Test
	void resultsEqualOnCodeAndInfoAndPrintTheirCode() {
		ActionResult r = new ActionResult(ActionResultCode.VALUE_NOT_ALLOWED, "v");
		// A result built from the number 504 with no code object equals one built from
		// VALUE_NOT_ALLOWED, so equality goes by the number and the info text.
		assertEquals(r, new ActionResult(null, 504, "v"));
		assertNotEquals(r, new ActionResult(ActionResultCode.VALUE_NOT_ALLOWED, "w"));
		assertNotEquals(r, new ActionResult(ActionResultCode.SETUP_ERROR, "v"));
		assertFalse(r.equals(null));
		// The no-argument result equals an OK result.
		assertEquals(new ActionResult(ActionResultCode.OK), new ActionResult());
		assertEquals("umf.common.action.ActionResult [request=null, code=\"504 - Value not acceptable\", additionalInfo=v]", r.toString());
		// An unknown number is kept as given, 42 here, yet the text form shows the NULL code's
		// description with 0.
		ActionResult unknown = new ActionResult(null, 42, null);
		assertEquals(42, unknown.getCode());
		assertEquals("umf.common.action.ActionResult [request=null, code=\"0 - Action result code not set\", additionalInfo=null]", unknown.toString());
		// A negative number is rejected when the result is built.
		assertThrows(IllegalArgumentException.class, () -> new ActionResult(null, -1, null));
	}
}
