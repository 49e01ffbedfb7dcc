/*
 * Holds bytes that a subclass's load fills lazily on the first getData call.
 */
package unnamed;

 public abstract class ResourceLoader
{	
	protected byte[] data;
	protected boolean loaded;
	
	protected void ensureLoaded() {		
		load(new ChunkStream());
	}
	
	protected abstract void load(ChunkStream stream);
	
	protected void reset()
	{
	}
	
	public byte[] getData()
	{
		// load runs again on every call until a subclass sets loaded.
		if (!loaded) {
			ensureLoaded();
		}
		
		return data; 
	}
	public static boolean enabled;
}
