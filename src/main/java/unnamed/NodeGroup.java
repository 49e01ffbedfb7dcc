package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of nodes, such as the notes of one track.
 */
public class NodeGroup
{
	private final List<Node> children = new ArrayList<Node>();

	public void add(Node node)
	{
		children.add(node);
	}

	public List<Node> getChildren()
	{
		return children;
	}
}
