/*
 * A Swing action bound to a ScaleMenu, a Key and an Instrument. When fired, it sends a record to
 * Tracker.instance, built from strings that the static initializer prepares once. It then asks the
 * menu's owner to select the scale that ArrayUtils.getScale builds from the key and instrument.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PairAction extends AbstractAction
{
  final ScaleMenu host;
  private final Key source;
  private final Instrument target;
  /**
   * A four-slot table filled once at class load and read only by actionPerformed.
   */
  private static final String[] strings;

  /**
   * Fills the table one slot per pass. Each pass turns the current text into a char array, XORs
   * every character exactly once, interns the result and stores it. The current stage number then
   * chooses the next slot and stage.
   */
  static
  {
    String[] decoded = new String[4];
    String[] slots = decoded;
    int index = 0;
    String encoded = "";
    int next = -1;
    decode: while (true) {
      int current = next;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int mode;
      if (length == 1) {
        mode = 0;
      } else {
        mode = 1;
      }
      while (true) {
        if (mode == 0) {
          char[] work = buffer;
          int at = pos;
          while (true) {
            char ch = work[at];
            int key;
            // The XOR key depends on the character's position modulo 5, so position 5 reuses the
            // key of position 0.
            switch (pos % 5) {
            case 0:
              key = 67;
              break;
            case 1:
              key = 63;
              break;
            case 2:
              key = 107;
              break;
            case 3:
              key = 11;
              break;
            default:
              key = 114;
              break;
            }
            work[at] = (char)(ch ^ key);
            pos++;
            if (limit != 0) {
              break;
            }
            work = buffer;
            at = limit;
          }
          mode = 1;
          continue;
        }
        if (limit <= pos) {
          String value = new String(buffer).intern();
          // Stage -1 fills slot 0, and stages 0, 1 and 2 fill slots 1, 2 and 3. Stage 2 publishes
          // the finished array to strings and leaves the outer loop.
          switch (current) {
          case 0:
            slots[index] = value;
            slots = decoded;
            index = 2;
            encoded = "";
            next = 1;
            continue decode;
          case 1:
            slots[index] = value;
            slots = decoded;
            index = 3;
            encoded = "";
            next = 2;
            continue decode;
          case 2:
            slots[index] = value;
            strings = decoded;
            break decode;
          default:
            slots[index] = value;
            slots = decoded;
            index = 1;
            encoded = "";
            next = 0;
            continue decode;
          }
        }
        mode = 0;
      }
    }
  }

  PairAction(ScaleMenu paramScaleMenu, String paramString, Key paramKey, Instrument paramInstrument)
  {
    super(paramString);
    this.host = paramScaleMenu;
    this.source = paramKey;
    this.target = paramInstrument;
  }

  public void actionPerformed(ActionEvent paramActionEvent) {
    // The third argument joins strings[0], the key's name, strings[2] and the instrument's name.
    // The last argument is passed as null.
    Tracker.instance.track(strings[1], strings[3], new StringBuilder(strings[0]).append(this.source.getName()).append(strings[2]).append(this.target.getName()).toString(), null);

    // The selection goes to the menu's owner, reached through ScaleMenu.getOwner, not to the menu
    // itself.
    ScaleMenu.getOwner(this.host).select(ArrayUtils.getScale(this.source, this.target));
  }
}
