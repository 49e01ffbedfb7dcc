package unnamed;

/** Marks a codec that decodes byte arrays (QuotedPrintableCodec). */
public interface ByteDecoder
{
}
