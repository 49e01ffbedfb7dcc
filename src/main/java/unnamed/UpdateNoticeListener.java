/*
 * Receives each UpdateNotice that UpdateChecker.notifyListeners passes on.
 */
package unnamed;

import java.util.EventListener;

public interface UpdateNoticeListener extends EventListener
{
	public abstract void stateChanged(final UpdateNotice notice);
}
