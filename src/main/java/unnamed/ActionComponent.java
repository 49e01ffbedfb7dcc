/*
 * An ActionListener that builds its own view, binds an OptionDialog target and refreshes.
 */
package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

public interface ActionComponent extends ActionListener {

   JComponent initLayout();

   void setTarget(OptionDialog dlg);

   void refresh();

}
