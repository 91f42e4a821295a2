/*
 * Carries a NEM's registration with the knowledge component: the information URIs it offers, the
 * ones it needs and its knowledge URIs and build request URLs, each group with a callback URL. It
 * is built either from explicit values or by parsing a JSON string, and toJSONString writes it
 * back out as JSON. The two constraint arrays travel only through the field constructor and are
 * left out of the JSON form.
 */
package umf.common.know;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import us.monoid.json.JSONArray;
import us.monoid.json.JSONException;
import us.monoid.json.JSONObject;
import us.monoid.json.JSONString;
import us.monoid.json.JSONWriter;

/**
 * The unchecked warnings come from the cast to E in JSONArrayToArrayList.
 */
@SuppressWarnings("unchecked")
public class NEMKnowRegistrationInfo implements  JSONString {

	/**
	 * These defaults stand whenever a constructor argument is null or a JSON key is missing: empty
	 * lists, null constraint arrays and empty callback strings.
	 */
	int nemid = 0;

	ArrayList<String> urisforavailableinformation = new ArrayList<String>();
	InformationFlowRequirementsAndConstraints[] constraintsforavailableinformation = null;
	String iccallbackURL = "";

	ArrayList<String> urisforrequiredinformation = new ArrayList<String>();
	InformationFlowRequirementsAndConstraints[] constraintsforrequiredinformation = null;
	String ircallbackURL = "";

	ArrayList<String> urisforknowledge = new ArrayList<String>();
	ArrayList<String> knowledgebuildingrequesturls = new ArrayList<String>();
	ArrayList<Boolean> knowledgeproductiononregistration = new ArrayList<Boolean>();
	String ipkpcallbackURL = "";

	/**
	 * Each non-null argument replaces its default; lists and arrays are stored as given, not
	 * copied, so later changes made by the caller show through.
	 */
	public NEMKnowRegistrationInfo(int nemid_, ArrayList<String> urisforavailableinformation_, InformationFlowRequirementsAndConstraints[] constraintsforavailableinformation_, String iccallbackURL_, ArrayList<String> urisforrequiredinformation_, InformationFlowRequirementsAndConstraints[] constraintsforrequiredinformation_, String ircallbackURL_,	ArrayList<String> urisforknowledge_, ArrayList<String> knowledgebuildingrequesturls_, ArrayList<Boolean> knowledgeproductiononregistration_, String ipkpcallbackURL_) 
	{	
		this.nemid= nemid_; 
		if (urisforavailableinformation_!=null) this.urisforavailableinformation = urisforavailableinformation_;
		if (constraintsforavailableinformation_!=null) this.constraintsforavailableinformation =  constraintsforavailableinformation_;
		if (iccallbackURL_!=null) this.iccallbackURL = iccallbackURL_ ;
		if (urisforrequiredinformation_!=null) this.urisforrequiredinformation =  urisforrequiredinformation_;
		if (constraintsforrequiredinformation_!=null) this.constraintsforrequiredinformation =	 constraintsforrequiredinformation_; 
		if (ircallbackURL_!=null) this.ircallbackURL =  ircallbackURL_;
		if (urisforknowledge_!=null) this.urisforknowledge =  urisforknowledge_;
		if (knowledgebuildingrequesturls_!=null) this.knowledgebuildingrequesturls =	 knowledgebuildingrequesturls_;
		if (knowledgeproductiononregistration_!=null) this.knowledgeproductiononregistration =	 knowledgeproductiononregistration_; 
		if (ipkpcallbackURL_!=null) this.ipkpcallbackURL =  ipkpcallbackURL_; 
	}
	
