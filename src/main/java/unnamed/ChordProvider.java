/*
 * Holds one shared Score reference, which starts out null.
 */
package unnamed;

public class ChordProvider {
	
	public static Score provider = null;

}
