package unnamed;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * The note view beneath the chord timeline: every note of the song (the rows of the song's board) as a bar
 * at its time and pitch row, in its track's colour (tracks whose box is off are left out), scrolled with the
 * timeline. Its content is taller than the view; the attached ScrollBar scrolls it and zooms it (zoom = content
 * height / view height).
 */
public class Canvas extends JComponent {
	private ScrollBar scrollBar;
	private double scrollPosition;
	private double zoom = 1d;
	private int rowCount = 1;

	public Canvas() {
		setOpaque(true);
		addComponentListener(new CanvasResizeHandler(this));
	}

	public void attachScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
	}

	/** Scrolls the content: 0 shows its top, 1 - visible ratio its bottom. */
	public void setScrollPosition(double position) {
		scrollPosition = position;
		repaint();
	}

	/** Sets the zoom: the content's height in units of {@link #getViewHeight()}. */
	public void setZoom(double zoom) {
		this.zoom = zoom;
		repaint();
	}

	/** The unit of the zoom: the view's height. */
	public double getViewHeight() {
		return getHeight();
	}

	public double getContentHeight() {
		return getHeight() * zoom;
	}

	/** Height of one pitch row in the content. */
	public double getRowHeight() {
		return getContentHeight() / rowCount;
	}

	/** Height of the whole content. */
	public double getExtent() {
		return getContentHeight();
	}

	public void onFirstShow() {
		onResize();
	}

	public void onResize() {
		if (scrollBar != null)
			scrollBar.reapplyPosition();
		repaint();
	}

	private Node[][] rows() {
		AppContext context = AppContext.getCurrent();
		if (context == null || context.getGame().getBoard() == null)
			return new Node[0][];
		Part[] rows = context.getGame().getBoard().getRows();
		Node[][] nodes = new Node[rows.length][];
		for (int i = 0; i < rows.length; i++)
			nodes[i] = rows[i].getNotes();
		return nodes;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(UiLayout.colorDarkGray);
		g.fillRect(0, 0, getWidth(), getHeight());
		int offset = (int) (scrollPosition * getContentHeight());
		int maxDepth = 0;
		Node[][] rows = rows();
		for (Node[] row : rows)
			for (Node node : row)
				maxDepth = Math.max(maxDepth, node.getPitch() + 1);
		rowCount = Math.max(maxDepth, 1);
		AutoPlayer player = (AutoPlayer) SwingUtilities.getAncestorOfClass(AutoPlayer.class, this);
		g.translate(player != null ? -player.position : 0, 0);
		ColorList colors = AppContext.getInstance().getTrackModel();
		for (int i = 0; i < rows.length && colors != null; i++) {
			if (!colors.isEnabled(i))
				continue;
			g.setColor(colors.getColor(i));
			for (Node node : rows[i]) {
				NoteBounds bounds = new NoteBounds(this, node, offset);
				bounds.updateStart();
				bounds.updateEnd();
				g.fillRect(bounds.getStart(), bounds.getTop() - NoteBounds.getOffset(bounds),
						Math.max(bounds.getSpan(), 1), bounds.getHeight());
			}
		}
	}
}
