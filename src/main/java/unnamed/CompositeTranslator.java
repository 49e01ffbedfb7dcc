package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates with the first of its translators that consumes the code point.
 */
public class CompositeTranslator extends TextTranslator {

	private final TextTranslator[] translators;

	public CompositeTranslator(TextTranslator... translators) {
		this.translators = translators.clone();
	}

	@Override
	public int translateCodePoint(CharSequence input, int index, Writer out) throws IOException {
		for (TextTranslator translator : translators) {
			int consumed = translator.translateCodePoint(input, index, out);
			if (consumed != 0)
				return consumed;
		}
		return 0;
	}
}
