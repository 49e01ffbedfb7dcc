/*
 * Builds a popup menu with one submenu per Key, each listing every Instrument except CHROMATIC;
 * choosing an item runs a PairAction that carries the item's key and instrument. The menu also
 * listens on the event bus and hides itself when an event tagged 1 carries false.
 */
package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

class ScaleMenu extends JPopupMenu implements TaggedValueListener
{
    final Editor owner;
    
    public ScaleMenu(final Editor owner) {
        super();
        this.owner = owner;
        addScaleMenus();
        EventBus.addEffectListener(this);
    }
    
    private void addScaleMenus() {
        final Key[] values;
        int length;
        int n;
        Key key;
        JMenu parent;
        for (values = Key.values(), length = values.length, n = 0; n < length; ++n) {
            key = values[n];
            parent = new JMenu(key.getLocalizedName());
            // The zero border removes the submenu's default padding.
            parent.setBorder(new EmptyBorder(0, 0, 0, 0));
            addModeItems(parent, key);
            this.add(parent);
        }
    }
    
    private void addModeItems(final JMenuItem menuItem, final Key key) {
        final Instrument[] values;
        int length;
        int n;
        Instrument instrument;
        for (values = Instrument.values(), length = values.length, n = 0; n < length; ++n) {
            instrument = values[n];
            if (!instrument.equals(Instrument.CHROMATIC)) {
                menuItem.add(new ActionMenuItem(this.owner, new PairAction(this, instrument.getLocalizedName(), key, instrument), null));
            }
        }
    }
    
    @Override
    public void onEvent(final TaggedValue taggedValue) {
        // Events with other tags are ignored, and a true value leaves visibility as it is, so this
        // handler can close the menu but never opens it.
        if (taggedValue.getTag() != 1) {
            return;
        }
        if (!(Boolean)taggedValue.getValue()) {
            this.setVisible(false);
        }
    }
    
    static Editor getOwner(final ScaleMenu menu) {
        return menu.owner;
    }
}
