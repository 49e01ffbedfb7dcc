/*
 * Builds a layered Swing panel for one chord track and keeps it in step with that track's events.
 * The constructor passes the track's bounds and name to initialize, which first creates a Palette
 * holding the position, span and selection state that the other methods read. It then stacks the
 * header, footer, toolbar and grid above the default layer and the ruler, selection and marker on
 * the drag layer, sizes the pane and registers it with EventBus. Events that carry this pane's
 * index update the Palette, then refresh or show the registered overlay children.
 */
package unnamed;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class TrackPane extends JLayeredPane implements FlaggedEntryListener, NoteListener, PropertyChangeListener, SystemListener {
	
	private Palette clipPane;
	private AutoPlayer owner;
	static int counter = 0;
	private int index;
	private ChordVoicing track;
	private FauxModel host;
	private int mode;
	private JPanel edgeBar;
	private int[] range;
	private StepperPanel ruler;
	private BoardView selection;
	private MarkerLayer marker;
	private ClickablePanel grid;
	private BreadcrumbBar header;
	private ColorBar footer;
	private List<OverlayComponent> children;
	private ClickableTrackPanel toolbar;
	
	private static final String PROPERTY_NAME = "".intern();
	
	public TrackPane(AutoPlayer owner, ChordVoicing track, int top,
			int height, int parentLeft, int parentTop, int parentWidth, int parentHeight, 
			int selectionHeight) {
		
		super();
		this.track = track;
		// The cached index is what every event handler matches against, and getNext looks up the
		// neighbour at index + 1.
		this.index = track.getIndex();  
		this.children = new ArrayList<OverlayComponent>();		
		// Selection height is capped at 110, so a height of 300 gives 110; the name joins the
		// inversion name and the chord type description with no separator.
		initialize(owner, track.getLowerBound(), track.getUpperBound(), 0, 
				Math.min(height, 110), (track.getInversion().getLocalizedName() +
				track.getChordType().getDescription()), parentLeft, parentTop, parentWidth, parentHeight);
		

	}	

	/**
	 * The span is scaled to pixels and rounded up, so a start of 2.0, an end of 5.5 and a ratio of
	 * 20 give 70, while 70.2 would give 71.
	 */
	protected  int computeWidth() {	
		return (int)Math.ceil(
				(double)(clipPane.endPosition - 
				clipPane.startPosition) * UiLayout.getViewRatio());
	}
	


	private void initialize(AutoPlayer s, double startPosition, double  endPosition, 
			int startTension, int selectionHeight, String name, 
			int parentLeft, int parentTop, int parentWidth, int parentHeight) {
		
		mode = 0;
		// The Palette must exist before computeLayer, resize and update below, all of which read
		// its fields.
		clipPane = new Palette(this, this, startPosition, endPosition, startTension, 
				selectionHeight, name, parentLeft, parentTop, parentWidth, parentHeight);
		
	
		this.owner = s;		
		header = new BreadcrumbBar(this);
		footer = new ColorBar(this);
		toolbar = new ClickableTrackPanel(this);
		grid = new ClickablePanel(this);	
		ruler = new StepperPanel(this);
		selection = new BoardView(this);
		marker = new MarkerLayer(this);
		edgeBar = new JPanel();
		edgeBar.setOpaque(true);
		edgeBar.setVisible(true);	
		
		UiLayout.applyPalette(clipPane); 
		
		clipPane.selected = computeLayer();
		// DEFAULT_LAYER + 2 keeps these panels above default content but below the drag-layer
		// panels added next.
		add(header, JLayeredPane.DEFAULT_LAYER + 2);
		add(footer, JLayeredPane.DEFAULT_LAYER + 2);
		add(toolbar, JLayeredPane.DEFAULT_LAYER + 2);
		add(grid, JLayeredPane.DEFAULT_LAYER + 2);
		add(ruler, JLayeredPane.DRAG_LAYER);
		add(selection, JLayeredPane.DRAG_LAYER);
		add(marker, JLayeredPane.DRAG_LAYER);
		setBackground(UiLayout.colorGray112);
		setOpaque(true);				
		// Runs after owner is set because resize calls getNext; the children list is still empty
		// here, so its visibility loops do nothing.
		resize(480);
		setLayout(null);
		clipPane.update();
		EventBus.addProgramListener(this);
		EventBus.addSysexListener(this);
		EventBus.addTempoListener(this);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		// Below 68 px the sidebar image is used, the same threshold resize uses to hide children;
		// images start at x = 1 with width - 2 to leave room for the edge lines.
		if (computeWidth() < 68) {
			g.drawImage(UiLayout.sidebarImage, 1, 0, getWidth()-2, getHeight(), this );			
		} else {
			g.drawImage(UiLayout.panelImage, 1, 0, getWidth()-2, getHeight(), this );
		}
		g.setColor(UiLayout.colorDarkBackground);
		g.drawLine(getWidth()-1, 0, getWidth()-1, getHeight());
		// The left line keeps the dark background colour for a clip starting at position 0 and
		// uses gray 86 otherwise.
		if (clipPane.startPosition != 0) {
			g.setColor(UiLayout.colorGray86);
		}

		g.drawLine(0, 0, 0, getHeight());
	}
	
	private int computeLayer() {
		// Stores the neighbour distance minus one, making the selection zero-based like onRegion's
		// depth - 1.
		return AppContext.getCalculator().getNeighborDistance(computeTrack()) -1;
	}
	
	private int computeTrack() {
		return AppContext.getProject().getChordList().indexOfKind(getTrack().getIndex());
	}
	
	public void resize(int h) {
		// x is floored and width ceiled, so the pane covers every pixel the span touches; a start
		// of 1.5 at ratio 20 gives x = 30.
		int newX = (int)Math.floor(clipPane.startPosition * UiLayout.getViewRatio());		
		int newY = h;
		int newWidth = computeWidth();
		setBounds(newX, 0, newWidth, newY);
		setPreferredSize(getSize());

		if (newWidth < 68) {
			for (OverlayComponent s : children) {
				s.setVisible(false);
			}
			// At narrow widths the header stays visible with its label disabled, while the overlay
			// children are hidden.
			header.disableLabel();
			header.setVisible(true);
		} else {		
			for (OverlayComponent panel : children) {
				panel.setVisible(true);
			}	
			header.enableLabel();
		}
		
		edgeBar.setBounds(newWidth-1, 0, 3, newY);	
		
		// getNext returns null for the last track, and that case falls to the unhighlighted
		// branch.
		if (isNarrow() && getNext() != null && getNext().isNarrow()) {
			setHighlight(true);
		} else {
			setHighlight(false);
		}

		// Children are laid out after setBounds, so layoutIn receives the new bounds.
		for (OverlayComponent panel : children) {
			panel.layoutIn(getBounds());
		}	
		repaint();
		
	}

	
	public TrackPane getNext() {

		return owner.getTrackAt(this.index + 1);
	}
	
	public boolean isNarrow() {
		// Narrow means narrower than the toolbar image plus 8 px, so a 60 px image makes any width
		// under 68 narrow.
		if (computeWidth() < UiLayout.toolbarImage.getWidth(this) + 8) {
			return true;
		} else {
			return false;
		}
		
	}
	
	private void setHighlight(boolean value) {
		if (value == true) {
			edgeBar.setBackground(UiLayout.colorDarkGray);
		} else {
			edgeBar.setBackground(UiLayout.colorDarkGray);
		}
	}

	@Override
	public void handle(FlaggedEntry event) {
		// The payload holds the track index, the new position and the relative tension; other
		// tracks' events are ignored.
		int[] d = (int[])event.getPayload();
		if (d[0] == this.index) {
			applyTension((ChordVoicing)event.getSource(), d[1], d[2]);
			for (OverlayComponent s : children) {
				s.refresh();
			}
			owner.registerTrack(this);
		}
		
	}
	
	private void applyTension(ChordVoicing track, int z, int relativeTension) {			
		this.clipPane.setPosition(z);
		this.clipPane.setSpan(track.getChordType().getTensionCount(track.isExtended()), relativeTension);
	}

	@Override
	public void onRegion(Region event) {
		ChordVoicing source = (ChordVoicing)event.getSource();
		if (source.getIndex() != this.index) {
			return;
		}
		clipPane.setIndices(event.getRow(), event.getColumn());
		clipPane.setSpan(event.getColumns(), event.getRows());
		publishChord(source.getChordType(), source.getInversion());
		// Depth is one-based and selected is zero-based.
		clipPane.selected = event.getDepth()-1;
		for (OverlayComponent s : children) {
			s.refresh();
		}
	}

	public void publishChord(ChordType type, Key inversion) {
		List<Object> list = new ArrayList<Object>(2);
		list.add(type);
		list.add(inversion);
		// Nothing is dispatched when the audio engine is unavailable or playback is disabled;
		// otherwise tag 0 with null goes out before tag 1 with the type and inversion list.
		if (!AudioEngine.isAvailable()) {
			return;
		}
		if (!AppContext.getProject().getSettings().getPlayback().isDisabled()) {
			EventBus.dispatchBank(new TaggedEntry(this, 0, null));
			EventBus.dispatchBank(new TaggedEntry(this, 1, list));
		}
	}

	@Override
	public void accept(UpdateEvent srv) {		
		int[] d = (int[])srv.getPayload();
		if (d[0] == this.index ) {
			// The old indices are saved into range before setPosition moves them, so the check
			// below runs Scheduler.init only when the start index moved right.
			int s = clipPane.startIndex;
			int e = clipPane.endIndex;
			setRange(s, e);					
			clipPane.setPosition(d[1]);
			clipPane.selected = srv.getPosition()-1;

			if (clipPane.startIndex > this.range[0]) {
				Scheduler.init();		
			}
			
			
			for (OverlayComponent child : children) {
				child.onShow();
			} 
		}	
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals(PROPERTY_NAME)) {
			// A non-Integer new value throws ClassCastException, and a null one fails on unboxing.
			this.mode = (Integer)evt.getNewValue();
			repaint();
		}
		
	}

	public Palette getView() {
		return clipPane;
	}

	protected void setRange(int start, int end) {
		this.range = new int[] {start , end};
		
	}

	public int[] getRange() {
		return range;
	}

	public int[] getPosition() {
		// A new array is built on each call, so callers cannot change the Palette's indices
		// through it.
		int[] pos = new int[] {clipPane.startIndex, clipPane.endIndex};
		return pos;
	}

	public int getIndex() {
		return index;
	}

	public ChordVoicing getTrack() {
		return track;
	}

	public Chord buildPreview() {
		// Transposes this voicing's table to the Palette's start index against the previous track,
		// then picks the variant from the neighbour index computed with getNextTrack.
		ChordVoicing prevTrack = getPrevTrack();
		Chord newTrack = AppContext.getChordFactory()
				.getTable(getTrack().getVoicing().getId())
				.transpose( (short)clipPane.startIndex, prevTrack, getTrack().getChordLevel(),
				getTrack().getVoicing());
		ChordVoicing nextTrack = getNextTrack();
		int neighborIndex = AppContext.getCalculator().previewNeighborIndex(	
				getTrack().getChordNrInLevel2(), nextTrack, newTrack);
		newTrack.setVariant(newTrack.getChordType().getNeighbor( neighborIndex ));
		return newTrack;
	}

	public ChordVoicing getNextTrack() {
		return AppContext.getProject().getChordList().get(
				AppContext.getProject().getChordList().indexOf(
						this.getTrack()));
	}

	public ChordVoicing getPrevTrack() {
		// The clamp at 0 makes the first track its own previous track, and a track missing from
		// the list (index -1) also maps to 0.
		return AppContext.getProject().getChordList().get(Math.max(
				AppContext.getProject().getChordList().indexOf(
						this.getTrack())-1, 0));
	}
	
	public void addChild(OverlayComponent child) {
		// A child added after a resize takes its visibility and layout only from the next resize.
		children.add(child);
	}
	
	public void setLabel(String label) {
		header.setText(label);
	}

	public void refresh() {
		footer.updateColor();
	}

	static void setHost(TrackPane trackPane,
			FauxModel host) {
		trackPane.host = host;
	}
}
