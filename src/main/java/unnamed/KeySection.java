/*
 * Holds a time span tied to a key spec (node) and optional extra specs (children); a section with
 * null children is a leaf. accepts checks a note against the node and every child. totalWeight
 * uses accepts, with chords from the shared ChordSource, to sum the time that long notes spend
 * outside the section. sameAs and commonNode compare sections by spec identity. partition scans
 * the score's notes in this span from the end back and returns new sections with children.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public final class KeySection extends TimeSpan
{
	private ChordSpec node;
	private ChordSpec children[];
	ChordSource factory;
	/**
	 * Filled once by the static block at class load; toString puts it between the start and end
	 * values.
	 */
	private static final String separator;

	static
	{
		char ac[] = "".toCharArray();
		int i = 0;
		// each character is XORed with a key picked by its position
		if (ac.length > 0) do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 70;
				break;

			case 1:
				key = 14;
				break;

			case 2:
				key = 87;
				break;

			case 3:
				key = 116;
				break;

			default:
				key = 39;
				break;
			}
			ac[i] = (char) (ac[i] ^ key);
			i++;
		} while (i < ac.length);
		separator = new String(ac).intern();
	}

	/**
	 * Starts as a leaf; d and d1 become the span's start and end values.
	 */
	public KeySection(ChordSpec nodespec, double d, double d1, ChordSource chordsource)
	{
		node = nodespec;
		factory = chordsource;
		super.setStartValue(d);
		super.setEndValue(d1);
	}

	@Override
	public String toString()
	{
		return (new StringBuilder(String.valueOf(node.toString()))).append("[").append(super.getStartValue()).append(separator).append(super.getEndValue()).append("]").toString();
	}

	public ChordSpec getNode()
	{
		return node;
	}

	/** The key of this section. */
	public ChordSpec getKey()
	{
		return node;
	}

	public void setNode(ChordSpec nodespec)
	{
		node = nodespec;
	}

	public ChordSpec[] getChildren()
	{
		return children;
	}

	public void setChildren(ChordSpec anodespec[])
	{
		children = anodespec;
	}

	/**
	 * Matches by identity. If the spec occurs more than once, the last occurrence is removed.
	 * Removing the only child makes the section a leaf again (children null).
	 */
	public void removeChild(ChordSpec nodespec)
	{
		int index;
		if (isLeaf())
		{
			return;
		}
		index = -1;
		for (int childidx = 0; childidx < children.length; childidx++)
		{
			if (children[childidx] == nodespec)
			{
				index = childidx;
			}
		}

		if (index < 0)
		{
			return;
		}
		if (children.length == 1)
		{
			children = null;
			return;
		}
		ChordSpec newchildren[] = new ChordSpec[children.length - 1];
		if (index > 0)
		{
			System.arraycopy(children, 0, newchildren, 0, index);
		}
		if (index < children.length - 1)
		{
			// Shifts the tail one place left. Example: length 4, index 1 copies elements 2..3 to
			// 1..2, a count of 3 - 1 = 2.
			System.arraycopy(children, index + 1, newchildren, index, newchildren.length - index);
		}
		children = newchildren;
		return;
	}

	public int size()
	{
		if (isLeaf())
		{
			return 1;
		} else
		{
			return children.length + 1;
		}
	}

	public boolean isLeaf()
	{
		return children == null;
	}

	/**
	 * A leaf checks only its node. Otherwise the node and every child must match, and the first
	 * failure returns false.
	 */
	public boolean accepts(Candidate candidate, SongChord chord2)
	{
		if (!node.matches(candidate, chord2))
		{
			return false;
		}
		if (isLeaf())
		{
			return true;
		}
		ChordSpec achordspec[] = children;
		int nc = achordspec.length;
		for (int childidx = 0; childidx < nc; childidx++)
		{
			ChordSpec noderef = achordspec[childidx];
			if (!noderef.matches(candidate, chord2))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * An empty vector gives 0. Each note's reference chord comes from factory over the note's own
	 * start and end time. Notes shorter than TimingConfig.halfSecond never count, whether accepted
	 * or not.
	 */
	public long totalWeight(Vector<Candidate> vector)
	{
		if (vector.size() == 0)
		{
			return 0L;
		}
		long duration = 0L;
		Candidate note;
		// sums the durations of long enough notes that are not accepted
		for (Iterator iterator = vector.iterator(); iterator.hasNext(); )
		{
			note = (Candidate)iterator.next();
			SongChord refchord = factory.getChord(note.getStartTime(), note.getEndTime());
			if (note.getDuration() >= TimingConfig.halfSecond && !this.accepts(note, refchord))
			{
				duration += note.getDuration();
			}
		}

		return duration;
	}

	/**
	 * Compares nodes and children by identity, position by position. A leaf and a non-leaf are
	 * never the same, and children in a different order differ.
	 */
	public boolean sameAs(KeySection anothercompo)
	{
		if (isLeaf() && anothercompo.isLeaf())
		{
			return getNode() == anothercompo.getNode();
		}
		if (getNode() == anothercompo.getNode() && !isLeaf() && !anothercompo.isLeaf() && size() == anothercompo.size())
		{
			for (int idx = 0; idx < children.length; idx++)
			{
				if (children[idx] != anothercompo.getChildren()[idx])
				{
					return false;
				}
			}

			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Checks in this order: the same node; this node among the other's children; the other's node
	 * among these children; the first child both share, with these children as the outer loop.
	 * Returns ArrayUtils.NONE when none of these holds.
	 */
	public ChordSpec commonNode(KeySection anothercompo)
	{
		if (node == anothercompo.node)
		{
			return node;
		}
		
		if (!anothercompo.isLeaf())
		{
			ChordSpec achordspecSync[] = anothercompo.children;
			int nc = achordspecSync.length;
			for (int childidx = 0; childidx < nc; childidx++)
			{
				ChordSpec noderef = achordspecSync[childidx];
				if (noderef == node)
				{
					return node;
				}
			}
		}
		
		if (!isLeaf()) {
		for (int childidx = 0, nc = children.length; childidx < nc; childidx++) {
			ChordSpec noderef = children[childidx];
			if (noderef == anothercompo.node) {
				return anothercompo.node;
			}
		}
		}
		
	
		if (!isLeaf() && !anothercompo.isLeaf())
		{
			for (int childidx = 0, nc = children.length; childidx < nc; childidx++) {
				ChordSpec noderef0 = children[childidx];
				
			for (int childidx2 = 0, nc2 = anothercompo.children.length; childidx2 < nc2; childidx2++) {
				ChordSpec noderef1 = anothercompo.children[childidx2];
				if (noderef0 == noderef1) {
					return noderef0;
				}
			}
			}
			return ArrayUtils.NONE;
		}
		return ArrayUtils.NONE;
		
	}

	/**
	 * Attaches child to the node and to each current child spec. The children array itself is
	 * unchanged, so size() stays the same.
	 */
	public void addChild(ChordSpec child)
	{
		node.attach(child);
		if (children != null && children.length > 0)
			for (int childidx = 0, nc = children.length; childidx < nc; childidx++) {
				ChordSpec noderef0 = children[childidx];
				noderef0.attach(child);
			}
	}
	
	/**
	 * Returns null when no notes lie in the span, otherwise a vector of new sections that may be
	 * empty.
	 */
	public Vector<KeySection> partition(Score score)
	{
		Vector notes = score.notesBetween(getStartTime(),getEndTime());
		if (notes.size() == 0){ return null;
		}
		Collections.sort(notes, Candidate.COMPARATOR);
		Vector cl = new Vector();
		Vector nc = new Vector();
		int maxidx = notes.size() - 1;
		// The window end starts at the last sorted note's end, capped at this section's end.
		long maxendtime = Math.min(((Candidate)notes.lastElement()).getEndTime(), getEndTime());
		// walks the notes from the last one back, collecting up to seven pitch classes
		for (int noteidx = maxidx;noteidx >= 0 && nc.size() < 7;noteidx--)
		{
			if (!nc.contains(((Candidate)notes.get(noteidx)).getPitch() % 12))

			{

				// A note that ends after the window end counts as a gap of 0. Example: window end
				// 20 and note end 12 give a gap of 8, which is compared with
				// TimingConfig.fiveSeconds.
				if ((maxendtime - Math.min(maxendtime, ((Candidate)notes.get(noteidx)).getEndTime())) > TimingConfig.fiveSeconds)
				{
					Vector pitches = ArrayUtils.specsFor(nc);
					// A new section is made only when the gathered pitch classes map to more specs
					// than this section's own size().
					if (pitches != null && pitches.size() > size())
					{
						KeySection compo = new KeySection(node, ((Candidate)notes.get(noteidx)).getEndValue(), getEndValue(), factory);
						// The key spec is dropped from the list so that it is not repeated among
						// the children.
						pitches.remove(node);
						ChordSpec spec[] = new ChordSpec[pitches.size()];
						for (int pitchidx = 0; pitchidx < spec.length; pitchidx++)
							spec[pitchidx] = (ChordSpec)pitches.get(pitchidx);

						compo.setChildren(spec);
						copyEndFrom((TimeSpan)notes.get(noteidx));
						cl.add(compo);
					}
					// The window then ends at this note, so the next gap is measured from here.
					maxendtime = ((Candidate)notes.get(noteidx)).getEndTime();
				}
// The pitch class is added after the gap test, so the specs built above come only from notes later
// than this one.
nc.add(Integer.valueOf(((Candidate)notes.get(noteidx)).getPitch() % 12));

			}
		}

		return cl;
	}
}
