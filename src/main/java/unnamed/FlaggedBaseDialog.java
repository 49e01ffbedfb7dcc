/*
 * AppEvent built from the given object and flag, with 0 as the middle argument.
 */
package unnamed;

public class FlaggedBaseDialog extends AppEvent {

	public FlaggedBaseDialog(Object o, boolean b) {
		super(o, 0, b);

	}

}
