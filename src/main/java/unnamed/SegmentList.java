package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class SegmentList extends LinkedList<ChordGroup> {

	private ChordLevel project;

	private int totalLength;

	private int cachedCount = -1;

	public SegmentList(ChordLevel project) {
		this.project = project;
		totalLength = 0;
	}

	@Override
	public boolean add(ChordGroup segment) {

		if (segmentCount() > 0) {
			segment.setParent(getLast());
			getLast().setSibling(segment);

		}
		segment.setOwner(this);

		segment.applyToAll(project);
		totalLength += segment.size();

		return super.add(segment);
	}

	@Override
	public int size() {
		return totalLength;
	}

	public int segmentCount() {
		return super.size();
	}

	public int computeLength() {

		// counts the notes of the first segment once and caches the result
		if (cachedCount == -1) {
			cachedCount = 0;
			for (Iterator<Chord> i = ((ChordGroup) getFirst()).iterator(); i.hasNext();) {
				@SuppressWarnings("unused")
				Chord note = i.next();
				cachedCount++;
			}
		}

		return cachedCount;
	}

	/**
	 * Sets cached count
	 * 
	 * @param count
	 */
	public void setCachedCount(int count) {
		cachedCount = count;
	}

	public int getCount() {
		return computeLength();
	}

	public void setCount(int count) {
		setCachedCount(count);
	}

	/**
	 * Finds specified note
	 * 
	 * @param note
	 * @return Chord
	 */
	public Chord findNote(Chord note) {
		for (Iterator<Chord> i = ((ChordGroup) getFirst()).reverseIterator(); i.hasNext();) {
			Chord item = i.next();
			/*
			 * returns the first note that matches
			 */
			if (item.isSameAs(note)) {
				return item;
			}
		}
		return null;
	}

	public ChordLevel getProject() {
		return project;
	}

	public void setProject(ChordLevel project) {
		this.project = project;
	}

	public void refreshSegments() {
		for (Iterator<ChordGroup> s = this.iterator(); s.hasNext();) {
			ChordGroup segment = s.next();
			/*
			 * applying the project to the notes of each segment
			 */
			segment.applyToAllWithParent(segment, getProject());
		}

	}

	/**
	 * mark all notes of the first segment as held
	 */
	public void markAllNotes() {
		for (Iterator<Chord> i = ((ChordGroup) getFirst()).reverseIterator(); i.hasNext();) {
			Chord n = i.next();
			n.setHeld(true);
		}
	}
}
