/*
 * A dial widget whose range follows the model's step and steps when created, refreshed and shown.
 * Each step or increment/decrement first asks the model whether it can move. On success,
 * showNeighbor syncs the dial, gives the track pane the earlier base and step, rebuilds the
 * preview chord, relabels the pane and publishes the chord. The notifying variants then also
 * dispatch a ChordEditEvent.
 */
package unnamed;

import java.awt.Rectangle;

public class BoardView extends DialWidget
{
	public BoardView(TrackPane trackPane)
	{
		super(trackPane, NAME);
		this.setRange(this.getModel().step, this.getModel().steps);
	}

	@Override
	public void layoutIn(Rectangle bounds)
	{
		// The pointer is 0.4375 of the bounds height, so a 160 px tall area gives a 70 px pointer.
		this.setPointerSize((int) (bounds.height * 0.4375));
	}

	@Override
	public void refresh()
	{
		this.setRange(this.getModel().step, this.getModel().steps);
	}

	@Override
	public void onShow()
	{
		this.setRange(this.getModel().step, this.getModel().steps);
	}

	@Override
	protected void stepDown()
	{
		// Base and step are captured before the canStepDown call, so showNeighbor gets that
		// earlier pair while it reads the current step itself.
		int oldBase = getModel().base;
		int oldStep = getModel().step;
		
		if (getModel().canStepDown())
			showNeighbor(oldBase, oldStep);
	}

	@Override
	protected void stepUp()
	{
		int oldBase = getModel().base;
		int oldStep = getModel().step;
		
		if (getModel().canStepUp())
			showNeighbor(oldBase, oldStep);
	}

	@Override
	protected void incrementAndNotify()
	{
		int oldBase = getModel().base;
		int oldStep = getModel().step;

		if (getModel().canStepDown())
		{
			this.showNeighbor(oldBase, oldStep);
			this.onValueChanged();
		}
	}

	@Override
	protected void decrementAndNotify()
	{
		int oldBase = getModel().base;
		int oldStep = getModel().step;

		if (getModel().canStepUp())
		{
			this.showNeighbor(oldBase, oldStep);
			this.onValueChanged();
		}
	}

	/**
	 * Sets the dial to the model's current step and hands the earlier base and step to the track
	 * pane, which builds the preview. The label joins the inversion's localized name with the
	 * description of the chord type's neighbor at the dial position. The published chord uses the
	 * neighbor at the model's step.
	 */
	private void showNeighbor(int oldBase, int oldStep)
	{
		setStep(getModel().step);

		getTrackPane().setRange(oldBase, oldStep);
		Chord preview = getTrackPane().buildPreview();

		getTrackPane().setLabel(preview.getInversion().getLocalizedName() + preview.getChordType().getNeighbor(this.getPosition()).getDescription());
		getTrackPane().refresh();
		getTrackPane().publishChord(preview.getChordType().getNeighbor(this.getModel().step), preview.getInversion());
	}

	@Override
	protected void onValueChanged()
	{
		// These are read at call time, so after showNeighbor they hold the model's current values;
		// they travel boxed in an Integer array with the pane's track.
		int oldBase = this.getModel().base,
			oldStep = this.getModel().step;

		EventBus.dispatchControl(new ChordEditEvent(this.getTrackPane().getTrack(), 1, new Integer[] { Integer.valueOf(oldBase), Integer.valueOf(oldStep)}));
	}
	
	private static final String NAME = decode("");

	// XOR-decodes an embedded string constant
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do
		{
			int key;
			// The key repeats every five characters, chosen by index modulo 5; index 7, for
			// example, uses the case 2 key.
			switch (i % 5)
			{
			case 0:
				key = 37;
				break;
			case 1:
				key = 18;
				break;
			case 2:
				key = 110;
				break;
			case 3:
				key = 35;
				break;
			default:
				key = 116;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		// Interning makes equal decoded results share one String instance.
		return new String(chars).intern();
	}
}
