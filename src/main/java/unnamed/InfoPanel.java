/*
 * Footer panel that paints two icons, four fixed captions and four changing texts in two rows. The
 * texts are updated by the two listener callbacks it registers with EventBus. Nothing beyond the
 * antialiasing hint is drawn until setReady(true). onValue type 3 turns the two entries of a
 * double array into bar/beat values, and type 6 sets both labels from a time. onStatus type 0 sets
 * the labels from a bucket. Each of these updates ends in a repaint.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class InfoPanel extends JPanel implements SessionListener, StatusListener {
  /**
   * Used only to reach the converter for the time-code conversion in onValue.
   */
  AppContext source;
  /**
   * These initial texts are painted until the first matching event replaces them.
   */
  String upperLabel = strings[1],
          
          lowerLabel = strings[0], upperValue = strings[0], lowerValue = strings[0];

  public InfoPanel(AppContext source) {
    super(true);
    this.source = source;

    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    setPreferredSize(new Dimension(320, UiLayout.footerSize.height));
    setMinimumSize(new Dimension(320, UiLayout.footerSize.height));
    setOpaque(false);
    // Replaces the BoxLayout set above, so the grid is the layout in effect.
    setLayout(new GridLayout(1, 3));

    setFont(UiLayout.fontPlain13);
    setForeground(UiLayout.colorDarkGrayStd);

    // Registration happens during construction, so events can update the fields before setReady;
    // they are only drawn once ready is true.
    EventBus.addSessionListener(this);
    EventBus.addStatusListener(this);

    this.setOpaque(false);
    this.setVisible(true);
  }

  @Override
  public void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_ON);

    if (!ready) {
      return;
    }

    g2d.drawImage(UiLayout.uiImage15, UiLayout.rowHeight, 2, this);
    g2d.drawImage(UiLayout.uiImage16, UiLayout.leftPanelWidth, 2, this);

    g2d.setColor(UiLayout.colorDarkGrayStd);
    g2d.setFont(UiLayout.fontPlainSmall);

    // Captions use the small font; the changing labels and values below switch back to
    // fontPlain13.
    g2d.drawString(strings[2], UiLayout.rowHeight + 16, 18);
    g2d.drawString(strings[5], UiLayout.leftPanelWidth + 10, 18);
    g2d.drawString(strings[3], UiLayout.rowHeight + 48, 35);
    g2d.drawString(strings[4], UiLayout.leftPanelWidth + 19, 35);
    g2d.setFont(UiLayout.fontPlain13);
    g2d.drawString(upperLabel, UiLayout.rowHeight + 76, 18);
    g2d.drawString(upperValue, UiLayout.leftPanelWidth + 75, 18);
    g2d.drawString(lowerLabel, UiLayout.rowHeight + 76, 35);
    g2d.drawString(lowerValue, UiLayout.leftPanelWidth + 75, 35);
  }

  @Override
  public void onValue(StatusText event) {
    switch (event.getType()) {
      case 3:
        // The first array entry becomes the upper value and the second the lower, each converted
        // to bar and beat.
        double[] result = Score.getInstance().toBarAndBeat(((double[])event.getValue())[0]);
        upperValue = formatPosition((int) result[0],
                result[1]);
        result = Score.getInstance().toBarAndBeat(((double[])event.getValue())[1]);
        lowerValue = formatPosition((int) result[0], result[1]);
        break;
      case 6:
        Double time = (Double)event.getValue();
        double[] position = Score.getInstance().toBarAndBeat(time);
        lowerLabel = formatPosition((int) position[0], position[1]);
        // The time is converted to a position and then to ticks. The ticks are then split into
        // four time-code parts under the sequencer's time format.
        long ticks = (long) source.getConverter().convertTicks((long) source.getConverter().convertPosition(time.doubleValue()));
        int[] digits = MidiUtil.toTimeDigits(ticks, Sequencer.getTimeFormat());
        upperLabel = ""
                + formatPadded(digits[0])
                + "" + formatPadded(digits[1])
                + "" + formatPadded(digits[2])
                + "" + formatPadded(digits[3]);
        break;
      default:
        break;
    }
    repaint();
  }

  @Override
  public void onStatus(Bucket statusEvent) {
    switch (statusEvent.getType()) {
      // The time code comes from the bucket's end and default limit; the bounds minimum and
      // maximum are formatted as bar and beat.
      case 0:
        Bucket setPos = statusEvent;
        int[] digits;
        digits = MidiUtil.toTimeDigits(
                setPos.getEnd(), setPos.getDefaultLimit());
        upperLabel = ""
                + formatPadded(digits[0])
                + "" + formatPadded(digits[1])
                + "" + formatPadded(digits[2])
                + "" + formatPadded(digits[3]);
        lowerLabel = formatPosition(setPos.getBoundsMin(), setPos.getBoundsMax());
        repaint();
        break;
    }
  }
  private String formatPadded(int number) {
    String str = "";
    if (number < 10) {
      str += "";
    }
    return str + number;
  }

  /**
   * Bar and beat are shown one-based: bar 4 and beat 2.7 print as 5 and 3. A zero is prepended
   * when the bar is below 10.
   */
  private String formatPosition(int bar, double beat) {
    String str = "";
    if (bar < 100) {
      str += "";
    }
    if (bar < 10) {
      str += 0;
    }
    return str + (bar + 1) + "" + ((int) beat + 1);
  }
  /**
   * Set through setReady and read by paintComponent to gate drawing.
   */
  private boolean ready;

  public void setReady(boolean ready) {
    this.ready = ready;
  }
  private static final String[] strings = {
          decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};

  // strings are stored XOR-masked with a five-value rotating mask
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The index modulo 5 selects the mask: index 0 uses 34, index 3 uses 52, and index 5 starts
      // over at 34.
      switch (i % 5) {
        case 0:
          mask = 34;
          break;
        case 1:
          mask = 1;
          break;
        case 2:
          mask = 83;
          break;
        case 3:
          mask = 52;
          break;
        default:
          mask = 90;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
