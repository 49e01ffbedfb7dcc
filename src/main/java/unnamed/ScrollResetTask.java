/*
 * Runnable that moves the vertical scroll bar of the panel's scroll pane back to the top.
 */
package unnamed;

class ScrollResetTask implements Runnable {
	final PanelHelper panel;
	
	ScrollResetTask(PanelHelper panel) {
		super();
		this.panel = panel;
	} 	
	
	@Override
	public void run() {

		PanelHelper.getScrollPane(panel).getVerticalScrollBar().setValue(0);
		
	}
	
}
