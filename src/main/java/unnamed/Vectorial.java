/*
 * Arithmetic contract for a value type T: add and subtract return a T, dot returns a double, and
 * assign, reset, multiplyBy and offsetBy return nothing.
 */
package unnamed;

public interface Vectorial<T>
{

	public T add(T p_Other);

	public T subtract(T p_Other);

	public void assign(T p_Source);

	public void reset();

	public void multiplyBy(double p_Scalar);

	public double dot(T p_Other);
	
	public void offsetBy(double p_ValueToAdd);
}
