package unnamed;

public interface Playable {

	long getTicks();

	String getLabel();

	double getTempo();

	Instrument2 getMeta();

	void setMeta(Instrument2 trackModel2);

	Node[] getTracks();

	Node[] getMarkers();

	int getResolution();

	void setMuted(boolean flag);

	PatchSettings getPosition();

}
