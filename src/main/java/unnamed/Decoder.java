package unnamed;

/** Marks a decoder (BaseCodec). */
public interface Decoder
{
}
