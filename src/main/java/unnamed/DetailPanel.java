/*
 * Shows a fixed-size table view of the current project's model and removes it again when a frame
 * event of kind 3 arrives. update stores the context, installs a vertical box layout, adds the
 * view only if a project exists, and registers the panel as a frame listener.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;

public class DetailPanel extends BasePanel implements FrameListener {
  
  AppContext model;
  private Component detailView = null;
  private static final String strings = decode("");

  // Reverses the XOR masking applied to the embedded string.
  private static String decode(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0: mask = 16; break;
        case 1: mask = 110; break;
        case 2: mask = 69; break;
        case 3: mask = 63; break;
        default: mask = 90; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
  
  @Override
  protected String getTitle() {
    return LocalizedStrings.lookup(strings);
  }
  
  @Override
  protected void update(AppContext model) {
    this.model = model;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // Without a project nothing is added, so detailView stays null and onValue removes nothing.
    if (model.getProject() != null) add(createDetailView());
    repaint();
    revalidate();
    EventBus.addFrameListener(this);
  }
  
  private Component createDetailView() {
    detailView = new TablePanel(model.getProject().getModel());
    detailView.setPreferredSize(new Dimension(1000, 400));
    detailView.setMaximumSize(new Dimension(1000, 400));
    return detailView;
  }
  
  @Override
  public void onValue(TypedElement control) {
    if (control.getKind() != 3) return; 
    if (detailView != null) {
      // remove(0) relies on the table view being the first child.
      remove(0);
      detailView = null;
    }
  }
  
} // DetailPanel
