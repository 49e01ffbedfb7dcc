package unnamed;

/**
 * Quad for integers.
 * 
 */
class IntQuad extends Version {
	/**
	 * The primary constructor.
	 * 
	 * @param w The first int.
	 * @param x The second int.
	 * @param y The third int.
	 * @param z The fourth int.
	 */
	public IntQuad(int w, int x, int y, int z) {
		super(w, x, y, z);
	}
}
