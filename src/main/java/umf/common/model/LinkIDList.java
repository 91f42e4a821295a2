package umf.common.model;

import java.util.Collection;
import java.util.LinkedList;

/**
 * A list of link ids.
 * 
 */
public class LinkIDList extends LinkedList<LinkID>
{
	// ================================================================
	//
	// Constants
	//
	// ================================================================

	private static final long serialVersionUID = -7796717485176603150L;

	// ================================================================
	//
	// Constructors and initialization
	//
	// ================================================================

	public LinkIDList()
	{
		super();
	}

	public LinkIDList(Collection<? extends LinkID> c)
	{
		super(c);
	}

	// ================================================================
	//
	// Interface Methods - Object
	//
	// ================================================================

	// equal when both lists hold the same ids, each as often, in any order
	@Override
	public boolean equals(Object obj)
	{
		// A LinkIDList never equals a plain LinkedList, even with the same elements.
		if (!(obj instanceof LinkIDList))
		{
			return false;
		}

		LinkIDList lil = (LinkIDList) obj;
		if (this.size() != lil.size())
		{
			return false;
		}

		// Elements are matched through InstanceID.equals, that is, by id string. For example, [a,
		// b] equals [b, a], and [a, a, b] does not equal [a, b, b].
		LinkIDList unmatched = new LinkIDList(this);
		for (LinkID id : lil)
		{
			if (!unmatched.remove(id))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// A sum, so the order of the ids doesn't count, matching equals.
		int hash = 0;
		for (LinkID id : this)
		{
			hash += id == null ? 0 : id.hashCode();
		}
		return hash;
	}
}
