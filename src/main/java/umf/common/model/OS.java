/*
 * Describes an operating system by name, version and architecture, compared field by field with
 * two nulls counting as equal.
 */
package umf.common.model;

/**
 * An operating system that can host a NEM: its name, version and architecture, "*" for any.
 */
public class OS
{
	protected String name;
	protected String version;
	protected String architecture;

	public OS()
	{
		super();
	}

	public OS(String name, String version, String architecture)
	{
		super();
		this.name = name;
		this.version = version;
		this.architecture = architecture;
	}

	@Override
	public int hashCode()
	{
		// Hashing on the name alone stays consistent with equals, since equal systems have equal
		// names; systems differing only in version or architecture share a hash.
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof OS))
			return false;
		OS os = (OS) obj;
		return (name == null ? os.name == null : name.equals(os.name)) && (version == null ? os.version == null : version.equals(os.version))
				&& (architecture == null ? os.architecture == null : architecture.equals(os.architecture));
	}

	@Override
	public String toString()
	{
		// Fields are joined by single spaces, null ones printed as null.
		return name + " " + version + " " + architecture;
	}
}
