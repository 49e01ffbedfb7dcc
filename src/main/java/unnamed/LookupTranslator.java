/*
 * Translates text by replacing the longest key that matches at a given position with its mapped
 * value. The constructor records the shortest and longest key lengths. translateCodePoint tries
 * candidate lengths from the longest down to the shortest, writes the first value found and
 * returns how many input characters it consumed. It returns 0 when no key matches.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

public class LookupTranslator extends TextTranslator {

    private final HashMap<CharSequence, CharSequence> replacementValues;

    private final int minLength;

    private final int maxLength;

    /**
     * Each item is a pair: element 0 is the key and element 1 is its replacement. A later
     * duplicate key overwrites an earlier one. With null items, minLength stays Integer.MAX_VALUE
     * and maxLength stays 0.
     */
    public LookupTranslator(final CharSequence[]... translationItems) {

        this.replacementValues = new HashMap<CharSequence, CharSequence>();

        int shortest = Integer.MAX_VALUE;
        int longest = 0;
        if (translationItems != null) {
            for (CharSequence[] item : translationItems) {
                replacementValues.put(item[0], item[1]);
                int length = item[0].length();
                if (length < shortest) {
                    shortest = length;
                }
                if (length > longest) {
                    longest = length;
                }
            }
        }
        minLength = shortest;
        maxLength = longest;
    }

    @Override
    public int translateCodePoint(final CharSequence input, final int index,
            final Writer out) throws IOException {

        int maxLen = maxLength;
        // The longest candidate is clipped to the characters left in the input. For example, with
        // 5- and 4-character keys and a 5-character input at index 1, only 4 characters remain, so
        // lengths start at 4.
        if (index + maxLength > input.length()) {
            maxLen = input.length() - index;
        }

        // when the mode flag is set, the shared toggle flips and the first length check is skipped
        boolean checkMin = true;
        if (TextTranslator.mode != 0) {
            FlowFlags.toggled = !FlowFlags.toggled;
            checkMin = false;
        }

        // Counts down from the longest length, so the longest key wins. With keys "&lt;" and "&l",
        // input "&lt;" matches at length 4 and the method returns 4.
        for (int length = maxLen; ; length--) {
            if (checkMin && length < minLength) {
                // Returning 0 tells the caller that no key starts here.
                return 0;
            }
            checkMin = true;
            CharSequence seq = input.subSequence(index, index + length);
            CharSequence result = replacementValues.get(seq);
            if (result != null) {
                out.write(result.toString());
                return length;
            }
        }
    }

}
