/*
 * Builds a menu item that draws its own row: a horizontal panel holding the title label on the
 * left, then glue, then a shortcut label on the right, all using UiLayout fonts and colours. The
 * shortcut text is made from the accelerator's modifier and key names. On Unix-like systems some
 * modifier words are removed from that text and a HoverHighlighter mouse listener is attached.
 * setEnabled keeps the colour of both labels in step with the item's enabled state.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class ShortcutMenuItem extends JMenuItem
{
	JLabel titleLabel;
	JLabel shortcutLabel;
	JPanel contentPanel;

	private static final String[] strings;
	/**
	 * Unmasked once at class load; entries 0, 2 and 3 are stripped from the modifier text, and
	 * entry 1 is the shortcut text used when no accelerator is given.
	 */
	static
		{
		String[] tmp = new String[4];
		tmp[0] = unmask("");
		tmp[1] = unmask("");
		tmp[2] = unmask("");
		tmp[3] = unmask("");
		strings = tmp;
		}

	// the string table is stored XOR-masked with a five-character key
	private static String unmask(String str)
		{
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++)
			{
			int key;
			switch (i % 5)
				{
				case 0:
					key = 70;
					break;
				case 1:
					key = 60;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 29;
					break;
				default:
					key = 26;
				}
			chars[i] = (char) (chars[i] ^ key);
			}
		return new String(chars).intern();
		}

	 ShortcutMenuItem(String title, Action action, KeyStroke accel)
	  {
	    // JMenuItem configures itself from the Action, including its enabled state, so the
	    // overridden setEnabled runs here before any label exists.
	    super(action);
	    
	    this.setFont
	    (UiLayout.fontPlain11);
	    contentPanel = new JPanel(); 
	    contentPanel.setLayout(new BoxLayout(contentPanel, 
	      BoxLayout.X_AXIS));
	    this.setOpaque(false);
	    contentPanel.setBackground(UiLayout.colorBlueTeal);
	    contentPanel.setOpaque(false);
	    
	    titleLabel = new JLabel(title, JLabel.LEFT);
	    titleLabel.setFont
	    (UiLayout.fontPlain11);
	    titleLabel.setForeground
	    (UiLayout.colorGray230);
	    
	    shortcutLabel = new JLabel();
	    shortcutLabel.setFont
	    (UiLayout.fontPlain11);
	    shortcutLabel.setForeground
	    (UiLayout.colorGray230);
	    if(accel != null)
	    {
	    	shortcutLabel.setHorizontalTextPosition(RIGHT);
	      String modifiers = KeyEvent.getKeyModifiersText(accel.getModifiers());
	      // replaceFirst treats each entry as a regular expression and removes only its first
	      // match.
	      modifiers = Constants.isUnixLike ? modifiers
	      	.replaceFirst(strings[3], "")
	      	.replaceFirst(strings[2], "")
	      	.replaceFirst(strings[0], "") : modifiers;
	      shortcutLabel.setText(modifiers + "" + KeyEvent
	        .getKeyText(accel.getKeyCode()));
	    }
	    else
	      shortcutLabel.setText(strings[1]);

	    // The width is both label widths plus 18 and the height is fixed at 25; an 80-pixel title
	    // with a 40-pixel shortcut gives 138 by 25.
	    this.setPreferredSize
	    (new Dimension(titleLabel.getPreferredSize().width + 
	      shortcutLabel.getPreferredSize().width + 18, 25));

	    contentPanel.add(Box.createHorizontalStrut(4));
	    contentPanel.add(titleLabel);
	    contentPanel.add(Box.createHorizontalGlue());
	    contentPanel.add(shortcutLabel);
	    contentPanel.add(Box.createHorizontalStrut(4));

	    contentPanel.revalidate();
	    this.add(contentPanel);
	    
	    this.revalidate();
	    if(Constants.isUnixLike)
	    	this.addMouseListener(new HoverHighlighter(this));
	  }

	@Override
	public void setArmed(boolean armed)
		{
		super.setArmed(armed);
		
		}
	@Override
	public void setEnabled(boolean isEnabled)
	{
		super.setEnabled(isEnabled);
		
		// Enabled labels use gray 230 and disabled ones gray 100.
		Color color = isEnabled ?
			UiLayout.colorGray230 :
				UiLayout.colorGray100;
			
		// The labels are still null when this runs from the super(action) call, hence these
		// checks.
		if(titleLabel != null)
			titleLabel.setForeground(color);
		if(shortcutLabel != null)
		{
			shortcutLabel.setForeground(color);
			
		}
		this.repaint();
	}
}
