/*
 * Shows one notification at a time as a translucent rounded panel, centred near the top of the
 * frame, with an optional icon, a title, wrapped body text, and right-aligned header and footer
 * lines. Fading in and out is driven by a 30 ms Swing timer running a FadeAnimator, which reads
 * and writes this overlay's state through the package-level static accessors at the end. A global
 * AWT mouse listener forwards clicks on the panel to the notification's click listener. Hovering
 * snaps a fading panel back to full opacity and holds off the hide timer until the pointer leaves.
 * Element types 3 and 4 from the event bus turn hold mode on and off; turning it on puts the
 * current notification back at the head of the pending queue and fades it out.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class NotificationOverlay extends JComponent implements OverlayView, AWTEventListener, FrameListener {
   /**
    * Direction of the current or last fade: true while fading in or fully shown, false while
    * fading out or hidden.
    */
   private boolean shown = false;
   private float alpha = 0.0F;
   /**
    * Null whenever no fade is running; setText refuses to change the text unless this is null and
    * the panel is hidden.
    */
   private Timer animationTimer = null;
   private MouseAdapter mouseHandler = new OverlayMouseListener(this);
   private boolean hideRequested = false;
   /**
    * Painted panel shape in component coordinates, rebuilt on every paint and cleared when the
    * text changes; it stays null until the first paint, so hit tests fail before then.
    */
   private RoundRectangle2D bounds;
   /**
    * Left edge of the panel, recomputed in each paint from the frame width.
    */
   private int originX = 50;
   private AttributedString text = null;
   /**
    * Cached panel content height; 0 means the next paint must measure it again.
    */
   private float height = 0.0F;
   /**
    * Built lazily from the current text and reused by both the measuring pass and the drawing
    * pass.
    */
   private LineBreakMeasurer lineMeasurer;
   private int textStart;
   private int textEnd;
   private final JFrame frame;
   private final FadeAnimator fadeAnimator = new FadeAnimator(this);
   private boolean hidePending = false;
   /**
    * One-shot timer whose action runs HideTimerAction; it is stopped while the pointer is over the
    * panel.
    */
   private final Timer hideTimer;
   private boolean holding = false;
   private Notification message;
   private static NotificationOverlay instance;
   /**
    * Always a LinkedList, which lets setHolding push a notification back onto the front.
    */
   private Queue<Notification> pendingMessages = new LinkedList<>();
   private static final String[] strings;
   public static Image icon;
   private static final Color backgroundColor = new Color(210, 210, 210);
   private static final Font titleFont;
   private static final Font bodyFont;

   static {
      // Both fonts below use the family name held in strings[1]; strings[0] is the message of the
      // exception thrown by setText.
      strings = new String[]{decode(""), decode("")};
      icon = UiLayout.uiImage21;
      titleFont = new Font(strings[1], Font.BOLD, 12);
      bodyFont = new Font(strings[1], Font.PLAIN, 10);
   }

   // XOR-decodes an obfuscated string literal
   private static String decode(String encoded) {
      // Each character is XORed with one of five keys picked by its index modulo 5, and the result
      // is interned.
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key = 4;
               break;
            case 1:
               key = 34;
               break;
            case 2:
               key = 106;
               break;
            case 3:
               key = 107;
               break;
            default:
               key = 126;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Blocks the calling thread until the shared icon image is loaded, then registers for all mouse
    * and mouse-motion events application-wide, plus frame events from the event bus.
    */
   public NotificationOverlay(JFrame frame) {
      this.frame = frame;
      this.setOpaque(false);
      instance = this;
      // Notifications auto-hide after 5 s by default; when the pointer leaves during a pending
      // hide, the delay is shortened to 1 s.
      this.hideTimer = new Timer(5000, new HideTimerAction(this));
      this.hideTimer.setRepeats(false);
      MediaTracker tracker = new MediaTracker(this);
      tracker.addImage(UiLayout.uiImage21, 1);

      try {
         // An interrupt is only logged, and construction goes on with the image possibly not yet
         // loaded.
         tracker.waitForAll();
      } catch (InterruptedException e) {
         ErrorLog.error(e);
      }

      Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
      EventBus.addFrameListener(this);
   }

   @Override
   public void eventDispatched(AWTEvent event) {
      boolean altFlow = MainWindow.altFlow;
      if (event instanceof MouseEvent) {
         MouseEvent mouseEvent = (MouseEvent)event;
         // The listener sees events from every window, so it ignores any event not coming from
         // this overlay's frame.
         if (!SwingUtilities.isDescendingFrom(mouseEvent.getComponent(), this.frame)) {
            return;
         }

         // Converts the event into glass-pane coordinates, the same space that the painted bounds
         // are tested in.
         MouseEvent glassEvent = SwingUtilities.convertMouseEvent(mouseEvent.getComponent(), mouseEvent, this.frame.getGlassPane());
         if (mouseEvent.getID() == MouseEvent.MOUSE_CLICKED) {
            // A click is forwarded only when the panel is shown, the click falls inside it, and
            // the notification has a click listener.
            if (!this.shown || !this.isInside(glassEvent.getPoint()) || this.message == null || this.message.getClickListener() == null) {
               return;
            }

            this.message.getClickListener().mouseClicked(glassEvent);
            if (!altFlow) {
               return;
            }
         }

         // Apart from a click that falls through when MainWindow.altFlow is set, only pointer
         // moves reach the hover logic below.
         if (mouseEvent.getID() != MouseEvent.MOUSE_MOVED) {
            return;
         }

         // When the pointer is outside the panel: if it is fading out, restart the paused fade; if
         // a hide was deferred while hovering, restart the hide timer with a 1 s delay, unless the
         // display time is 0.
         if (!this.isInside(glassEvent.getPoint())) {
            this.removeMouseListener(this.mouseHandler);
            synchronized(this) {
               if (!this.shown) {
                  if (this.animationTimer == null) {
                     return;
                  }

                  this.animationTimer.start();
                  if (!altFlow) {
                     return;
                  }
               }

               if (this.hideRequested) {
                  if (this.message.getDisplayTime() != 0) {
                     this.hideTimer.setInitialDelay(1000);
                     this.hideTimer.start();
                     return;
                  }

                  return;
               }

               return;
            }
         }

         // When the pointer is over the panel, the click handler is attached only for clickable
         // notifications.
         if (this.message != null && this.message.getClickListener() != null) {
            this.addMouseListener(this.mouseHandler);
         }

         synchronized(this) {
            // A display time of 0 leaves hovering without effect. Otherwise a fade-out in progress
            // is stopped and alpha snaps back to 0.85, and a pending hide is cancelled and marked
            // so that leaving restarts it.
            if (this.message != null && this.message.getDisplayTime() != 0) {
               if (!this.shown && this.animationTimer != null) {
                  this.animationTimer.stop();
                  this.alpha = 0.85F;
                  this.repaint();
               }

               if (this.hidePending) {
                  this.hideTimer.stop();
                  this.hideRequested = true;
               }
            }
         }
      }

   }

   @Override
   public boolean contains(int x, int y) {
      // Swing uses contains for mouse hit testing, so a notification without a click listener
      // covers no points and mouse events pass through to components underneath.
      return this.message != null && this.message.getClickListener() != null && this.bounds != null ? this.bounds.contains(x, y) : false;
   }

   /**
    * If a fade timer already exists it keeps running and only the shown flag changes direction;
    * otherwise a new timer starts at once with no initial delay.
    */
   protected synchronized void fadeIn() {
      this.shown = true;
      this.setVisible(true);
      if (this.animationTimer == null) {
         this.animationTimer = new Timer(30, this.fadeAnimator);
         this.animationTimer.setInitialDelay(0);
         this.animationTimer.start();
      }

   }

   protected synchronized void fadeOut() {
      this.shown = false;
      if (this.animationTimer == null) {
         this.animationTimer = new Timer(30, this.fadeAnimator);
         this.animationTimer.setInitialDelay(0);
         this.animationTimer.start();
      }

   }

   /**
    * Reverses the current direction; when MainWindow.altFlow is set, a shown panel also gets
    * fadeIn right after fadeOut.
    */
   protected void toggle() {
      if (this.shown) {
         this.fadeOut();
         if (!MainWindow.altFlow) {
            return;
         }
      }

      this.fadeIn();
   }

   private void setText(String value) {
      // The text can change only while fully hidden and idle. Clearing height, measurer and bounds
      // makes the next paint re-measure and rebuild the panel for the new text.
      if (!this.shown && this.animationTimer == null) {
         this.text = new AttributedString(value);
         this.height = 0.0F;
         this.lineMeasurer = null;
         this.bounds = null;
      } else {
         throw new IllegalStateException(strings[0]);
      }
   }

   /**
    * Any IllegalStateException from setText is logged and the notification is not toggled.
    */
   private void display(Notification notification) {
      try {
         this.message = notification;
         this.setText(this.message.getText());
         this.toggle();
      } catch (IllegalStateException e) {
         ErrorLog.error(e);
      }

   }

   public void setHolding(boolean holding) {
      this.holding = holding;
      // Holding while a notification is up puts it at the head of the pending queue so it is shown
      // again first, then fades it out.
      if (this.holding && this.message != null) {
         ((LinkedList)this.pendingMessages).addFirst(this.message);
         this.fadeOut();
      }

      if (!this.holding) {
         FadeAnimator.triggerNext(this.fadeAnimator);
      }

   }

   private boolean isInside(Point point) {
      return this.bounds != null && this.bounds.contains(point);
   }

   /**
    * Returns 40 px for the title area plus the ascent, descent and leading of every wrapped line,
    * stepping through lines exactly as drawText does so that the measured height matches what is
    * drawn.
    */
   private float measureTextHeight(Graphics2D graphics) {
      boolean altFlow = MainWindow.altFlow;
      if (this.lineMeasurer == null) {
         AttributedCharacterIterator iterator = this.text.getIterator();
         this.textStart = iterator.getBeginIndex();
         this.textEnd = iterator.getEndIndex();
         FontRenderContext renderContext = graphics.getFontRenderContext();
         this.lineMeasurer = new LineBreakMeasurer(iterator, renderContext);
      }

      float textHeight = 40.0F;
      this.lineMeasurer.setPosition(this.textStart);
      // Lines wrap at 308 px less the icon width; with a 32 px icon that leaves 276 px. The first
      // end check is skipped only when there is an icon and MainWindow.altFlow is set.
      float wrapWidth = 308.0F;
      boolean checkEnd;
      if (this.message.getIcon() != null) {
         wrapWidth -= (float)this.message.getIcon().getWidth(null);
         checkEnd = !altFlow;
      } else {
         checkEnd = true;
      }

      while(true) {
         if (checkEnd && this.lineMeasurer.getPosition() >= this.textEnd) {
            return textHeight;
         }

         // a line ends at the wrap width or at the next newline, whichever comes first
         int lineLength = this.lineMeasurer.nextOffset(wrapWidth);
         // The search starts one past the current position, so a newline at the start of a line
         // does not end that line. Example: at position 0, if 50 characters fit but a newline is
         // at index 20, the line is 20 characters long and the next line begins at the newline.
         int newline = this.message.getText().indexOf(10, this.lineMeasurer.getPosition() + 1);
         if (newline != -1 && lineLength > newline - this.lineMeasurer.getPosition()) {
            lineLength = newline - this.lineMeasurer.getPosition();
         }

         TextLayout layout = this.lineMeasurer.nextLayout(wrapWidth, this.lineMeasurer.getPosition() + lineLength, false);
         textHeight += layout.getAscent();
         textHeight += layout.getDescent() + layout.getLeading();
         checkEnd = true;
      }
   }

   private void drawText(Graphics2D graphics, int left) {
      boolean altFlow = MainWindow.altFlow;
      if (this.lineMeasurer == null) {
         if (this.text == null) {
            return;
         }

         AttributedCharacterIterator iterator = this.text.getIterator();
         this.textStart = iterator.getBeginIndex();
         this.textEnd = iterator.getEndIndex();
         FontRenderContext renderContext = graphics.getFontRenderContext();
         this.lineMeasurer = new LineBreakMeasurer(iterator, renderContext);
      }

      // The first baseline sits below the title, which is drawn at y 48, with each line's ascent
      // added before drawing it.
      float y = 58.0F;
      float x = (float)left;
      this.lineMeasurer.setPosition(this.textStart);
      float wrapWidth = 308.0F;
      boolean checkEnd;
      if (this.message.getIcon() != null) {
         wrapWidth -= (float)this.message.getIcon().getWidth(null);
         checkEnd = !altFlow;
      } else {
         checkEnd = true;
      }

      while(true) {
         if (checkEnd && this.lineMeasurer.getPosition() >= this.textEnd) {
            return;
         }

         // a line ends at the wrap width or at the next newline, whichever comes first
         int lineLength = this.lineMeasurer.nextOffset(wrapWidth);
         int newline = this.message.getText().indexOf(10, this.lineMeasurer.getPosition() + 1);
         if (newline != -1 && lineLength > newline - this.lineMeasurer.getPosition()) {
            lineLength = newline - this.lineMeasurer.getPosition();
         }

         TextLayout layout = this.lineMeasurer.nextLayout(wrapWidth, this.lineMeasurer.getPosition() + lineLength, false);
         y += layout.getAscent();
         layout.draw(graphics, x, y);
         y += layout.getDescent() + layout.getLeading();
         checkEnd = true;
      }
   }

   @Override
   protected void paintComponent(Graphics graphics) {
      Graphics2D g2 = (Graphics2D)graphics.create();
      if (this.message != null) {
         // Centres the 350 px panel; a 1000 px wide frame gives (1000 - 350) / 2 = 325.
         this.originX = (this.frame.getWidth() - 350) / 2;
         g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.alpha));
         g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         String footer = this.message.getFooterText();
         int[] footerSize = this.measureString(footer, bodyFont);
         // Height is measured once per text. It is raised to the icon height plus its offset when
         // the icon is taller, and the footer's height is added when a footer is present.
         if (this.height == 0.0F && this.text != null) {
            this.height = this.measureTextHeight(g2);
            if (this.height < 25.0F) {
               this.height = 25.0F;
            }

            if (this.message.getIcon() != null) {
               int iconHeight = this.message.getIcon().getHeight(null) + this.message.getIconOffset();
               if (this.height < (float)iconHeight) {
                  this.height = (float)iconHeight;
               }
            }

            if (!footer.equals("")) {
               this.height += (float)footerSize[1];
            }
         }

         g2.setColor(backgroundColor);
         // The panel starts at y 18 and adds 16 px of padding to the content height, with 30 px
         // corner arcs.
         this.bounds = new RoundRectangle2D.Float((float)this.originX, 18.0F, 350.0F, this.height + 16.0F, 30.0F, 30.0F);
         g2.fill(this.bounds);
         int iconWidth = 0;
         if (this.message.getIcon() != null) {
            g2.drawImage(this.message.getIcon(), this.originX + 12, 18 + this.message.getIconOffset(), null);
            iconWidth = this.message.getIcon().getWidth(null);
         }

         g2.setColor(Color.BLACK);
         g2.setFont(titleFont);
         g2.drawString(this.message.getTitle(), this.originX + 21 + iconWidth, 48);
         this.drawText(g2, this.originX + 21 + iconWidth);
         g2.setColor(Color.BLACK);
         g2.setFont(bodyFont);
         String header = this.message.getHeaderText();
         int[] headerSize = this.measureString(header, bodyFont);
         // Header and footer are right-aligned 15 px inside the panel's right edge; the footer
         // baseline sits 8 px below the content height.
         g2.drawString(header, this.originX + 350 - 15 - headerSize[0], 38);
         g2.drawString(footer, this.originX + 350 - 15 - footerSize[0], 18.0F + this.height + 8.0F);
         g2.dispose();
      }
   }

   private int[] measureString(String value, Font font) {
      AffineTransform transform = new AffineTransform();
      // Measures with an identity transform, antialiasing and fractional metrics instead of the
      // screen's context; the width and height of the string bounds are returned as truncated
      // ints.
      FontRenderContext context = new FontRenderContext(transform, true, true);
      int width = (int)font.getStringBounds(value, context).getWidth();
      int textHeight = (int)font.getStringBounds(value, context).getHeight();
      int[] size = new int[]{width, textHeight};
      return size;
   }

   @Override
   public void onValue(TypedElement element) {
      // Type 3 turns hold mode on and type 4 turns it off; when MainWindow.altFlow is set, type 3
      // also goes on to the type 4 check.
      if (element.getType() == 3) {
         this.setHolding(true);
         if (!MainWindow.altFlow) {
            return;
         }
      }

      if (element.getType() == 4) {
         this.setHolding(false);
      }

   }

   /**
    * These static accessors give package classes, such as the fade animator, read and write access
    * to the overlay's private state.
    */
   static boolean isShown(NotificationOverlay overlay) {
      return overlay.shown;
   }

   static float getAlpha(NotificationOverlay overlay) {
      return overlay.alpha;
   }

   static void setAlpha(NotificationOverlay overlay, float alpha) {
      overlay.alpha = alpha;
   }

   static Timer getAnimationTimer(NotificationOverlay overlay) {
      return overlay.animationTimer;
   }

   static void setAnimationTimer(NotificationOverlay overlay, Timer timer) {
      overlay.animationTimer = timer;
   }

   static boolean isHidePending(NotificationOverlay overlay) {
      return overlay.hidePending;
   }

   static void setHideRequested(NotificationOverlay overlay, boolean hideRequested) {
      overlay.hideRequested = hideRequested;
   }

   static Notification getMessage(NotificationOverlay overlay) {
      return overlay.message;
   }

   static Timer getHideTimer(NotificationOverlay overlay) {
      return overlay.hideTimer;
   }

   static MouseAdapter getMouseHandler(NotificationOverlay overlay) {
      return overlay.mouseHandler;
   }

   static void setMessage(NotificationOverlay overlay, Notification message) {
      overlay.message = message;
   }

   static boolean isHolding(NotificationOverlay overlay) {
      return overlay.holding;
   }

   static Queue<Notification> getPendingMessages(NotificationOverlay overlay) {
      return overlay.pendingMessages;
   }

   static void displayMessage(NotificationOverlay overlay, Notification notification) {
      overlay.display(notification);
   }

   static void setHidePending(NotificationOverlay overlay, boolean hidePending) {
      overlay.hidePending = hidePending;
   }
}
