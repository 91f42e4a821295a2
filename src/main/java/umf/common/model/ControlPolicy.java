/*
 * Holds a control policy as a list of NEMPolicy options that can be looked up by name, and
 * compares policies by that list alone. The list may be null, as after the no-argument
 * constructor, so the methods that read its contents check for null first.
 */
package umf.common.model;

import gr.tns.http.HTTPMethod;
import gr.tns.http.annotation.BindToResource;
import gr.tns.http.annotation.RestName;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import umf.common.option.policy.NEMPolicy;

/**
 * The class defining a control policy for a NEM. Itself, it is a
 * configurable set of options - {@link NEMPolicy}
 * 
 */
public class ControlPolicy
{
	// ================================================================
	//
	// InstanceVariables
	//
	// ================================================================

	protected List<NEMPolicy> configuredOptions;

	// ================================================================
	//
	// Constructors and initialization
	//
	// ================================================================

	public ControlPolicy()
	{
		super();
	}

	public ControlPolicy(List<NEMPolicy> configuredOptions)
	{
		super();

		// Keeps the given list itself, so later changes the caller makes to it show here.
		this.configuredOptions = configuredOptions;
	}

	// ================================================================
	//
	// Methods
	//
	// ================================================================

	public List<NEMPolicy> getConfiguredOptions()
	{
		return configuredOptions;
	}

	public void setConfiguredOptions(List<NEMPolicy> configuredOptions)
	{
		this.configuredOptions = configuredOptions;
	}

	public int numConfiguredOptions()
	{
		// A null list counts as zero options.
		if (configuredOptions == null)
			return 0;
		else
			return configuredOptions.size();
	}

	/**
	 * Bound to GET at policies/(name), where the path segment supplies the name.
	 */
	@BindToResource(path = "policies/(name)", methods = HTTPMethod.GET)
	public NEMPolicy getConfiguredOptionByName(@RestName("name") String name)
	{
		if (configuredOptions == null)
			return null;

		Iterator<NEMPolicy> iterator = configuredOptions.iterator();
		while (iterator.hasNext())
		{
			NEMPolicy opt = iterator.next();
			// Linear scan that returns the first option whose name equals the argument; options
			// with a null name are skipped, and a null argument matches none, since equals(null)
			// is false.
			if (opt.getName() != null && opt.getName().equals(name))
				return opt;
		}

		return null;
	}

	// ================================================================
	//
	// Interface Methods - Object
	//
	// ================================================================

	@Override
	public String toString()
	{
		// A null list prints as null, which keeps it apart from an empty list, printed as [].
		return "ControlPolicy [configuredOptions=" + (configuredOptions == null ? "null" : Arrays.toString(configuredOptions.toArray())) + "]";
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// A null list hashes to 31 and an empty list to 32, since List.hashCode of an empty list
		// is 1.
		result = prime * result + ((configuredOptions == null) ? 0 : configuredOptions.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same class, so a JointOptimizationControl never equals a plain
		// ControlPolicy, even with the same options.
		if (getClass() != obj.getClass())
			return false;
		ControlPolicy other = (ControlPolicy) obj;
		// Non-null lists are compared by List.equals, element by element in order.
		if (configuredOptions == null)
		{
			if (other.configuredOptions != null)
				return false;
		}
		else if (!configuredOptions.equals(other.configuredOptions))
			return false;

		return true;
	}
}