	/**
	 * Only nemid is required, and a missing key keeps that field's default. A malformed string
	 * raises JSONException, which is printed and thrown on. The constraint arrays are never read
	 * from JSON.
	 */
	public NEMKnowRegistrationInfo(String JSONString) throws Exception 
	{
		try 
		{
	        JSONObject jsObject = new JSONObject(JSONString);
	        
			// Checked before the cast so that a missing nemid fails with a clear message rather
			// than a NullPointerException on unboxing.
			if (GetJsonObject(jsObject, "nemid")==null)
				throw new Exception("NEMKnowRegistrationInfo no nemid specified");
			// A value that is not an Integer, such as a string, fails this cast with a
			// ClassCastException, which escapes past the JSONException handler below.
			nemid = (Integer)GetJsonObject(jsObject, "nemid");
			// optJSONArray gives null when the key is missing or does not hold an array, so the
			// list keeps its empty default; each lookup runs twice, once to test and once to read.
			if (GetJsonArray(jsObject, "urisforavailableinformation")!=null)
				urisforavailableinformation = JSONArrayToArrayList(GetJsonArray(jsObject, "urisforavailableinformation"),String.class);
			if (GetJsonObject(jsObject, "iccallbackURL")!=null)
				iccallbackURL = (String) GetJsonObject(jsObject, "iccallbackURL");
			if (GetJsonArray(jsObject, "urisforrequiredinformation")!=null)
				urisforrequiredinformation = JSONArrayToArrayList(GetJsonArray(jsObject, "urisforrequiredinformation"),String.class);
			if (GetJsonObject(jsObject, "ircallbackURL")!=null) ircallbackURL = (String)GetJsonObject(jsObject, "ircallbackURL");
			if (GetJsonArray(jsObject, "urisforknowledge")!=null)
				urisforknowledge = JSONArrayToArrayList(GetJsonArray(jsObject, "urisforknowledge"),String.class);
			if (GetJsonArray(jsObject, "knowledgebuildingrequesturls")!=null)
				knowledgebuildingrequesturls = JSONArrayToArrayList(GetJsonArray(jsObject, "knowledgebuildingrequesturls"),String.class);
			if (GetJsonArray(jsObject, "knowledgeproductiononregistration")!=null)
				knowledgeproductiononregistration = JSONArrayToArrayList(GetJsonArray(jsObject, "knowledgeproductiononregistration"),Boolean.class);
			if (GetJsonObject(jsObject, "ipkpcallbackURL")!=null)
				ipkpcallbackURL = (String)GetJsonObject(jsObject, "ipkpcallbackURL");
			
		}
		catch (JSONException e) {
			// Only JSONException is printed here; the missing-nemid Exception and cast failures
			// pass straight to the caller.
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Copies elements by an unchecked cast, so a wrong element type is not caught here but only
	 * when a caller reads an element as E; e.g. [true,"x"] with Boolean.class builds a list whose
	 * second read fails. A null array yields an empty list.
	 */
	public <E> ArrayList<E> JSONArrayToArrayList(JSONArray jsArray,Class<E> cls) throws JSONException{
		ArrayList<E> list = new ArrayList<E>();
	    if (jsArray != null) { 
	       int len = jsArray.length();
	       for (int i=0;i<len;i++){ 
	        	list.add((E) jsArray.get(i));
	       }
	    }
	    return list;
	}
	Object GetJsonObject(JSONObject jsObject, String key) throws JSONException{
        return jsObject.opt(key);
	}
	JSONArray GetJsonArray(JSONObject jsObject, String key) throws JSONException{
        return jsObject.optJSONArray(key);
	}
	
	@Override
	public String toJSONString() 
	{
		// Writes the keys in a fixed order, using the same names the string constructor reads; the
		// constraint arrays are not written.
		Writer writer = new StringWriter();
		JSONWriter jsWriter = new JSONWriter(writer);
		try{
			jsWriter.object();
			jsWriter.key("nemid");
			jsWriter.value(nemid);
			jsWriter.key("urisforavailableinformation");
			jsWriter.value(urisforavailableinformation);
			jsWriter.key("iccallbackURL");
			jsWriter.value(iccallbackURL);
			jsWriter.key("urisforrequiredinformation");
			jsWriter.value(urisforrequiredinformation);
			jsWriter.key("ircallbackURL");
			jsWriter.value(ircallbackURL);
			jsWriter.key("urisforknowledge");
			jsWriter.value(urisforknowledge);
			jsWriter.key("knowledgebuildingrequesturls");
			jsWriter.value(knowledgebuildingrequesturls);
			jsWriter.key("knowledgeproductiononregistration");
			jsWriter.value(knowledgeproductiononregistration);
			jsWriter.key("ipkpcallbackURL");
			jsWriter.value(ipkpcallbackURL);
			jsWriter.endObject();
		} catch (JSONException e) {
			// A write failure is only printed, and whatever text was written before it is still
			// returned.
			e.printStackTrace();
		}
		// String.valueOf on the StringWriter returns its accumulated text.
		return String.valueOf(writer);
	}
	
	public int GetNEMId(){
		return this.nemid;
	}
	/**
	 * The getters return the stored lists and arrays themselves, so callers can change this
	 * object's state through them.
	 */
	public ArrayList<String> GetUrisForAvailableInformation(){
		return this.urisforavailableinformation;
	}
	public InformationFlowRequirementsAndConstraints[] GetConstraintsForAvailableInformation(){
		return this.constraintsforavailableinformation;
	}
	public String GetIcCallbackURL(){
		return this.iccallbackURL;
	}
	public ArrayList<String> GetUrisForRequiredInformation(){
		return this.urisforrequiredinformation;
	}
	public InformationFlowRequirementsAndConstraints[] GetConstraintsForRequiredInformation(){
		return this.constraintsforrequiredinformation;
	}
	public String GetIrCallbackURL(){
		return this.ircallbackURL;
	}
	public ArrayList<String> GetUrisForKnowledge(){
		return this.urisforknowledge;
	}
	public ArrayList<String> GetKnowledgeBuildingRequestURLs(){
		return this.knowledgebuildingrequesturls;
	}
	public ArrayList<Boolean> GetKnowledgeProductionOnRegistration(){
		return this.knowledgeproductiononregistration;
	}
	public String GetIPKPCallBackURL(){
		return this.ipkpcallbackURL;
	}
}
