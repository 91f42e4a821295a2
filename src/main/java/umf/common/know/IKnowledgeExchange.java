package umf.common.know;

import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.PathPrefix;
import gr.tns.http.annotation.RestName;

import java.util.ArrayList;

import us.monoid.json.JSONString;

/**
 * Interface to gate incoming calls and allow initiation of calls 
 * to the KNOWLEDGE component
 */
@PathPrefix("know/exchange/")
public interface IKnowledgeExchange {

	//IFNA
	public String RequestInformation(@RestName("nemid") String nemid, @RestName("uri") String uri);

	//IFNA
	public ArrayList<String> RequestInformationSet(String nemid, ArrayList<String> uris);

	//IFNA
	public String RequestAggregatedInformation(String nemid, ArrayList<String> uris, String aggregation);

	//IFNA
	public String RequestKnowledgeProduction(String nemid, ArrayList<String> uris, String options);

	//IFNA
	@BindToResource(path="", methods=HTTPMethod.POST)
	public String ShareInformation(@RestName("nemid") String nemid, @RestName("uri") String uri, JSONString jsinformatoshare);

	//IFNA
	public ArrayList<String> ShareInformationSet(String nemid, ArrayList<String> uris, ArrayList<JSONString> jsinformationstoshare);

}
