/*
 * Draws a vertical scrollbar from UiLayout images and keeps it in step with a Canvas. It registers
 * itself with the canvas, pushes each position change to it, and sizes the thumb from the canvas's
 * visible-to-content height ratio. Pressing the thumb body starts a scroll drag, and pressing its
 * top or bottom edge starts a ZoomDragListener drag. dragState stops a second drag from starting
 * while one is active.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

public class ScrollBar extends JComponent
	implements MouseMotionListener, MouseListener {

	private Canvas model;

	public ScrollBar(final Canvas model) {

		this.model = model;
		this.model.attachScrollBar(this);

		addMouseListener(this);
		addMouseMotionListener(this);
		addComponentListener( new ResizeHandler(this) );
	}

	protected void reapplyPosition(){

		// Re-clamps the stored position against the current visible ratio, which setPosition
		// bounds against.
		setPosition( getPosition() );
	}

	private double position = 0d;

	public double getPosition(){

		return position;
	}

	public void setPosition(final double position){

		// Position is a fraction of the track height, kept in [0, 1 - ratio] so the thumb stays
		// inside the track; with ratio 0.25, a request of 0.9 becomes 0.75. The canvas is notified
		// and a repaint requested only when the value changes.
		final double normPos = Math.min( 1d - getVisibleRatio(), Math.max(0d, position) );
		if(this.position != normPos){
			this.position = normPos;

			model.setScrollPosition(this.position);
			repaint();
		}
	}

	public void scrollToPixel(final int value){

		// Turns a pixel offset into a fraction of the height: 50 on a 200-pixel bar gives 0.25.
		setPosition( (double)value / (double)getHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {

		g.drawImage(UiLayout.uiImage59, 0, 0, getWidth(), getHeight(), this);

		g.drawImage(UiLayout.uiImage60, 0, getThumbTop(),
			getWidth(), getThumbHeight(), this);

		final Rectangle topRect = getTopThumbRect();

		g.drawImage(UiLayout.uiImage61,
				topRect.x, topRect.y, topRect.width, topRect.height, this);

		final Rectangle bottomRect = getBottomThumbRect();

		g.drawImage(UiLayout.uiImage62,
				bottomRect.x, bottomRect.y, bottomRect.width, bottomRect.height, this);
	}

	// the thumb never grows below 21 pixels, so it is kept inside the track at the bottom
	private int getThumbTop(){

		final int pos = (int) ( position * getHeight() );
		// With height 200 and ratio 0.05 the thumb is 21 pixels; position 0.95 gives 190, and 200
		// - 190 = 10 is under 21, so the top becomes 179.
		return getThumbHeight() == 21 && (getHeight() - pos) < 21 ?
				getHeight() - 21 : pos;
	}

	private int getThumbHeight(){

		// Ratio 0.5 on a 200-pixel bar gives 100 pixels; ratio 0.05 gives 10, which is raised to
		// 21.
		return Math.max(21, (int)( getVisibleRatio() * getHeight()));
	}

	private double getVisibleRatio(){

		// Content no taller than the view gives 1, so the thumb fills the track and only position
		// 0 is allowed.
		return Math.min(1d, Math.max(0, (double)model.getHeight() / (double)model.getContentHeight() ) );
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {

		final HitArea hitArea = hitTest( e.getPoint() );
		switch(hitArea){
			case Thumb:
				// Passes the distance from the unclamped thumb top to the press point.
				startScroll( e.getY() - (int)( position * getHeight() ) );
				break;
			case ThumbTop:
				startDrag( e.getPoint(), true );
				break;
			case ThumbBottom:
				startDrag( e.getPoint(), false );
				break;
			default:
				break;
		}
	}

	private void startScroll(final int offset){

		// Only one drag at a time; setDragState is the hook that can set dragState back to None.
		if(dragState == DragState.None){
			dragState = DragState.Scroll;
			addTrackingListener( new ScrollDragListener(this, offset) );
		}
	}

	private void startDrag(final Point hitPoint, final boolean isTop){

		if( dragState != DragState.None ) return;

		dragState =
			isTop ? DragState.DragTop : DragState.DragBottom;

		// The last argument is -1 for the top edge and 1 for the bottom edge.
		addTrackingListener( new ZoomDragListener(
			this,
			hitPoint.x,
			hitPoint.y,
			isTop ? -1 : 1) );
	}

	private void addTrackingListener(final MouseMotionListener listener){

		addMouseMotionListener(listener);
		// Each drag adds a new motion listener and a DragEndListener that is given it.
		addMouseListener( new DragEndListener(this,listener) );
	}

	private HitArea hitTest(final Point mousePos){

		// The edge zones take priority over the thumb body, and anything outside the thumb is
		// Track, which mousePressed ignores.
		return
			getThumbRect().contains(mousePos) ?
				( getTopThumbRect().contains(mousePos) ?
					HitArea.ThumbTop : (getBottomThumbRect().contains(mousePos) ?
						HitArea.ThumbBottom : HitArea.Thumb) ) :
			HitArea.Track;
	}

	private Rectangle getThumbRect(){
		return new Rectangle(0, getThumbTop(), getWidth(), getThumbHeight());
	}

	private Rectangle getTopThumbRect(){

		final double thumbHeight = getThumbHeight();
		int ret = UiLayout.uiImage61.getHeight(this);
		// The edge zone is uiImage61's height, capped at 38% of the thumb: a 12-pixel image on a
		// 21-pixel thumb gives 12/21 > 0.38, so the zone is 7 pixels.
		if(ret / (double)thumbHeight > 0.38d){
			ret = (int)( thumbHeight * 0.38d );
		}
		return new Rectangle(0, getThumbTop(), getWidth(), ret);
	}

	private Rectangle getBottomThumbRect(){

		final double thumbHeight = getThumbHeight();
		int ret = UiLayout.uiImage61.getHeight(this);
		if(ret / (double)thumbHeight > 0.38d){
			ret = (int)( thumbHeight * 0.38d );
		}
		// Placed so that it ends at the thumb's bottom.
		return new Rectangle(0, getThumbTop() + (int)thumbHeight - ret, getWidth(), ret);
	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	private DragState dragState = DragState.None;

	/**
	 * Static accessors that give other package classes access to private state.
	 */
	static void setDragState(ScrollBar bar, DragState state) {
		bar.dragState = state;
	}

	static double visibleRatioOf(ScrollBar bar) {
		return bar.getVisibleRatio();
	}

	static Canvas modelOf(ScrollBar bar) {
		return bar.model;
	}

	@Override
	public void mouseDragged(MouseEvent e) {

	}

	/**
	 * Sets the cursor from the same hit zones that mousePressed uses.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {

		final HitArea hitArea = hitTest( e.getPoint() );
		switch(hitArea){
			case Track:
				setCursor(UiLayout.defaultCursor);
				break;
			case Thumb:
				setCursor(UiLayout.customCursorB);
				break;
			case ThumbTop:
				setCursor(UiLayout.customCursorD);
				break;
			case ThumbBottom:
				setCursor(UiLayout.customCursorE);
				break;
			default:
				break;
		}
	}
}
