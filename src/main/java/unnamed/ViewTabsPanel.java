package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The main window's body: a strip of view buttons (ToolbarEntry) over the view that the chosen button shows. */
public class ViewTabsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final List<ToolbarEntry> entries = new ArrayList<ToolbarEntry>();
	private ToolbarEntry selected;

	public ViewTabsPanel() {
		super(null);
		setBackground(UiLayout.colorDarkGray);
		addComponentListener(new BodyResizeAdapter(this));
	}

	/** Adds a view under a button of the given name; the first view added is shown. */
	public void addView(String name, JComponent view) {
		ToolbarEntry entry = new ToolbarEntry(this, this, name, view, null);
		entries.add(entry);
		add(entry.view);
		add(entry.container);
		entry.container.setVisible(false);
		if (selected == null)
			entryClicked(entry);
	}

	/** Shows the view of the clicked button. */
	void entryClicked(ToolbarEntry entry) {
		for (ToolbarEntry e : entries) {
			e.container.setVisible(e == entry);
			if (e.view instanceof ClickableComponent)
				((ClickableComponent) e.view).setActive(e == entry);
		}
		selected = entry;
		layoutPanels();
	}

	void layoutPanels() {
		int x = 0, strip = 0;
		for (ToolbarEntry e : entries) {
			java.awt.Dimension size = e.view.getPreferredSize();
			e.view.setBounds(x, 0, size.width, size.height);
			x += size.width;
			strip = Math.max(strip, size.height);
		}
		for (ToolbarEntry e : entries)
			e.container.setBounds(0, strip, getWidth(), getHeight() - strip);
		revalidate();
		repaint();
	}
}
