/*
 * Holds a shared default size of 1100 by 780.
 */
package unnamed;

import java.awt.Dimension;

public class LayoutConstants {
	public static final Dimension defaultSize = new Dimension(1100, 780);
}
