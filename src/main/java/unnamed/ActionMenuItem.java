/*
 * A JMenuItem whose text, icon and enabled state come from an AbstractAction, and which also holds
 * an Editor reference.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

class ActionMenuItem extends JMenuItem {
    final Editor owner;

   private ActionMenuItem(Editor editor, AbstractAction abstractAction) {
        super(abstractAction);
        this.owner = editor;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

    ActionMenuItem(Editor editor, AbstractAction abstractAction,
            ActionMenuItem actionmenuitem) {
        // Routes to the private constructor; the third argument plays no part in construction.
        this(editor, abstractAction);
    }
}
