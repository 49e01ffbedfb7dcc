package unnamed;

/** The model a TrackPane is hosted by (TrackPane.setHost): the timeline and the chord it shows. */
public class FauxModel {
	final AutoPlayer timeline;
	final ChordVoicing chord;

	public FauxModel(AutoPlayer timeline, ChordVoicing chord) {
		this.timeline = timeline;
		this.chord = chord;
	}
}
