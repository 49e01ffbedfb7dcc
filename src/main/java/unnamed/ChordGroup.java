package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A group of notes in a chord sequence
 * 
 */

public class ChordGroup extends LinkedList<Chord> implements Iterable<Chord>, Cloneable
{
    private static final long serialVersionUID = 2275267848498728713L;

    private ChordGroup sibling;
    private ChordGroup parent;
    
    SegmentList owner;

    /**
     * <b>Constructor.</b> Creates a new group with the given notes.
     * @param items the notes to add to the group
     */
    
    public ChordGroup(final Chord[] items)
    {
        addItems(items);
    }
    
    /**
     * <b>Constructor.</b> Creates a new blank group.
     */
    
    public ChordGroup()
    {
        this(null);
    }

    // returns the parent track

    public ChordGroup getParent()
    {
        return parent;
    }

    // adds items to this group

    public void addItems(final Chord[] itemArray)
    {
        if (itemArray != null)
        {
            for (final Chord item : itemArray)
            {
                add(item);
                item.setBaseTrack(this);
            }
        }
    }

    // apply style to items in the group

    public void applyStyle(final Key style)
    {
        for (final Iterator<Chord> iter = plainIterator(); iter.hasNext();)
        {
            iter.next().setKey(style);
        }
    }

    // apply a function to every item of this group

    public void applyToAll(final ChordLevel func)
    {
        for (Iterator<Chord> iter = iterator(); iter.hasNext();)
        {
            iter.next().setFunction(func);
        }
    }

    // apply a function and the given group to every item of this group

    public void applyToAllWithParent(final ChordGroup parent, final ChordLevel func)
    {
        for (Iterator<Chord> iter = plainIterator(); iter.hasNext();)
        {
        	
            iter.next().setTrackFor(parent, func);
            
        }
    }

    // returns the notes in the group

    @Override
    public Iterator<Chord> iterator()
    {
        return new NodeIterator(this);
    }

    /**
     * Gets a {@link TreeIterator} over this group of notes.
     * @return a tree iterator for this group of notes.
     */
    
    public Iterator<Chord> reverseIterator()
    {
        return new TreeIterator(this);
    }

    // returns a plain original linked list iterator

    public Iterator<Chord> plainIterator()
    {
        return super.iterator();
    }

    // sets the fragment's parent track

    public void setParent(final ChordGroup newTrack)
    {
        this.parent = newTrack;
    }


    // sets the group's owner

    public void setOwner(final SegmentList sequence)
    {
        owner = sequence;
    }

    // sets the fragment's sibling

    public void setSibling(final ChordGroup newSibling)
    {
        this.sibling = newSibling;
    }
    
    /**
     * <b>getSibling.</b> Gets the sibling of this group.
     * @return the sibling of this group.
     */
    
    public ChordGroup getSibling()
    {
    	return this.sibling;
    }
}
