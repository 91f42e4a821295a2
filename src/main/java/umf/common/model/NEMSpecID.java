/*
 * Holds the name, provider and version that together identify a NEM specification; equality
 * compares all three, with two nulls counting as equal.
 */
package umf.common.model;

/**
 * Identifies a NEM specification by name, provider and version.
 */
public class NEMSpecID
{
	protected String name;
	protected String provider;
	protected String version;

	public NEMSpecID()
	{
		super();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getProvider()
	{
		return provider;
	}

	public void setProvider(String provider)
	{
		this.provider = provider;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof NEMSpecID))
			return false;
		NEMSpecID id = (NEMSpecID) obj;
		return (name == null ? id.name == null : name.equals(id.name)) && (provider == null ? id.provider == null : provider.equals(id.provider))
				&& (version == null ? id.version == null : version.equals(id.version));
	}

	@Override
	public String toString()
	{
		// For example name "x", version "1.0" and provider "p" print as x 1.0 (p); unset parts
		// print as null.
		return name + " " + version + " (" + provider + ")";
	}
}
