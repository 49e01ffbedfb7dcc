/*
 * Describes a layout by its label, width, height, ratio and an array of Playable parts.
 */
package unnamed;

public abstract interface Layout
{
  public abstract String label();

  public abstract int width();

  public abstract int height();

  public abstract double ratio();

  public abstract Playable[] parts();
}
