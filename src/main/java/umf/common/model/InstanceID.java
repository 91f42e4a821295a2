/*
 * Wraps one string id and bases equality, hashing and text on that string alone; the no-argument
 * constructor uses "1".
 */
package umf.common.model;

/**
 * The class defining an instance id.
 * 
 */
public class InstanceID
{
	// ================================================================
	//
	// InstanceVariables
	//
	// ================================================================

	protected String id;

	// ================================================================
	//
	// Constructors and initialization
	//
	// ================================================================

	public InstanceID()
	{
		this("1");
	}

	public InstanceID(String id)
	{
		super();
		this.id = id;
	}

	// ================================================================
	//
	// Methods
	//
	// ================================================================

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	// ================================================================
	//
	// Interface Methods - Object
	//
	// ================================================================

	@Override
	public boolean equals(Object o)
	{
		// instanceof lets a subclass such as LinkID equal an InstanceID with the same id.
		if (!(o instanceof InstanceID))
		{
			return false;
		}

		InstanceID id = (InstanceID) o;

		// The reference test covers two null ids, which count as equal; otherwise the id strings
		// must match by equals.
		if (this.getID() != id.getID() && (this.getID() == null || !this.getID().equals(id.getID())))
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// From the id alone, matching equals.
		return id == null ? 0 : id.hashCode();
	}

	@Override
	public String toString()
	{
		// Prints the class's full name, so a LinkID shows umf.common.model.LinkID: followed by its
		// id.
		return getClass().getCanonicalName() + ": " + id;
	}
}
