/*
 * Declares one callback method through which an implementer receives an UpdateEvent.
 */
package unnamed;

public interface NoteListener {
	void accept(UpdateEvent event);
}
