/*
 * Flashes a fading copy of the pressed image over the button after each mouse release. A 50 ms
 * Swing timer lowers the alpha and rebuilds a RescaleOp from it, and painting draws the image
 * through that op on top of the normal button for as long as the timer field is set.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

import javax.swing.Timer;

public class FadeImagePanel extends OverlayImageButton implements ActionListener {
	Timer t;
	float alpha = 1f;
	float[] offsets = new float[4];
	RescaleOp rop;
	
	BufferedImage img2;
	
	public FadeImagePanel(TrackPane parent, Image up, Image over, Image down) {
		super(parent, up, over, down, "");
		img2 = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g2 = img2.getGraphics();
		g2.drawImage(down, 0, 0, this.getWidth(), this.getHeight(), null);
		
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(isRunning()) {
			((Graphics2D) g).drawImage(img2, rop, 0, 0);
		} 
	}
	
	public boolean isRunning() {
		if(t != null)
			return true;
		return false;
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		if(!isRunning()) {
			t = new Timer(50, this);
			t.start();
		}
		// Alpha is reset after the timer check, so a release during a fade restarts it at full
		// strength without starting a second timer.
		setAlpha(1f);
	}
	
	
	private void setAlpha(float f) {
		alpha = f;
		// Scaling all four channels with zero offsets fades the overlay's colour and alpha
		// together.
		float[] scales = new float[] { alpha, alpha, alpha, alpha };
		rop = new RescaleOp(scales, offsets, null);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Starting from 1.0 and losing 0.055 per tick, alpha is 0.01 after 18 ticks and -0.045
		// after 19, so the fade stops after about 19 ticks, roughly 950 ms.
		setAlpha(alpha -.055f);
		if(alpha < 0) {
			t.stop();
			t = null;
		} 
		repaint();
	}
}
