/*
 * AppEvent subtype passing source, index and reference unchanged to its superclass.
 */
package unnamed;

public class DefaultKeyedEntry extends AppEvent {

    public DefaultKeyedEntry(final Object source, final int index, final Object reference) {
        super(source, index, reference);
    }

}
