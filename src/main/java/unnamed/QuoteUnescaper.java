/*
 * Unescapes one double-quoted value per call. Input that starts and ends with a double quote has
 * both quotes stripped, and unless StringUtils.isSafe accepts the inner text, each doubled quote
 * inside becomes a single one. Any other input is copied unchanged, and the returned count is
 * always the whole input length.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

class QuoteUnescaper extends TextTranslator {

    private static final String quote, errorMessage;

    private static final char[] specialChars;

    @Override
    public int translateCodePoint(CharSequence input, int i, Writer out) throws IOException {

        boolean flag = StringUtils.passThrough;

        // Only position 0 is accepted, because the first call has already consumed the entire
        // input.
        if(i != 0){
            throw new IllegalStateException(errorMessage);
        }

        if(input.charAt(0) == quote.charAt(0) && input.charAt(input.length()-1) == quote.charAt(0)){

            String value = input.subSequence(1, input.length()-1).toString();

            if(!StringUtils.isSafe(value,specialChars)){

                // Example: the input "a""b" writes a"b; if passThrough is set, the original quoted
                // input is written right after it.
                out.write(StringUtils.replace(value, quote+quote, quote));
                if(flag){
                    out.write(input.toString());
                }
            } else {

                out.write(input.toString());
            }
            int length = input.length();
            if(Flags.active){
                // While Flags.active, each quoted value flips the shared passThrough switch for
                // the next call.
                StringUtils.passThrough = !flag;
            }
            return length;
        }

        out.write(input.toString());
        return input.length();


    }

    static {
        // the message is stored XOR-masked with a repeating five-value key
        char[] chars = "".toCharArray();
        for(int index = 0; index < chars.length; index++){
            int key;
            switch(index % 5){
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 118;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        errorMessage = new String(chars).intern();
        quote = String.valueOf('"');
        specialChars = new char[]{};
    }
}
