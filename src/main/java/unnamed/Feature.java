package unnamed;

/** Marks a codec feature (SoundSink extends it). */
public interface Feature
{
}
