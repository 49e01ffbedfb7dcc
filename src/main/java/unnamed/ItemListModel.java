/*
 * Presents the owning dialog's menu items as a Swing list model. It reads the owner's array again
 * on each call, so size and elements follow the owner's current state. Entries at indexes below
 * the owner's threshold come back as new strings wrapped between two table values. The others are
 * returned as the stored objects.
 */
package unnamed;

import javax.swing.AbstractListModel;

class ItemListModel extends AbstractListModel<Object> {

	final ListChooserDialog owner;

	ItemListModel(ListChooserDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int getSize() {
		// Recomputed on every call, with no cached count.
		return ListChooserDialog.getMenuItems(owner).length;
	}

	@Override
	public Object getElementAt(int index) {
		
		//Items below the threshold are wrapped in a prefix and a suffix
		if (index < ListChooserDialog.getThreshold(owner)) return new StringBuilder(strings[0]).append(ListChooserDialog.getMenuItems(owner)[index]).append(strings[1]).toString();

		// At or above the threshold the element is returned unchanged, so it need not be a String.
		return ListChooserDialog.getMenuItems(owner)[index];
		
	}

	private static final String[] strings;

	static {

		String[] values = new String[2];
		String value = "";
		// -1 marks the first pass, which fills entry 0 and switches to 0. The second pass fills
		// entry 1 and ends the loop.
		int maskIndex = -1;

		while (true) {
			char[] array = value.toCharArray();
			int length = array.length;
			int counter = 0;

			if (length > 0) do {
				char currentChar = array[counter];
				int maskValue;

				switch (counter % 5) {
				case 0: {
					maskValue = 35;
					break;
				}
				case 1: {
					maskValue = 110;
					break;
				}
				case 2: {
					maskValue = 79;
					break;
				}
				case 3: {
					maskValue = 72;
					break;
				}
				default: {
					maskValue = 68;
					break;
				}
				}

				array[counter] = (char) (currentChar ^ maskValue);
				counter++;
			} while (counter < length);

			value = new String(array).intern();

			if (maskIndex == 0) {
				values[1] = value;
				break;
			}

			values[0] = value;
			value = "";
			maskIndex = 0;
		}

		strings = values;
	}
}
