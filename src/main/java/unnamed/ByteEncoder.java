package unnamed;

/** Marks a codec that encodes byte arrays (QuotedPrintableCodec). */
public interface ByteEncoder
{
}
