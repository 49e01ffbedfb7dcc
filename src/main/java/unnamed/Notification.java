package unnamed;

import java.awt.Image;
import java.awt.event.MouseListener;

/** A message that the notification overlay shows over the main window. */
public class Notification {

	private final String title;
	private final String headerText;
	private final String text;
	private final String footerText;
	private final Image icon;
	private final int iconOffset;
	private final int displayTime;
	private final MouseListener clickListener;

	public Notification(String title, String headerText, String text, String footerText, Image icon,
			int iconOffset, int displayTime, MouseListener clickListener) {
		this.title = title;
		this.headerText = headerText;
		this.text = text;
		this.footerText = footerText;
		this.icon = icon;
		this.iconOffset = iconOffset;
		this.displayTime = displayTime;
		this.clickListener = clickListener;
	}

	public String getTitle() {
		return title;
	}

	public String getHeaderText() {
		return headerText;
	}

	public String getText() {
		return text;
	}

	public String getFooterText() {
		return footerText;
	}

	public Image getIcon() {
		return icon;
	}

	public int getIconOffset() {
		return iconOffset;
	}

	/** How long (ms) the message stays once shown; 0 keeps it until it is clicked away. */
	public int getDisplayTime() {
		return displayTime;
	}

	public int getDelay() {
		return displayTime;
	}

	public MouseListener getClickListener() {
		return clickListener;
	}
}
