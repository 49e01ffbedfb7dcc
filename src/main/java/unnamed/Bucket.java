/*
 * An AppEvent that keeps a start and end index, a scale equal to start divided by the sequencer's
 * length, and a bounds pair computed from that scale by the current Score.
 */
package unnamed;

public class Bucket extends AppEvent
{
  final int start;
  final int end;
  final double scale;
  private final double[] bounds;
  static int defaultLimit = SettingsStore.defaultLevel;

  public Bucket(Sequencer paramSequencer, int paramInt1, int paramInt2, int paramInt3)
  {
    super(paramSequencer, paramInt1, paramInt2);
    this.start = paramInt2;
    this.end = paramInt3;
    // Start is cast to double so the ratio is not truncated; for example, start 30 over length 120
    // gives 0.25.
    this.scale = (paramInt2 / (double) paramSequencer.getLength());
    this.bounds = Score.current().computeBounds(this.scale);
  }

  public int getDefaultLimit() {
    return defaultLimit;
  }

  public int getEnd() {
    return this.end;
  }

  public int getStart() {
    return this.start;
  }

  public double getScale() {
    return this.scale;
  }

  public double getBoundsMax() {
    return this.bounds[1];
  }

  /**
   * Only the lower bound is truncated to int, while getBoundsMax returns the upper bound as a
   * double.
   */
  public int getBoundsMin() {
    return (int)this.bounds[0];
  }
}
