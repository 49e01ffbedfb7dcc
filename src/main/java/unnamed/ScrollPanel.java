/*
 * A panel fixed at 130 pixels high, holding a canvas, a toggle button and a vertical scroll bar
 * bound to the canvas; layoutChildren pins the 17-pixel toggle and scroll bar to the right and
 * gives the canvas the remaining width, and color-setting changes repaint the canvas.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JComponent;

public class ScrollPanel extends JComponent implements ColorListener {
	Canvas canvas =new Canvas();
	JComponent toggle = new StateImageButton(UiLayout.uiImage56,UiLayout.uiImage57,UiLayout.uiImage58);
	ScrollBar scrollBar;

	public ScrollPanel() {
		boolean debug = MainWindow.debug;
		toggle.setSize(17, 17);
		toggle.addMouseListener(new ShowWindowOnClickListener(this));
		scrollBar=new ScrollBar(canvas);
		scrollBar.setSize(17, 233);
		add(canvas);
		add(toggle);
		add(scrollBar);
		addComponentListener(new ResizeShowListener(this));
		AppContext.getInstance().getSettings().getColorSettings().addListener(this);
		this.setSize(UiLayout.bodySize.width,130);
		this.setPreferredSize(new Dimension(UiLayout.bodySize.width, 130));
		this.setMinimumSize(new Dimension(0, 130));
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, 130));
		if (DebugFlags.active) {
			MainWindow.debug = !debug;
		}
	}
	protected void layoutChildren() {
		// On Windows the right column moves 16 pixels further in; for example, width 400 puts it
		// at x 367 there and at x 383 elsewhere.
		int offset = Constants.isWindows ? 16 : 0;
		int tmpX = this.getWidth() - 17 - offset;
		final int top = UiLayout.uiImage56.getHeight(this);
		int scrollHeight = Math.max(getHeight() - top, 0);
		toggle.setLocation(tmpX, 0);
		scrollBar.setLocation(tmpX, top);
		scrollBar.setSize(17, scrollHeight);
		canvas.setSize(tmpX - 1, getHeight());
	}
	public Canvas getCanvas(){
		return canvas;
	}
	@Override
	public void onColorChanged(int i) {
		canvas.repaint();
	}

}
