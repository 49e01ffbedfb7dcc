/*
 * Declares a tree node with a value range, start time, pitch, velocity and children; pitch is the
 * only property it can set.
 */
package unnamed;

public interface Node {
	public double getStartValue();
	
	public double getEndValue();
	
	public long getStartTime();
	
	public double getValueDelta();
	
	public int getPitch();
	
	public void setPitch(int pitch);
	
	public int getVelocity();
	
	public Node[] getChildren();
	
	public boolean isLeaf();
	
	public int getGroupSize();

}
