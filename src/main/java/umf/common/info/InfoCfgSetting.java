package umf.common.info;

import java.util.List;

import umf.common.model.InstanceID;

/**
 * A marker class to denote a Management Info that is related to
 * configuration properties of a NEM's execution in an instance's execution
 * environment.
 *
 */
public class InfoCfgSetting extends ManagementInfo 
{
	public InfoCfgSetting() {
		super();
	}
	/**
	 * A null ids makes ManagementInfo build a non-mandatory specification named after
	 * InfoCfgSetting.
	 */
	public InfoCfgSetting(ManagementInfoSpecification ids, List<InstanceID> instances) {
		super(ids, instances);
	}
}
