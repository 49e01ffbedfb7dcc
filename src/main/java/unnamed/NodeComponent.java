package unnamed;

import javax.swing.JComponent;

public abstract class NodeComponent extends JComponent {
	protected NodeComponent parent;
	protected NodeComponent child;   
	protected String name;  
	protected boolean selected;
	protected boolean visible = true;
	public static boolean debugMode;
	
	public String getNodeName() {
		return name;
	}

	public NodeComponent getParentNode() {
		return parent;
	}

	public NodeComponent getChild() {
		return child;
	}

	public void setChild(NodeComponent child) {
		this.child = child;
	}
	
	public boolean hasParent() {
		return parent != null ? true : false;
	}

	public boolean hasChild() {
		return child != null ? true : false;
	}

	public boolean isNodeVisible() {
		return visible;
	}

	public boolean isSelected() {
		return selected;
	}
	
	public abstract void layoutChildren();   

	public abstract boolean isExpandable(); 
	
	public void onSelectionChanged(boolean toggle) {} 

	public boolean canClose() {
		return true;
	}

	public void applyChanges() {
	}



}
