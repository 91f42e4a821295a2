package umf.common.info;

import java.util.List;

import umf.common.model.InstanceID;

/**
 * A marker class to denote a Management Info that is related to
 * the activity of a NEM's execution, like e.g. NEM-specific operations, control,
 * node and application states
 *
 */
public class InfoActivity extends ManagementInfo
{
	public InfoActivity() {
		super();
	}
	/**
	 * A null ids makes ManagementInfo build a non-mandatory specification named after
	 * InfoActivity.
	 */
	public InfoActivity(ManagementInfoSpecification ids, List<InstanceID> instances) {
		super(ids, instances);
	}
}
