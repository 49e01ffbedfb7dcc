/*
 * A Version whose fourth constructor argument is always zero.
 */
package unnamed;

class FixedSizeBuffer extends Version
{
	public FixedSizeBuffer(int majorNumber, int minorNumber, int buildNumber)
	{
		super(majorNumber, minorNumber, buildNumber, 0);
	}
}
