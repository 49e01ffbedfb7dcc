/*
 * Draws a fixed 39-pixel strip, as wide as the body, that shows one band per board row with grey
 * bars over the spans its nodes cover. The constructor reads the board from AppContext once, joins
 * each row's nodes into segments, and paints them into an offscreen image. paintComponent reuses
 * that image while the ratio of body width to zoomX stays the same and redraws it when the ratio
 * changes. It then lays the highlight of the selected row over the image. Segments are built only
 * in the constructor, so a later board change does not show here.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

public class TrackOverview extends JPanel {

	private int rowHeight;
	private ArrayList<Segment> segments;
	private double mergeGap = 1d;
	private BufferedImage buffer;
	private double lastScale;
	private int topOffset;
	
	/**
	 * The height is set before buildSegments runs because getHeight() drives the row height and
	 * the vertical offset.
	 */
	public TrackOverview() {
		int height = 39;
		setSize(UiLayout.bodySize.width, height);
		setMinimumSize(new Dimension(UiLayout.bodySize.width, height));
		setMaximumSize(new Dimension(UiLayout.bodySize.width, height));
		setPreferredSize(new Dimension(UiLayout.bodySize.width, height));
		segments = new ArrayList<Segment>();
		buildSegments();
		renderBuffer();
	}
	
	private void buildSegments() {
		segments.clear();
		// Without a board the segment list stays empty, rowHeight and topOffset stay 0, and the
		// image shows only the background.
		if (AppContext.getInstance().getGame().getBoard() == null)
			return;
		int rows = AppContext.getInstance().getGame().getBoard().getRows().length;
		// The divisor is at least 5, so a board with few rows does not get tall bands: with 3
		// rows, 39 / 5 = 7 pixels each.
		rowHeight = getHeight() / Math.max(AppContext.getInstance().getGame().getBoard().getRows().length, 5);
		// Bands are never thinner than 2 pixels; only as many rows as fit are drawn. For 30 rows,
		// 39 / 30 = 1 becomes 2, so rows = 19 and rows 19 to 29 are left out.
		if(rowHeight < 2) { 
			rowHeight = 2;
			rows = getHeight() / rowHeight;
		}
		if(rows < 5)
			topOffset = 2;
		else {
			// Centres the bands vertically: 12 rows give 39 / 12 = 3 pixels each and (39 - 36) / 2
			// = 1 pixel on top. With fewer than 5 rows the bands are pinned 2 pixels from the top.
			topOffset = (getHeight() - (rows * rowHeight)) / 2;
		}
		for(int rowIndex = 0; rowIndex < rows; rowIndex++) {
			Node[] nodes = AppContext.getInstance().getGame().getBoard().getRows()[rowIndex].getNotes();
			if(nodes.length > 0) {
				int nodeIndex = 0;
				double segStart = nodes[0].getStartValue();
				while(nodeIndex < nodes.length) {
					double segEnd = nodes[nodeIndex].getEndValue();
					// following nodes with the segment's start scale extend it to their furthest angle
					while(nodeIndex + 1 < nodes.length && segStart == nodes[nodeIndex + 1].getStartValue()) {
						if(segEnd < nodes[nodeIndex + 1].getEndValue()) { 
							segEnd = nodes[nodeIndex + 1].getEndValue();					
						}	
						nodeIndex++;
					}
					// A gap larger than mergeGap ends the current segment. For nodes 0–2, 2.5–4
					// and 6–7, the gap 0.5 joins the first two, and the gap 6 - 4 = 2 closes 0–4
					// and starts a new segment at 6.
					if(nodeIndex + 1 < nodes.length && ((nodes[nodeIndex + 1].getStartValue() - segEnd) > mergeGap)) {
						segments.add(new Segment(this, rowIndex, segStart, segEnd));
						segStart = nodes[nodeIndex + 1].getStartValue();
					}
					nodeIndex++;
				}	
				// The last segment always ends at the end value of the row's last node, not at the
				// running maximum.
				segments.add(new Segment(this, rowIndex, segStart, nodes[nodes.length - 1].getEndValue()));
			}
		}
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		// The image is redrawn only when the ratio differs from the one recorded at the last
		// render.
		if(UiLayout.bodySize.getWidth() / UiLayout.zoomX != lastScale)
			renderBuffer();
		g.drawImage(buffer, 0, 0, this);
		if (selectedRow >= 0) {
			g.setColor(UiLayout.colorAccentTranslucent);
			g.fillRect(0, topOffset + selectedRow * rowHeight, getWidth(), rowHeight);
		}
	}

	private int selectedRow = -1;

	/** Marks one row (track) of the overview. */
	public void selectTrack(int row) {
		selectedRow = row;
		repaint();
	}
	
	private void renderBuffer() {
		// BufferedImage rejects a zero width or height, so the panel must have a positive size
		// whenever this runs.
		buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);		
		Graphics g2 = buffer.createGraphics();
		lastScale = UiLayout.bodySize.getWidth() / UiLayout.zoomX; 
		g2.setColor(UiLayout.colorGrayEdge);
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.setColor(UiLayout.colorGray129);
		for(Segment segment : segments)
			g2.fillRect(segment.getStartX(), segment.getTop() + topOffset, segment.getWidth(), segment.getLastIndex());
		g2.dispose();
	}

	static double getLastScale(TrackOverview panel) {
		return panel.lastScale;
	}

	static int getRowHeight(TrackOverview panel) {
		return panel.rowHeight;
	}
}
