/*
 * Holds an OSC message's address and arguments and encodes them. load writes the address, then a
 * ',' type-tag string built from each argument's type, then the arguments, and caches the bytes as
 * data.
 */
package unnamed;

/**
 * An OSC message: an address and its arguments (Integer, Float, Long, Double or String).
 */
public class MethodCall extends ResourceLoader {

	private final String address;
	private final Object[] params;

	public MethodCall(String address, Object[] params) {
		this.address = address;
		// A null argument array becomes empty, so load writes only ','.
		this.params = params != null ? params : new Object[0];
	}

	public String getMethodName() {
		return address;
	}

	public Object[] getParams() {
		return params;
	}

	@Override
	protected void load(ChunkStream out) {
		out.writeString(address);
		StringBuilder tags = new StringBuilder(",");
		for (Object param : params)
			tags.append(ChunkStream.typeOf(param));
		out.writeString(tags.toString());
		for (Object param : params)
			out.write(param);
		data = out.toByteArray();
		loaded = true;
	}
}
