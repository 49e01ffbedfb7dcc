/*
 * Pairs a name with a content container and a view chosen by that name, and attaches a
 * ClickListener bound to this entry to the view. getOwner returns the owning ViewTabsPanel.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.JPanel;

class ToolbarEntry {

	JComponent view;
	JComponent container;
	String name;
	private final ViewTabsPanel owner;

	private ToolbarEntry(ViewTabsPanel owner, ViewTabsPanel parent, String seed,
			JComponent view) {
		this.owner = owner;

		name = seed;
		// A null view argument is replaced by a new JPanel, so after construction container is not
		// null.
		container = view;
		if (container == null)
			container = new JPanel();

		// createView depends on name, so name must be assigned first.
		this.view = createView();
		this.view.addMouseListener(new ClickListener(this));
	}

	ToolbarEntry(ViewTabsPanel owner, ViewTabsPanel parent, String seed,
			JComponent view, ToolbarEntry unused) {
		this(owner, parent, seed, view);
	}

	/**
	 * The name is compared case-insensitively with two table strings, giving a ClickableComponent
	 * with skin set A or B. Any other name prints a message to stderr and falls back to a plain
	 * JPanel.
	 */
	private JComponent createView() {

		if (name.equalsIgnoreCase(strings[0]))
			return new ClickableComponent(UiLayout.bgImageSetA);

		if (name.equalsIgnoreCase(strings[2]))
			return new ClickableComponent(UiLayout.bgImageSetB);

		System.err.println(strings[1]);
		return new javax.swing.JPanel();
	}

	static ViewTabsPanel getOwner(ToolbarEntry entry) {
		return entry.owner;
	}

	/**
	 * Decoded once at class load. decode XORs each char with one of five keys chosen by position
	 * modulo 5 and interns the result.
	 */
	private static final String[] strings;
	static {
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		strings = decoded;
	}

	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 85;
				break;
			case 1:
				key = 121;
				break;
			case 2:
				key = 104;
				break;
			case 3:
				key = 63;
				break;
			default:
				key = 103;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

}
