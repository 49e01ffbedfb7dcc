/*
 * Mutable holder for a voicing type, a TrackPane and two int arrays. sameAs compares only the type
 * index and the first two bounds, and it ignores format and offsets.
 */
package unnamed;

public class TrackKey {

	ChordVoicing type;

	public ChordVoicing getType(){
		return type;
	}

	public void setType(final ChordVoicing type){

		this.type = type;
	}

	TrackPane format;

	public TrackPane getFormat(){
		return format;
	}

	public void setFormat( final TrackPane format){

		this.format = format;
	}

	int[] bounds;

	public int[] getBounds(){
		return bounds;
	}

	/**
	 * Stores the given array itself, so the caller's later changes show through.
	 */
	public void setBounds(final int[] bounds){

		this.bounds = bounds;
	}

	int[] offsets;

	public int[] getOffsets(){

		return offsets;
	}

	public void setOffsets(final int[] offsets){

		this.offsets = offsets;
	}

	/**
	 * Both keys need a type and bounds with at least two entries, or this throws.
	 */
	public boolean sameAs(final TrackKey other){

		return ( getType().getIndex() != other.getType().getIndex() ) ?
			false : (
				( getBounds()[0] != other.getBounds()[0] ) ?
					false :
					(getBounds()[1] == other.getBounds()[1]) );
	}
}
