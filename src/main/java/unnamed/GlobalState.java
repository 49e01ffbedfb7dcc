/*
 * Two mutable static fields shared process-wide: a verbose flag and a default Score.
 */
package unnamed;

public class GlobalState
{
	public static boolean verbose = false;
	public static Score defaultStore = null;
}
