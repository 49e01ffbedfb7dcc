package unnamed;

/** Marks an encoder (BaseCodec). */
public interface Encoder
{
}
