package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * A dial on a TrackPane: shows a value out of a maximum (a chord's place in its harmony table, or its
 * tension neighbour) and steps it with its Up/DownButton. The subclasses say what a step changes.
 */
public abstract class DialWidget extends OverlayComponent {

	/** The dial's view of its chord lane (the TrackPane's Palette); the step methods write to the lane. */
	public static class Model {
		private final Palette palette;
		public final int current, maximum, auxValue;
		public final int base, step, steps;

		Model(Palette palette) {
			this.palette = palette;
			current = base = palette.startIndex;
			maximum = palette.endIndex;
			auxValue = step = palette.spanIndex;
			steps = palette.spanCount;
		}

		/** Selects another of the table's chords; false where the index lies outside them. */
		public boolean setCurrent(int index) {
			if (index < 0 || index >= maximum || index == current)
				return false;
			palette.setPosition(index);
			return true;
		}

		/** Steps down the list of tension neighbours (to the next one), if there is one. */
		public boolean canStepDown() {
			if (step + 1 >= steps)
				return false;
			palette.setSpan(steps, step + 1);
			return true;
		}

		/** Steps up the list of tension neighbours (to the previous one), if there is one. */
		public boolean canStepUp() {
			if (step <= 0)
				return false;
			palette.setSpan(steps, step - 1);
			return true;
		}
	}

	private final String name;
	private int value;
	private int maximum;
	private int dialSize;
	private final UpButton upButton;
	private final DownButton downButton;

	public DialWidget(TrackPane trackPane, String name) {
		super(trackPane);
		this.name = name;
		setOpaque(false);
		upButton = new UpButton(trackPane, this);
		downButton = new DownButton(trackPane, this);
		add(upButton);
		add(downButton);
	}

	public TrackPane getTrackPane() {
		return getOwner();
	}

	public Model getModel() {
		return new Model(getPalette());
	}

	/** The chord this dial edits: the source of the change events it sends. */
	public Object getControl() {
		return getContext();
	}

	public void setValue(int value) {
		this.value = value;
		repaint();
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
		repaint();
	}

	public void setRange(int value, int maximum) {
		this.value = value;
		this.maximum = maximum;
		upButton.refresh();
		downButton.refresh();
		repaint();
	}

	public void setStep(int step) {
		setValue(step);
	}

	public int getPosition() {
		return value;
	}

	/** Size of the large dial (the upper one on the lane). */
	public void setPointerSize(int size) {
		place(size, 0.21);
	}

	/** Size of the small dial (the lower one on the lane). */
	public void setDialSize(int size) {
		place(size, 0.68);
	}

	private void place(int size, double top) {
		dialSize = Math.max(0, Math.min(size, getOwner().getWidth() - 8));
		setSize(Math.max(dialSize, 48), dialSize + 16);
		centerAt((int) (getOwner().getHeight() * top));
		upButton.setBounds(getWidth() - 16 - 4, getHeight() - 16, 16, 16);
		downButton.setBounds(5, getHeight() - 16, 16, 16);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int x = (getWidth() - dialSize) / 2;
		g2.setColor(UiLayout.colorDarkGray);
		g2.fillOval(x, 0, dialSize, dialSize);
		g2.setColor(UiLayout.colorAccentSolid);
		int angle = maximum > 1 ? (int) Math.round(270.0 * value / (maximum - 1)) : 0;
		g2.drawArc(x + 2, 2, dialSize - 4, dialSize - 4, 225, -angle);
		g2.setColor(UiLayout.colorSkyLight);
		g2.setFont(UiLayout.fontBoldSmall);
		drawCenteredText(g2, name + (value + 1), dialSize / 2 + 4, UiLayout.colorSkyLight, UiLayout.colorDarkGray);
	}

	protected abstract void stepUp();

	protected abstract void stepDown();

	protected abstract void incrementAndNotify();

	protected abstract void decrementAndNotify();

	protected abstract void onValueChanged();
}
