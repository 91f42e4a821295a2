/*
 * Holds two rate bounds and a method code in package-visible fields with no accessors.
 */
package umf.common.know;

public class InformationFlowRequirementsAndConstraints {

	int minimumRate;
	int maximumRate;
	int method;
	
	public InformationFlowRequirementsAndConstraints() {
		super();
	}

}
