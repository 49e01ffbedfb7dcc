package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The upper strip of the overview (ScrollSlider): every chord of the song as a block over the whole song's
 * width, in a colour and opacity that the colour dialog (ColorSettingsDialog, opened by a click here) may set.
 */
public class TimelinePanel extends JComponent {
	/** The panel the overview belongs to. */
	private final JPanel owner;
	private final ElementList chords;
	private Color color = UiLayout.colorSlate;
	private int value = 255;

	public TimelinePanel(JPanel owner, ElementList chords) {
		this.owner = owner;
		this.chords = chords;
		int height = 20;
		setSize(UiLayout.bodySize.width, height);
		setPreferredSize(new Dimension(UiLayout.bodySize.width, height));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				new ColorSettingsDialog(TimelinePanel.this, chords);
			}
		});
	}

	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	/** The opacity (0-255) of the chord blocks. */
	public void setValue(int value) {
		this.value = Math.min(255, Math.max(0, value));
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(UiLayout.colorGray43);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (chords == null || UiLayout.zoomX <= 0)
			return;
		double scale = getWidth() / UiLayout.zoomX;
		g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), value));
		for (ChordVoicing chord : chords) {
			int x = (int) (chord.getLowerBound() * scale);
			int w = Math.max(1, (int) ((chord.getUpperBound() - chord.getLowerBound()) * scale) - 1);
			g.fillRect(x, 3, w, getHeight() - 6);
		}
	}
}
