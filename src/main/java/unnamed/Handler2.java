package unnamed;

public abstract class Handler2
{

	public Handler2()
	{
		super();
	}

	public abstract void handle(NamedEntry entry);

}
