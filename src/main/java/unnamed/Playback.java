package unnamed;

/**
 * The playback position in the song that is being analysed or exported: a position in beats,
 * and the bar and beat it falls on.
 */
public final class Playback
{
	private static Score score;
	private static double position;
	private static double[] barAndBeat = { 0, 0 };

	private Playback()
	{
	}

	public static void setScore(Score s)
	{
		score = s;
	}

	public static void setPosition(double beats)
	{
		position = beats;
	}

	/** Recomputes the bar and beat of the position for the score's meter. */
	public static void update()
	{
		if (score != null)
			barAndBeat = score.toBarAndBeat(position);
	}

	public static Score getScore() { return score; }
	public static double getPosition() { return position; }
	public static double[] getBarAndBeat() { return barAndBeat.clone(); }
}
