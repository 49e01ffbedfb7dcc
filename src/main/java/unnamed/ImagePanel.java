/*
 * Shows one image anchored to the panel's bottom edge, with the panel's size taken from the image
 * once it has loaded. The filename constructor hands off to the Image constructor, which measures
 * the image and then builds a GroupLayout whose single gap reports that size as preferred.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

  public class ImagePanel extends JPanel {
	private static final long serialVersionUID = -1431601658731775468L;

	public ImagePanel(String imageFilename) {
		this(UiLayout.loadImage(imageFilename));
	}
	
	public ImagePanel(Image image) {
		MediaTracker m = new MediaTracker(this);
		
		this.image = image;
		
		// a blank placeholder (missing art) leaves the size to the layout
		if (image != null && !(image instanceof java.awt.image.BufferedImage)) {
			// MediaTracker blocks until a toolkit image has loaded, since its width and height
			// read -1 before that; a BufferedImage already knows its size.
			m.addImage(image, 0);
			try {
				m.waitForAll();
			} catch (InterruptedException e) {
				// An interrupt is logged, and construction goes on with whatever size the image
				// then reports.
				ErrorLog.error(e);
			}
			Dimension size = new Dimension(
				image.getWidth(null), image.getHeight(null));
			
			this.setPreferredSize(size);
			this.setMaximumSize(size);
			this.setSize(size);
		}
		
		this.setLayout(null);
		initLayout();
	} 

	@Override
	public void paintComponent (Graphics g) {
	   super.paintComponent(g);
	   if (image != null)
	   {
		   // For a 200-pixel-high panel and a 150-pixel image, y is 50; a shorter panel gives a
		   // negative y and crops the top.
		   int y = this.getSize().height - image.getHeight(null);
		   g.drawImage(image, 0, y, null);
	   }
	}

	private void initLayout() {
		this.setFont(UiLayout.fontLarge14);
		this.setName(panelName);
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);

		this.setOpaque(true);
		
		int w = this.getPreferredSize().width;
		int h = this.getPreferredSize().height;
		
		// A non-positive preferred width becomes a 1 by 1 gap, so the panel can still stretch up
		// to Short.MAX_VALUE.
		if (w <= 0) {
			w = 1;
			h = 1;
		}		
		
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, w, Short.MAX_VALUE)
		);
		
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, h, Short.MAX_VALUE)
		);
		
	}
	
	
	protected Image image;
	
	private static final String panelName = "";
}
