package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The chord timeline: one TrackPane for each chord of the song, in time order, on a lane that scrolls
 * horizontally (KineticScrollBar, Shift+wheel, the overview ScrollSlider) and zooms with UiLayout's zoom
 * model (it is that model's ScaleSource), and a playhead that follows the playing position.
 * Build it once, put it in the window, and call {@link #load()} whenever a song (AppContext's chords) is open.
 */
public class AutoPlayer extends JPanel implements ScaleSource, SessionListener, StatusListener {

	/** The lane of TrackPanes; its index is the scrolled pixel offset. */
	static class Lane extends JLayeredPane {
		int index;

		void setIndex(int index) {
			this.index = index;
			setLocation(-index, 0);
		}
	}

	/** Set while the timeline scrolls itself, so the scroll bar's listener leaves it alone. */
	boolean suppressed;
	/** The scrolled pixel offset of the lane. */
	int position;
	private boolean scrolling;
	private int mode = 1;
	private final Lane lane = new Lane();
	private final JPanel viewport = new JPanel(null);
	private final KineticScrollBar scrollBar = new KineticScrollBar();
	/** Beneath the lane: the song's note view (ScrollPanel) over the scroll bar. */
	private final JPanel notesArea = new JPanel(new BorderLayout());
	private ScrollPanel notes;
	private final ScrollBarModel scrollModel = new ScrollBarModel(scrollBar);
	private final PlayheadLabel playhead = new PlayheadLabel(this);
	private final List<TrackPane> panes = new ArrayList<TrackPane>();
	private ScrollSlider overview;
	private ElementList chords;

	public AutoPlayer() {
		super(new BorderLayout());
		setOpaque(false);
		viewport.setOpaque(false);
		viewport.add(lane);
		lane.add(playhead, JLayeredPane.DRAG_LAYER + 2);
		add(viewport, BorderLayout.CENTER);
		notesArea.add(scrollBar, BorderLayout.SOUTH);
		scrollBar.setEnabled(false); // until a song is open (load)
		add(notesArea, BorderLayout.SOUTH);
		scrollBar.addAdjustmentListener(new ScrollBarListener(this));
		scrollBar.addAdjustmentListener(e -> notesArea.repaint());
		viewport.addComponentListener(new ResizeAdapter(this));
		viewport.addMouseWheelListener(new WheelScrollListener(this));
		EventBus.addSessionListener(this);
		EventBus.addStatusListener(this);
		UiLayout.setScaleSource(this);
	}

	/** Shows the chords of AppContext's open song (none while no song is open). */
	public void load() {
		for (TrackPane pane : panes)
			lane.remove(pane);
		panes.clear();
		if (overview != null)
			remove(overview);
		overview = null;
		if (notes != null)
			notesArea.remove(notes);
		notes = null;
		chords = AppContext.getInstance().getChords();
		scrollBar.setEnabled(chords != null && !chords.isEmpty());
		if (chords == null || chords.isEmpty()) {
			revalidate();
			repaint();
			return;
		}
		double length = 0, shortest = Double.MAX_VALUE;
		for (ChordVoicing chord : chords) {
			length = Math.max(length, chord.getUpperBound());
			shortest = Math.min(shortest, chord.getUpperBound() - chord.getLowerBound());
		}
		overview = new ScrollSlider(this, scrollModel, chords);
		add(overview, BorderLayout.NORTH);
		notesArea.add(notes = new ScrollPanel(), BorderLayout.CENTER);
		UiLayout.updateScale(length, shortest > 0 && shortest < Double.MAX_VALUE ? shortest : length);
		int height = laneHeight();
		SequenceEditor editor = AppContext.getHandler();
		for (int i = 0; i < chords.size(); i++) {
			ChordVoicing chord = chords.get(i);
			chord.ensureVoicings();
			TrackPane pane = new TrackPane(this, chord, 0, height, 0, 0, UiLayout.bodySize.width, height, height);
			TrackPane.setHost(pane, new FauxModel(this, chord));
			if (editor != null) {
				ChordVoicing prev = i > 0 ? chords.get(i - 1) : chord;
				ChordResolver table = AppContext.getHarmonyTables().getTable(chord.getVoicing().getTableType());
				pane.getView().setIndices(table.findPosition(new Chord(prev, prev.getSecondChordType()),
						new Chord(chord, chord.getSecondChordType()), chord.getChordLevel(), chord.getVoicing()),
						editor.getChordWeight(chord));
			}
			pane.getView().setSpan(chord.getChordType().getTensionCount(chord.isExtended()), chord.getChordNr());
			for (Component dial : pane.getComponents())
				if (dial instanceof DialWidget)
					((DialWidget) dial).refresh();
			panes.add(pane);
			lane.add(pane, JLayeredPane.DEFAULT_LAYER);
		}
		position = 0;
		relayout();
		revalidate();
		repaint();
	}

	/** The pane of the chord with that index (ChordVoicing.getIndex()), null if there is none. */
	public TrackPane getTrackAt(int index) {
		for (TrackPane pane : panes)
			if (pane.getIndex() == index)
				return pane;
		return null;
	}

	/** A pane's chord changed: lay it out again. */
	public void registerTrack(TrackPane pane) {
		pane.resize(laneHeight());
		if (overview != null)
			overview.repaint();
	}

	/** Scrolls the open song's lane; with no song open it does nothing. */
	public void scrollBy(int pixels) {
		if (scrollBar.isEnabled())
			scrollBar.setValue(scrollBar.getValue() + pixels);
	}

	/** 1: the view follows the playhead while playing; 2: it stays where it is. */
	public void setMode(int mode) {
		this.mode = mode;
	}

	private int laneHeight() {
		return Math.max(viewport.getHeight(), 1);
	}

	private void relayout() {
		int height = laneHeight();
		int width = (int) Math.ceil(UiLayout.zoomX * UiLayout.getViewRatio());
		lane.setSize(width, height);
		lane.setPreferredSize(new Dimension(width, height));
		for (TrackPane pane : panes)
			pane.resize(height);
		playhead.refresh();
		int extent = Math.min(Math.max(viewport.getWidth(), 1), Math.max(width, 1));
		int value = Math.min(position, Math.max(width - extent, 0));
		suppressed = true;
		scrollBar.setValues(value, extent, 0, Math.max(width, 1));
		scrollBar.setBlockIncrement(extent);
		scrollBar.setUnitIncrement(Math.max(extent / 20, 1));
		suppressed = false;
		follow(scrollBar.getValue());
		if (overview != null)
			overview.onZoomChanged(UiLayout.getZoomLevel());
	}

	/** Moves the lane and the overview's thumb to a scroll offset that the timeline set itself. */
	private void follow(int value) {
		suppressed = true;
		scrollBar.setValue(value);
		suppressed = false;
		position = scrollBar.getValue();
		lane.setIndex(position);
		if (overview != null && scrollBar.getMaximum() > 0)
			overview.setThumbX((int) ((position / (double) scrollBar.getMaximum()) * UiLayout.bodySize.getWidth()));
	}

	@Override
	public void onZoomChanged(double zoom) {
		double center = scrollBar.getMaximum() > 0
				? (position + scrollBar.getVisibleAmount() / 2.0) / scrollBar.getMaximum() : 0;
		int width = (int) Math.ceil(UiLayout.zoomX * UiLayout.getViewRatio());
		position = Math.max(0, (int) (center * width - viewport.getWidth() / 2.0));
		relayout();
	}

	@Override
	public double getPreferredZoom() {
		return -1;
	}

	/** A located position (kind 6: the time in beats) moves the playhead. */
	@Override
	public void onValue(StatusText event) {
		if (event.getType() == 6 && event.getValue() instanceof Double)
			showPosition(((Double) event.getValue()).doubleValue());
	}

	/** The sequencer's position while playing (kind 0, in ticks) moves the playhead; kind 1 (start) lets the
	 * view follow it again. */
	@Override
	public void onStatus(Bucket status) {
		if (status.getType() == 0 && Score.current() != null) {
			double beats = status.getStart() / (double) Score.current().getResolution();
			SwingUtilities.invokeLater(() -> showPosition(beats));
		}
		else if (status.getType() == 1)
			scrolling = false;
	}

	/** Puts the playhead at a song position (in beats); in mode 1 the view follows it. */
	private void showPosition(double beats) {
		playhead.setPosition(beats);
		int x = playhead.getX();
		int extent = scrollBar.getVisibleAmount();
		if (mode == 1 && !scrolling && (x < position || x > position + extent))
			follow(Math.max(0, x - extent / 10));
	}

	static void onResize(AutoPlayer player) {
		player.relayout();
	}

	static void markScrolling(AutoPlayer player, boolean scrolling) {
		player.scrolling = scrolling;
	}

	static ScrollSlider getOverlay(AutoPlayer player) {
		return player.overview;
	}

	static Lane getTrack(AutoPlayer player) {
		return player.lane;
	}

	static ScrollBarModel getController(AutoPlayer player) {
		return player.scrollModel;
	}
}
