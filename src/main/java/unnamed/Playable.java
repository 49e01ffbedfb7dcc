/*
 * Describes a playable part's timing, label, role, attack and note arrays, muting and patch
 * settings.
 */
package unnamed;

public interface Playable {

	long getTicks();

	String getLabel();

	double getNotesPerBeat();

	Instrument2 getRole();

	void setRole(Instrument2 role);

	Node[] getAttacks();

	Node[] getNotes();

	int getResolution();

	void setMuted(boolean flag);

	PatchSettings getSettings();

}
