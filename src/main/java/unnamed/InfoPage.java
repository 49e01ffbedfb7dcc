package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class InfoPage extends NodeComponent {

	private final Workspace app;

	private TrackTablePanel infoPanel = null;
	
	private static final String[] strings = descramble(
		new String[] { "z{x\u001d@\u0004{{m", "~uu-J8dgW\b\r\u001f\u0006\u0003oz", "~uu-\u0007b~mv", "~uu-L9`" });

	/**
	 * Reverses the XOR scrambling of the string table.
	 */
	private static String[] descramble(String[] scrambled) {
		String[] result = new String[scrambled.length];
		for (int n = 0; n < scrambled.length; n++) {
			char[] chars = scrambled[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 31;
						break;
					case 1:
						mask = 77;
						break;
					case 2:
						mask = 91;
						break;
					case 3:
						mask = 79;
						break;
					default:
						mask = 105;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			result[n] = new String(chars).intern();
		}
		return result;
	}

	/**
	 * Panel that holds specific info for the modeled DAW
	 * 
	 * @param application
	 */
	public InfoPage(Workspace application) {
		this.app = application;
		this.selected = true;
		this.name = LocalizedStrings.lookup(strings[0]);
		parent = new LoadingPanel(this.app);
		buildLayout();
	}

	/**
	 * Returns the info text depending on environment
	 * 
	 * @return String
	 */
	private String getInfoText() {
		if (app.getStatus().equals(DawType.CUBASE) || Constants.isWindows) {
			return LocalizedStrings.lookup(strings[2]);
		} else {
			return LocalizedStrings.lookup(strings[3]);
		}
	}

	private void buildLayout() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBorder(new EmptyBorder(10, 10, 10, 10));

		JTextArea text = new JTextArea();
		text.setBackground(new Color(238, 238, 238));
		text.setPreferredSize(new Dimension(654, 50));
		text.setLineWrap(true);
		text.setFont(UiLayout.fontPlain12Bold);
		text.setWrapStyleWord(true);
		text.setText(getInfoText());
		this.add(text);
	}

	@Override
	public void layoutChildren() {
		ErrorLog.log(strings[1], LogCategory.LOG_SYSTEM);

	}

	@Override
	public void onSelectionChanged(boolean isSelected) {
		super.onSelectionChanged(isSelected);

		if (infoPanel == null) {
			infoPanel = new TrackTablePanel(this.app.getModel());
			this.add(infoPanel);
		} else {
			infoPanel.setData(this.app.getModel());
		}
	}

	@Override
	public boolean isExpandable() {
		return true;
	}

}
