/*
 * Builds the main menu screen on an ImagePanel background with a fixed 770x547 size and absolute
 * positions. Three image buttons send their action commands to the listener passed in. A corner
 * button answers through its own ClickActionListener. A checkbox tied to SettingsStore reacts
 * through CheckBoxActionListener. Every text, command and key comes from a string table that the
 * static block decodes once when the class loads. getOptionKey gives other classes the same
 * settings key.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class MainMenuPanel extends ImagePanel
{
	private final JButton topButton;
	private final JButton middleButton;
	private final JButton smallButton;
	private final JButton cornerButton;
	
    /**
     * Nine entries. Entry 5 goes to the background lookup; 0, 3 and 4 are button commands; 1 is
     * the corner button's name; 8 is the checkbox text; 7 and 2 go to SettingsStore and Tracker,
     * and 6 only to Tracker.
     */
    private static final String[] strings;

    // builds the string table by XOR-decoding each entry with a five-value key
    static {
        // The outer loop runs nine times. step picks the switch case that stores the string and
        // sets the next index. It starts at -1, so the default case writes entry 0 first, and the
        // entries then fill in the order 0 through 8.
        String[] decoded = new String[9];
        String[] target = decoded;
        String current = "";
        int step = -1;
        int index = 0;

        decoding:
        do {
            int i = step;
            String value = current;
            char[] arr = value.toCharArray();
            int n = arr.length;
            int j = 0;
            // Each pass of the middle loop XORs one character and repeats while characters remain.
            // A one-character string goes straight into decoding because flag starts false.
            boolean flag = n != 1;

            do {
                if (!flag) {
                    char ch;
                    int key;
                    do {
                        ch = arr[j];
                        switch (j % 5) {
                            case 0: key = 97; break;
                            case 1: key = 6; break;
                            case 2: key = 29; break;
                            case 3: key = 41; break;
                            default: key = 2; break;
                        }
                        arr[j++] = (char)(ch ^ key);
                        // n is at least 1 here, so this is false and the innermost loop runs once
                        // per pass.
                        flag = n == 0;
                    } while (flag);
                    flag = true;
                }
                if (n > j) {
                    flag = false;
                    continue;
                }
                String result = new String(arr).intern();
                switch (i) {
                    case 0: target[index] = result; target = decoded; index = 2; current = ""; step = 1; break;
                    case 1: target[index] = result; target = decoded; index = 3; current = ""; step = 2; break;
                    case 2: target[index] = result; target = decoded; index = 4; current = ""; step = 3; break;
                    case 3: target[index] = result; target = decoded; index = 5; current = ""; step = 4; break;
                    case 4: target[index] = result; target = decoded; index = 6; current = ""; step = 5; break;
                    case 5: target[index] = result; target = decoded; index = 7; current = ""; step = 6; break;
                    case 6: target[index] = result; target = decoded; index = 8; current = ""; step = 7; break;
                    // The last entry publishes the array to the final field strings, which is
                    // assigned only here, and leaves both loops.
                    case 7: target[index] = result; strings = decoded; break decoding;
                    default: target[index] = result; target = decoded; index = 1; current = ""; step = 0; break;
                }
                // Leaves the middle loop after one string is stored, so the outer loop moves on to
                // the next entry.
                break;
            } while (true);
        } while (true);
    }

	
	public MainMenuPanel(ActionListener al)
    {
        // The background comes from the localized text of entry 5.
        super(LocalizedStrings.lookup(strings[5]));
		
		this.setPreferredSize(new Dimension(770, 547));
        this.setMinimumSize(new Dimension(770, 547));
        // With a null layout, each child is placed by setBounds in pixels fitted to the 770x547
        // size.
        this.setLayout(null);

		// The buttons show only their icons, with no border, focus ring or fill; the three large
		// ones send their command to al.
		topButton = new JButton(UiLayout.navIcon10);
        topButton.setBounds(247, 190, 276, 54);
        topButton.setActionCommand(strings[0]);
        topButton.setBorderPainted(false);
        topButton.setFocusPainted(false);
        topButton.setContentAreaFilled(false);
        topButton.setCursor(UiLayout.handCursor);
        this.add(topButton);
		
		middleButton = new JButton(UiLayout.navIcon11);
        middleButton.setBounds(247, 259, 276, 54);
        middleButton.setActionCommand(strings[3]);
        middleButton.setBorderPainted(false);
        middleButton.setFocusPainted(false);
        middleButton.setContentAreaFilled(false);
        middleButton.setCursor(UiLayout.handCursor);
        this.add(middleButton);
		
		
		smallButton = new JButton(UiLayout.navIcon03);
        smallButton.setBounds(335, 325, 100, 24);
        smallButton.setActionCommand(strings[4]);
        smallButton.setBorderPainted(false);
        smallButton.setFocusPainted(false);
        smallButton.setContentAreaFilled(false);
        smallButton.setCursor(UiLayout.handCursor);
        this.add(smallButton);
		
		
		cornerButton = new JButton(UiLayout.navIcon07);
        cornerButton.setBounds(676, 511, 82, 24);
        // The corner button gets a name instead of an action command and its own listener, so it
        // never reaches al.
        cornerButton.setName(strings[1]);
        cornerButton.setBorderPainted(false);
        cornerButton.setFocusPainted(false);
        cornerButton.setContentAreaFilled(false);
        cornerButton.setCursor(UiLayout.handCursor);
        cornerButton.addActionListener(new ClickActionListener(this));
        this.add(cornerButton);
		
		JCheckBox check = new JCheckBox(LocalizedStrings.lookup(strings[8]));
        check.setVerticalAlignment(SwingConstants.NORTH);
        // Starts ticked; the stored option is not read into the box here.
        check.setSelected(true);
        check.setOpaque(false);
        check.setFont(UiLayout.fontPlain12Small);
        check.setBounds(182, 398, 448, 42);
		
		SettingsStore store = SettingsStore.getInstance();
        // The option is checked in the store and registered with Tracker before the checkbox
        // listener is added.
        store.checkAndSet(strings[7], strings[2]);
        Tracker.instance.track(strings[6], strings[7], strings[2], this);
        check.addActionListener(new CheckBoxActionListener(this, check, store));
        this.add(check);

        // With a null listener the three buttons still show but do nothing, while the corner
        // button and the checkbox still work.
        if (al != null) {
            topButton.addActionListener(al);
            middleButton.addActionListener(al);
			smallButton.addActionListener(al);
        }
    }

	/**
	 * Returns entry 7, the key this panel also passes to SettingsStore.checkAndSet and Tracker.
	 */
	static String getOptionKey() {
		return strings[7];
	}
}
