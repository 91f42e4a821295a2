/*
 * Extends the option list of ControlPolicy with an on/off flag and two double parameters. The flag
 * and both parameters take part in equals and hashCode, and they are what toString prints.
 */
package umf.common.model;

/**
 * A control policy for joint optimization: an on/off switch and two
 * parameters.
 * 
 */
public class JointOptimizationControl extends ControlPolicy
{
	// ================================================================
	//
	// InstanceVariables
	//
	// ================================================================

	// we enable on/off switch
	private boolean enabled;

	// joint params
	private double param1, param2;

	// ================================================================
	//
	// Constructors and initialization
	//
	// ================================================================

	public JointOptimizationControl()
	{
		// Leaves the flag false, both parameters at 0.0 and the option list null.
		super();
	}

	public JointOptimizationControl(boolean enabled, double param1, double param2)
	{
		super();
		this.enabled = enabled;
		this.param1 = param1;
		this.param2 = param2;
	}

	// ================================================================
	//
	// Methods
	//
	// ================================================================

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public double getParam1()
	{
		return param1;
	}

	public void setParam1(double param1)
	{
		this.param1 = param1;
	}

	public double getParam2()
	{
		return param2;
	}

	public void setParam2(double param2)
	{
		this.param2 = param2;
	}

	// ================================================================
	//
	// Interface Methods - Object
	//
	// ================================================================

	@Override
	public String toString()
	{
		// The option list from ControlPolicy isn't printed.
		return "JointOptimizationControl [enabled=" + enabled + ", param1=" + param1 + ", param2=" + param2 + "]";
	}

	@Override
	public int hashCode()
	{
		// Folds the parent's hash, the flag as 1 or 0, and both parameters with factor 31,
		// matching the fields that equals compares.
		return ((super.hashCode() * 31 + (enabled ? 1 : 0)) * 31 + Double.hashCode(param1)) * 31 + Double.hashCode(param2);
	}

	@Override
	public boolean equals(Object obj)
	{
		// The switch and both parameters count too, beside the options that ControlPolicy compares.
		if (!super.equals(obj))
			return false;
		// The cast holds because ControlPolicy.equals returns true only for an object of exactly
		// this class.
		JointOptimizationControl other = (JointOptimizationControl) obj;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, in line with
		// Double.hashCode.
		return enabled == other.enabled && Double.compare(param1, other.param1) == 0 && Double.compare(param2, other.param2) == 0;
	}
}
