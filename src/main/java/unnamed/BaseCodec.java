package unnamed;

public abstract class BaseCodec implements Decoder, Encoder {

    /**
     * Pad byte used in padding.
     */
    protected final byte PAD = (byte) '=';

    /**
     * Size of an unencoded block.
     */
    private final int unencodedBlockSize;

    /**
     * Size of an encoded block.
     */
    private final int encodedBlockSize;

    /**
     * Line length used for chunking; zero disables chunking.
     * Rounded down to the nearest multiple of encodedBlockSize.
     */
    protected final int lineLength;
    private final int lineSeparatorLength;
    protected byte[] buffer;
    private int readPos;
    protected int currentLinePos;
    protected int writePos;
    protected boolean eof;
    protected int modulus;

    public static int debugFlag = 0;

    /**
     * @param unencodedBlockSize - the size of an unencoded block
     * @param encodedBlockSize - the size of an encoded block
     * @param lineLength - if > 0, use chunking with a length lineLength
     * @param lineSeparatorLength - the line separator length, ignored if
     *                              chunking is turned off (i.e. lineLength <= 0)
     */
    protected BaseCodec(final int unencodedBlockSize,
                        final int encodedBlockSize,
                        final int lineLength,
                        final int lineSeparatorLength) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        int finalSize = 0;
        if (lineLength > 0 && lineSeparatorLength > 0) {
            try {
                finalSize = (lineLength / encodedBlockSize) * encodedBlockSize;
            } catch (final RuntimeException re) {
				throw re;
			}
        }
        this.lineLength = finalSize;
        this.lineSeparatorLength = lineSeparatorLength;
    }

    /**
     * @return The amount of bytes available for reading from the buffer.
     */
    int available() {
        return (this.buffer != null) ? this.writePos - this.readPos : 0;
    }

    protected int getDefaultBufferSize() {
        return 8192;
    }

    private void resizeBuffer() {
        if (this.buffer == null) {
            this.buffer = new byte[getDefaultBufferSize()];
            this.writePos = 0;
            this.readPos = 0;
        } else {
            final byte[] b = new byte[this.buffer.length * 2];
            System.arraycopy(this.buffer, 0, b, 0, this.buffer.length);
            this.buffer = b;
        }
    }

    /**
     * Ensure that the buffer has room for <code>size</code> bytes
     *
     * @param size minimum spare space required
     */
    protected void ensureBufferSize(final int size) {
        if ((this.buffer == null) || (this.buffer.length < (this.writePos + size))) {
            resizeBuffer();
        }
    }

    /**
     * Extracts buffered data into the provided byte[] array, starting
     * at position bPos, up to a maximum of bAvail bytes.  Returns how
     * many bytes were actually extracted.
     *
     * @param b The byte[] array in which to store the extracted result
     * @param bPos Position in b to start extracting data to
     * @param bAvail Amount of space available in b for data
     * @return The amount of data extracted
     */
    int readResults(final byte[] b, final int bPos, final int bAvail) {
        if (this.buffer != null) {
            final int len = Math.min(available(), bAvail);
            try {
                System.arraycopy(this.buffer, this.readPos, b, bPos, len);
            } catch (final RuntimeException re) {
				throw re;
			}
            this.readPos += len;
            if (this.readPos >= this.writePos) {
                this.buffer = null;
            }
            return len;
        }
        return this.eof ? -1 : 0;
    }

    private void reset() {
        this.buffer = null;
        this.modulus = 0;
        this.eof = false;
        this.currentLinePos = 0;
        this.readPos = 0;
        this.writePos = 0;
    }

    /**
     * Runs the whole array through {@link #encode(byte[], int, int)} and
     * returns the buffered result; null or empty input is returned as is.
     */
    public byte[] decode(final byte[] pArray) {
        reset();
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        encode(pArray, 0, pArray.length);
        encode(pArray, 0, -1);
        final byte[] result = new byte[this.writePos - this.readPos];
        readResults(result, 0, result.length);
        return result;
    }

	abstract void encode(byte[] pArray, int i, int length);

    protected abstract boolean isInAlphabet(byte basen);

    protected boolean containsAlphabetOrPad(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (int i = 0; i < arrayOctet.length; i++) {
            if (PAD == arrayOctet[i] || isInAlphabet(arrayOctet[i])) {
                return true;
			}
        }
        return false;
    }

    /**
     * Calculates the amount of space needed to encode the supplied array.
     *
     * @param pArray byte[] array which will later be encoded
     *
     * @return amount of space needed to encoded the supplied array.
     */
    public long getEncodedLength(final byte[] pArray) {
        // Whole encoded blocks needed for the input
        final long len = (long) ((pArray.length + this.unencodedBlockSize - 1) /
                this.unencodedBlockSize) * this.encodedBlockSize;
		long lastStep = len;
        if (this.lineLength > 0) { // We're using chunking
            // Round up to nearest multiple
            lastStep += ((lastStep + this.lineLength - 1) /
                    this.lineLength) * this.lineSeparatorLength;
        }
        return lastStep;
    }

}
