package umf.common.model;

/**
 * The class defining a link id.
 * 
 */
public class LinkID extends InstanceID
{
	// ================================================================
	//
	// Constructors and initialization
	//
	// ================================================================

	public LinkID()
	{
		// The id defaults to "1".
		super();
	}

	public LinkID(String id)
	{
		super(id);
	}
}
