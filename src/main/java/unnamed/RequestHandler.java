/*
 * Filters load results. A result without an error has its stream parsed, with the first parsed
 * element set as its owner and the second as its items, and is then dispatched as a track event.
 * An exception is logged and replaced by a new error result with the same source and label.
 * Returns false.
 */
package unnamed;

import java.util.LinkedList;

public class RequestHandler implements EventFilter
{
	@Override
	public boolean accepts(LoadResult result)
	{
		try
		{
			if (result.getError() == null)
			{
				LinkedList loaded = RequestParser.parse(result.getStream());
				ElementList instrument = (ElementList) loaded.get(0);
				Instrument2[] items = (Instrument2[]) loaded.get(1);
				result.setOwner(instrument);
				result.setItems(items);
			}

			EventBus.dispatchTrack(result);
		}
		catch (Exception e)
		{
			ErrorLog.error(e);
			EventBus.dispatchTrack(new LoadResult(this, result.getSource(), result.getLabel(), null, e));
		}

		return false;
	}

	final AppContext owner;
	protected RequestHandler(AppContext owner)
	{
		this.owner = owner;
	}
}
