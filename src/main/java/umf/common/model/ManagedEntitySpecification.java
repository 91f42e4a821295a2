/*
 * Identifies a managed entity by its ID string alone: equality, hash and text form all go through
 * entityID, so two specifications with the same ID, or both with none, are interchangeable as map
 * keys.
 */
package umf.common.model;

/**
 * An entity, such as a kind of equipment, that a NEM can manage.
 */
public class ManagedEntitySpecification
{
	protected String entityID;

	public ManagedEntitySpecification()
	{
		super();
	}

	public ManagedEntitySpecification(String entityID)
	{
		super();
		this.entityID = entityID;
	}

	@Override
	public int hashCode()
	{
		return entityID == null ? 0 : entityID.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ManagedEntitySpecification))
			return false;
		ManagedEntitySpecification mes = (ManagedEntitySpecification) obj;
		return entityID == null ? mes.entityID == null : entityID.equals(mes.entityID);
	}

	@Override
	public String toString()
	{
		// Gives null when no ID is set.
		return entityID;
	}
}
