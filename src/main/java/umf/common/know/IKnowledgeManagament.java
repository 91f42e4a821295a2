package umf.common.know;

import gr.tns.http.annotation.RestName;

import java.util.ArrayList;

/**
 * Interface to gate incoming calls and allow initiation of calls 
 * to the KNOWLEDGE component
 */
public interface IKnowledgeManagament {

	//IFNA
	public String RegisterNEM(@RestName("nemid") String nemid, ArrayList<String> urisForAvailableInformation, ArrayList<String> urisforRequiredInformation);

	//IFNA
	public String RegisterNEM(NEMKnowRegistrationInfo jsnemregistrationinfo);

	//IFNA
	public String GetNEMRegistrationInfo(@RestName("nemid") String nemid);

}
