package unnamed;

import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;

/**
 * A button that registers its presence with the tooltip manager
 * and displays different tooltips depending on whether it
 * is selected or not.
 * 
 */
class ModeToggleButton extends JToggleButton
{
    private static final String[] tooltipTexts;
    
    static
    {
    	String[] strings = new String[2];
    	
    	strings[0] = decode("");
    	strings[1] = decode("");
    	
    	tooltipTexts = strings;
    }
    
    // XORs each character with a repeating five-value key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public ModeToggleButton()
    {
        ToolTipManager.sharedInstance().registerComponent(this);
    }
    
    @Override
    public String getToolTipText()
    {
        if (isSelected())
        	return LocalizedStrings.lookup(tooltipTexts[1]);
        else
        	return LocalizedStrings.lookup(tooltipTexts[0]);
    }
}
