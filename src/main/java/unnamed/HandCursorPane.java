/*
 * Layered pane exposing the predefined hand cursor as a shared constant.
 */
package unnamed;

import java.awt.Cursor;

import javax.swing.JLayeredPane;

public class HandCursorPane extends JLayeredPane {

	public static final Cursor HAND_CURSOR = Cursor
			.getPredefinedCursor(Cursor.HAND_CURSOR);
}
