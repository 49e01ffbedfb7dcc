/*
 * Holds mutable public static timing values: long delays, most named as millisecond or second
 * amounts, and two 0.1 factors. None are final, so code anywhere can change them for every reader
 * at runtime.
 */
package unnamed;

public class TimingConfig
{
	public static double scaleFactor = 0.1;
	public static long abandonDelay = 2000L,
			anyModeDelay = 200L,
			autoPlayModeDelay = 300L,
			fiftyMs = 50L,
			oneSecond = 1000L,
			oneMs = 1L,
			defaultDelay = 500L,
			halfSecond = 500L,
			eighthSecond = 125L,
			quarterSecond = 250L,
			fiveHundredMs = 500L,
			threeHundredMs = 300L,
			thousandMs = 1000L,
			threeSeconds = 3000L,
			threeUnits = 3L,
			twoThousandMs = 2000L,
			twoHundredFiftyMs = 250L;
	public static double secondaryFactor = 0.1;
	public static long fiveSeconds = 5000L;
}
