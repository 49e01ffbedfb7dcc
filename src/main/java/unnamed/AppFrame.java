/*
 * A JFrame whose two constructors both call SwingUtil.installCloseKeys on the new window once the
 * superclass constructor has run.
 */
package unnamed;

import java.awt.HeadlessException;

import javax.swing.JFrame;

public class AppFrame extends JFrame
{
  public AppFrame()
  {
    SwingUtil.installCloseKeys(this);
  }

  public AppFrame(String paramString) throws HeadlessException
  {
    super(paramString);
    SwingUtil.installCloseKeys(this);
  }
}
