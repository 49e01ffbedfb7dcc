/*
 * Listener contract that answers whether a given LoadResult is accepted.
 */
package unnamed;

import java.util.EventListener;

public interface EventFilter extends EventListener {

	public boolean accepts(LoadResult array);

}
