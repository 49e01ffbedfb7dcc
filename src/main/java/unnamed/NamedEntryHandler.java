/*
 * Base for callbacks that act on each NamedEntry passed to handle.
 */
package unnamed;

public abstract class NamedEntryHandler
{

	public NamedEntryHandler()
	{
		super();
	}

	public abstract void handle(NamedEntry entry);

}
