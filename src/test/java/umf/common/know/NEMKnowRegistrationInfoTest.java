/*
 * Checks that NEMKnowRegistrationInfo survives a JSON round trip, and how its string constructor
 * treats missing or malformed input. The first test serialises with toJSONString, parses the
 * result back through the String constructor and compares the two serialisations. The second test
 * feeds hand-written JSON.
 */
package umf.common.know;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import us.monoid.json.JSONException;

class NEMKnowRegistrationInfoTest {

	@Test
	void goesToJsonAndBack() throws Exception {
		// Mixes null and non-null arguments so that the round trip covers both.
		NEMKnowRegistrationInfo info = new NEMKnowRegistrationInfo(7, new ArrayList<String>(List.of("u1", "u2")), null, "http://ic/", null, null,
				"http://ir/", new ArrayList<String>(List.of("k")), null, new ArrayList<Boolean>(List.of(true, false)), null);
		String json = info.toJSONString();
		NEMKnowRegistrationInfo back = new NEMKnowRegistrationInfo(json);
		// Comparing the two JSON strings checks every serialised field at once, without needing a
		// field-by-field equals.
		assertEquals(json, back.toJSONString());
		assertEquals(7, back.GetNEMId());
		assertEquals(List.of(true, false), back.GetKnowledgeProductionOnRegistration());
	}

	@Test
	void nemidIsRequiredAndMissingKeysKeepTheirDefaults() throws Exception {
		// Without a nemid key the constructor throws with this exact message, even though another
		// key is present.
		Exception e = assertThrows(Exception.class, () -> new NEMKnowRegistrationInfo("{\"urisforknowledge\":[\"k\"]}"));
		assertEquals("NEMKnowRegistrationInfo no nemid specified", e.getMessage());
		NEMKnowRegistrationInfo only = new NEMKnowRegistrationInfo("{\"nemid\":3}");
		assertEquals(3, only.GetNEMId());
		// Keys absent from the JSON keep their defaults: an empty list and an empty string, not
		// null.
		assertEquals(List.of(), only.GetUrisForKnowledge());
		assertEquals("", only.GetIPKPCallBackURL());
		// Truncated JSON fails inside the JSON parser with its own JSONException.
		assertThrows(JSONException.class, () -> new NEMKnowRegistrationInfo("{\"nemid\":"));
	}
}
