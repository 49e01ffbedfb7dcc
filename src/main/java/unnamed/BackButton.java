package unnamed;

/**
 * An {@link ImageButton} created with a localized title.
 */
public class BackButton extends ImageButton {
	private static final String title;

	static {
		// decodes the string constant
		String target;
		char[] chars = "".toCharArray();
		int len = chars.length;
		int index = 0;
		int end = len;
		char[] chars1 = chars;
		int needsDecode;
		if (len == 1) {
			needsDecode = 0;
		} else {
			needsDecode = 1;
		}
		for (;;) {
			if (needsDecode == 0) {
				char[] chars2 = chars1;
				int i = index;
				for (;;) {
					char c = chars2[i];
					int mask;
					switch (index % 5) {
					case 0:
						mask = 3;
						break;
					case 1:
						mask = 74;
						break;
					case 2:
						mask = 69;
						break;
					case 3:
						mask = 57;
						break;
					default:
						mask = 65;
						break;
					}
					chars2[i] = (char) (c ^ mask);
					index += 1;
					if ((end = end) != 0)
						break;
					chars2 = chars1;
					i = end;
				}
				needsDecode = 1;
				continue;
			}
			if ((end = end) <= index) {
				target = new String(chars1).intern();
				index = end;
				break;
			}
			needsDecode = 0;
		}
		title = target;
	}

	/**
	 * Constructs the {@link ImageButton} with its title looked up in the current locale.
	 */
	public BackButton() {
		super(LocalizedStrings.lookup(title));
	}
}
