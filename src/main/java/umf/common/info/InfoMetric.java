package umf.common.info;

import java.util.List;

import umf.common.model.InstanceID;

/**
 * A marker class to denote a Management Info that is related to metrics
 * that quantitatively characterize properties of a NEM's execution in an instance's execution
 * environment
 *
 */
public class InfoMetric extends ManagementInfo
{
	public InfoMetric() {
		super();
	}
	/**
	 * A null ids makes ManagementInfo build a non-mandatory specification named after InfoMetric.
	 */
	public InfoMetric(ManagementInfoSpecification ids, List<InstanceID> instances) {
		super(ids, instances);
	}
}
