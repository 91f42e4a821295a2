package umf.common.info;

import java.util.List;

import umf.common.model.InstanceID;

/**
 * A marker class to denote a Management Info that is related to
 * indicators about key performance metrics of a NEM's execution in an instance's execution
 * environment
 *
 */
public class InfoKPI extends ManagementInfo
{
	public InfoKPI() {
		super();
	}
	/**
	 * A null ids makes ManagementInfo build a non-mandatory specification named after InfoKPI.
	 */
	public InfoKPI(ManagementInfoSpecification ids, List<InstanceID> instances) {
		super(ids, instances);
	}
}
