package umf.common.info;

import java.util.LinkedList;
import java.util.List;

import umf.common.model.InstanceID;

/**
 * Generic class for the description of a specific piece of information
 * pertaining to the operational state of a NEM, during its execution in an instance's
 * management domain.
 * Used in order to specify inter-component requirements and guarantees with respect
 * to information that may be collected by the NEM through any of its monitoring mechanisms.
 *
 */
public class ManagementInfo
{
	protected ManagementInfoSpecification description;
	protected List<InstanceID> instances;

	public ManagementInfo() {
		this(null, null);
	}
	
	/**
	 * A null ids is replaced by a non-mandatory specification whose type is the runtime class and
	 * whose name is its canonical name, for example umf.common.info.InfoKPI. The instances list is
	 * kept as given, null included.
	 */
	public ManagementInfo(ManagementInfoSpecification ids, List<InstanceID> instances) {
		if (ids == null) {
			description = new ManagementInfoSpecification(this.getClass(), 
					this.getClass().getCanonicalName(),
					false);
		} else {
			description = ids;
		}
		this.instances = instances;
	}

	public ManagementInfoSpecification getDescription() {
		return description;
	}

	public void setDescription(ManagementInfoSpecification description) {
		this.description = description;
	}

	public List<InstanceID> getInstances() {
		return instances;
	}

	public void setInstances(List<InstanceID> instances) {
		this.instances = instances;
	}
	
	/**
	 * The list is created here when it is null. The LinkedList built here keeps duplicates rather
	 * than rejecting them.
	 */
	public void addInstance(InstanceID id) {
		if (instances == null) {
			instances = new LinkedList<InstanceID>();
		}
		instances.add(id);
	}
	
	/**
	 * This removes only the first matching occurrence. A null list reads as empty.
	 */
	public boolean removeInstance(InstanceID id) {
		if (instances == null) {
			return false;
		}
		return instances.remove(id);
	}
	
	public int numInstances() {
		if (instances == null) {
			return 0;
		}
		return instances.size();
	}
	
	/**
	 * The exact class match means an InfoKPI never equals an InfoMetric, even with the same spec
	 * and instances. A null list and an empty list are not equal.
	 */
	@Override
	public boolean equals(Object obj) {
		/* Check that both objects are of exactly the same class */
		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}
		ManagementInfo mi = (ManagementInfo)obj;
		/* Check equivalence of information specs */
		if ( (this.getDescription() != mi.getDescription()) 
				&& (this.getDescription() == null || !this.getDescription().equals(mi.getDescription())) ) {
			return false;
		}
		/* Check equivalence of instances */
		if ( (this.getInstances() != mi.getInstances()) 
				&& (this.getInstances() == null || !this.getInstances().equals(mi.getInstances())) ) {
			return false;
		}
		
		return true;
	}
	
	@Override
	public int hashCode() {
		// From the spec and the instances, matching equals.
		return 31 * (getDescription() == null ? 0 : getDescription().hashCode()) + (getInstances() == null ? 0 : getInstances().hashCode());
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getCanonicalName() + ": ");
		// This needs a non-null description, even though setDescription accepts null.
		sb.append(this.getDescription().toString());
		if (this.getInstances() != null) {
			sb.append(" Instances={");
			for (InstanceID id : this.getInstances()) {
				sb.append(id.toString()+", ");
			}
			// This trims the trailing ", " left by the loop, so two ids give "{a, b}" and none
			// gives "{}".
			if (this.getInstances().size() > 0) {
				sb.delete(sb.length()-2, sb.length());
			}
			sb.append("}");
		}
		return sb.toString();
	}
}
