/*
 * On its own thread, copies an input stream into a temporary file, exports that file through
 * MidiTextExporter into an in-memory buffer, and delivers the bytes to the owning ObjectChannel as
 * a LoadResult under the caller's tag. If any step throws, the error is logged and a LoadResult
 * carrying the exception is delivered instead, so the channel hears back on either path.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class StreamToTempFileThread extends Thread {
    private InputStream input;
    private Object tag;
    final ObjectChannel owner;

    public StreamToTempFileThread(ObjectChannel owner, InputStream input, Object tag) {
        this.owner = owner;
        this.input = input;
        this.tag = tag;
    }

    public void run() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // deleteOnExit covers the case where an exception skips the explicit delete below.
            File temp = File.createTempFile(strings[0] + "tmp", strings[2]);
            temp.deleteOnExit();

            copyStreamToFile(input, temp);
            MidiTextExporter.exportFile(temp, out, strings[1]);
            // The file is removed before delivery, so the result carries only the exported bytes.
            temp.delete();

            owner.deliver(new LoadResult(owner, tag,
                    null, new ByteArrayInputStream(out.toByteArray()), null));
        } catch (Exception e) {
            ErrorLog.error(e);
            owner.deliver(new LoadResult(owner, tag, null, null, e));
        }
    }

    /**
     * The copy is byte by byte, and the buffered stream keeps this from becoming one file write
     * per byte. Both streams are closed only when the copy finishes, and any failure is rethrown
     * to run, which reports it.
     */
    public void copyStreamToFile(InputStream is, File file) throws IOException {
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                    new FileOutputStream(file)));

            int b;
            while ((b = is.read()) != -1) {
                out.writeByte(b);
            }
            is.close();
            out.close();
        } catch (Exception e) {
            throw e;
        }
    }

    

    private static final String[] strings;

    // decodes the obfuscated string table
    static {
        String[] encoded = { "", "", "" };
        strings = new String[encoded.length];
        // Each entry is XORed character by character with a key that repeats every five positions,
        // then interned.
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 5) {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 30;
                    break;
                case 2:
                    mask = 7;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 49;
                    break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            strings[n] = new String(chars).intern();
        }
    }
}
