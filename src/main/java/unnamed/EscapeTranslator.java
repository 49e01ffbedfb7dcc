/*
 * Base for translators that decide per code point whether to escape it. Subclasses implement
 * needsEscape with access to the writer. translateCodePoint returns 1 when it reports true,
 * otherwise 0.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public abstract class EscapeTranslator extends TextTranslator {
    public abstract boolean needsEscape(int codepoint, Writer out) throws IOException;

    @Override
    public final int translateCodePoint(CharSequence input, int index, Writer out) throws IOException {
        int flags = TextTranslator.flags;
        int n = Character.codePointAt(input, index);
        boolean b = needsEscape(n, out);
        if (b) {
            return 1;
        }
        // Only on the 0 path, and only while AppEvent.enabled is set, the shared static
        // TextTranslator.flags counter is incremented.
        if (AppEvent.enabled) {
            flags++;
            TextTranslator.flags = flags;
        }
        return 0;
    }
}
