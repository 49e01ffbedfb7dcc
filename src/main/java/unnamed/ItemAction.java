/*
 * A menu action tied to one cell of a chord voicing. When fired, it dispatches an edit event for
 * that row and column, and under two settings checks it announces the chord's type and root key as
 * a two-element list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class ItemAction
        extends AbstractAction {

    ChordVoicing target;
    int row, column;
    ChordType primary;
    Key secondary;

    public ItemAction(String label, ChordVoicing target, int row, int column, Chord info) {
        super(label);
        this.target = target;
        this.row = row;
        this.column = column;
        // The type and root key are read once here, and every firing uses these stored values.
        this.primary = info.getChordType();
        this.secondary = info.getRootKey();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        EventBus.dispatchControl((new ChordEditEvent(target,
                0,
                new Integer[]{row,
                        column})));

        List<Object> chord = new ArrayList<>(2);
        chord.add(primary);
        chord.add(secondary);
        // Runs only when the store reports unset and the current options are not suppressed; entry
        // 0 with null is sent before entry 1 carrying the list.
        if (SettingsStore.isUnset()) {
            if (!AppContext.getInstance().getCurrent().getOptions().isSuppressed()) {
                EventBus.dispatchBank(new TaggedEntry(this, 0, null));
                EventBus.dispatchBank(new TaggedEntry(this, 1, chord));
            }
        }
    }
}
