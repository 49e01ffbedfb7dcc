package unnamed;

class RefreshHandler implements SystemListener
{
	@Override
	public void execute(Region region)
	{
		ProjectIO.enable();		
	}

}
