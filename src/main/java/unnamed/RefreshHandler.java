/*
 * Flags the project as modified through ProjectIO on every region event it receives.
 */
package unnamed;

class RefreshHandler implements SystemListener
{
	@Override
	public void onRegion(Region region)
	{
		ProjectIO.markModified();		
	}

}
