/*
 * Translates text code point by code point onto a Writer, letting subclasses handle chosen code
 * points and copying the rest unchanged. translate wraps translateTo with a StringWriter,
 * translateTo drives translateCodePoint across the input, and compose chains this translator ahead
 * of others.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public abstract class TextTranslator {

    private final static String writerNullMessage = decode("");

    // XOR-decodes an obfuscated string literal
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Translate the code point at the given index onto a Writer.
     *
     * @param input  CharSequence that is being translated
     * @param index  int representing the current point of translation
     * @param out Writer to translate the text to
     * @return int count of codepoints consumed
     * @throws IOException if writing to the Writer fails
     */
    public abstract int translateCodePoint(final CharSequence input, final int index, final Writer out) throws IOException;

    public final String translate(final CharSequence input) {
        if (input == null) {
            return null;
        }
        try {
            // Twice the input length is only an initial capacity hint; the StringWriter grows as
            // needed.
            final StringWriter sw = new StringWriter(input.length() * 2);
            translateTo(input, sw);
            return sw.toString();
        } catch (final IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    public final void translateTo(final CharSequence input, final Writer writer) throws IOException {
        // A null writer is rejected before a null input is checked, so translateTo(null, null)
        // throws rather than returning.
        if (writer == null) {
            throw new IllegalArgumentException(TextTranslator.writerNullMessage);
        }
        if (input == null) {
            return;
        }

        for (int pos = 0, len = input.length(); pos < len;) {
            final int consumed = translateCodePoint(input, pos, writer);

            // consumed counts code points, not chars, so each is stepped over by its char width;
            // for example, consuming one surrogate-pair emoji at pos 0 moves pos to 2.
            if (consumed != 0) {
                for (int pt = 0; pt < consumed; pt++) {
                    pos += Character.charCount(Character.codePointAt(input, pos));
                }
            } else {
                final char[] chars = Character.toChars(Character.codePointAt(input, pos));
                writer.write(chars);
                pos += chars.length;
            }
        }
    }

    public final TextTranslator compose(final TextTranslator... translators) {
        // This translator runs first, followed by the given ones in their order.
        final TextTranslator[] chain = new TextTranslator[translators.length + 1];
        chain[0] = this;
        System.arraycopy(translators, 0, chain, 1, translators.length);
        return new CompositeTranslator(chain);
    }

    public static int flags;
    public static int mode;

    public static String hexOf(final int castChar) {
        return Integer.toHexString(castChar).toUpperCase(Locale.ENGLISH);
    }

}
