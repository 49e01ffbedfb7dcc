package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/** The footer's key and mode selector: shows the song's key and mode; a click opens the key and mode menu. */
public class Editor extends JLabel {

	private static final long serialVersionUID = 1L;

	private final ScaleMenu menu = new ScaleMenu(this);

	public Editor() {
		setForeground(UiLayout.colorGray230);
		setFont(UiLayout.fontPlain11);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showMenu();
			}
		});
		showKey();
	}

	public void showMenu() {
		if (isShowing())
			menu.show(this, 0, 0);
	}

	/** Sets the song's key and mode to those of the chosen scale. */
	public void select(Scale scale) {
		AppContext.getInstance().getKeyController().setKeyAndInstrument(scale.getTonic(), scale.getMode());
		showKey();
	}

	void showKey() {
		AppContext context = AppContext.getInstance();
		setText(context.getKey().getLocalizedName() + " " + context.getMode().getLocalizedName());
	}
}
