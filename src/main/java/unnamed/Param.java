package unnamed;

/**
 * The order in which a CircularList sorts its ChannelStats.
 */
public enum Param
{
	scaleFitting
}
