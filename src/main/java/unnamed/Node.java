package unnamed;

public interface Node {
	public double getScale();
	
	public double getAngle();
	
	public long getTimestamp();
	
	public double getWeight();
	
	public int getDepth();
	
	public void setDepth(int depth);
	
	public int getCount();
	
	public Node[] getChildren();
	
	public boolean isLeaf();
	
	public int getKind();

}
