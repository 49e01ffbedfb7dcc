package unnamed;

import java.awt.Font;

/**
 * The model of one chord lane (TrackPane.getView()): where the chord lies in time, its place among the
 * chords its harmony table offers (startIndex of endIndex), its tension neighbour (spanIndex of spanCount),
 * and the colours derived from both for the ColorBar.
 */
public class Palette {
	final TrackPane owner;
	final TrackPane observer;
	public double startPosition;
	public double endPosition;
	public int startIndex;
	public int endIndex;
	public int selected;
	public int spanIndex;
	public int spanCount;
	public int startHue, startShade, endHue, endShade;
	public final int selectionHeight;
	public String name;
	public Font font;
	public final int parentLeft, parentTop, parentWidth, parentHeight;

	public Palette(TrackPane owner, TrackPane observer, double startPosition, double endPosition,
			int startTension, int selectionHeight, String name,
			int parentLeft, int parentTop, int parentWidth, int parentHeight) {
		this.owner = owner;
		this.observer = observer;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
		this.spanIndex = startTension;
		this.selectionHeight = selectionHeight;
		this.name = name;
		this.parentLeft = parentLeft;
		this.parentTop = parentTop;
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
	}

	/** Recomputes the colours: the place among the table's chords and among the tension neighbours. */
	public void update() {
		startHue = startIndex;
		startShade = Math.max(endIndex, 1);
		endHue = spanIndex;
		endShade = Math.max(spanCount, 1);
		observer.repaint();
	}

	public void setPosition(int index) {
		startIndex = index;
		update();
	}

	public void setSpan(int count, int index) {
		spanCount = count;
		spanIndex = index;
		update();
	}

	public void setIndices(int start, int end) {
		startIndex = start;
		endIndex = end;
		update();
	}
}
