package unnamed;

class StringUtils {
	/** Steers a branch of QuoteUnescaper only; keeps its default. */
	static boolean passThrough;

	/** True when the text holds none of the given characters. */
	static boolean isSafe(String text, char[] chars) {
		for (char c : chars)
			if (text.indexOf(c) >= 0)
				return false;
		return true;
	}

	static String replace(String text, String target, String replacement) {
		return text.replace(target, replacement);
	}
}
