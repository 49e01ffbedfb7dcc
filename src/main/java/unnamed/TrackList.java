/*
 * A linked list of node groups, with a lookup that returns the first group holding a child whose
 * start time equals the tick exactly, or null when no group does.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public class TrackList extends LinkedList<NodeGroup>
{
    public NodeGroup findTrackAtTick(final long tick) {
        for (final NodeGroup nodeGroup : this) {
            final Iterator<?> children = nodeGroup.getChildren().iterator();
            while (children.hasNext()) {
                if (((Node) children.next()).getStartTime() == tick) {
                    return nodeGroup;
                }
            }
        }
        return null;
    }
}
