/*
 * Table model for one editable row of three MIDI settings: an input port, a 1-based channel and an
 * output port. Each cell is read live from MidiPortController when shown and written back to it
 * when edited. An edit to either port is refused with a message when it names the port already
 * shown in the other column, and an output edit must also pass Registry.isValid. Accepted edits
 * are reported to Tracker, and the input choice is also stored in SettingsStore. Header names and
 * other constants come from lookupStrings, filled once by the static initializer.
 */
package unnamed;

import javax.swing.table.AbstractTableModel;

class ConfigTableModel extends AbstractTableModel {

  private String[] columnNames = new String[] {
    LocalizedStrings.lookup (
      lookupStrings[8]),
    LocalizedStrings.lookup (
      lookupStrings[7]),
    LocalizedStrings.lookup (
      lookupStrings[10])
  };

  /**
   * One default per column, with 0 in the channel column.
   */
  public final Object[] defaultValues = new Object[] {
    lookupStrings[9],
    0,
    lookupStrings[9]
  };
  final ConfigTablePanel settings;


  ConfigTableModel (ConfigTablePanel settings) {
    super ();
    this.settings = settings;
  }

  public int getColumnCount () {
    // Fixed shape of one row by three columns; getValueAt handles only columns 0 to 2 and returns
    // null for any other.
    return 3;
  }

  public int getRowCount () {
    return 1;
  }

  public String getColumnName (int column) {
    return columnNames[column];
  }

  public Object getValueAt (int row, int column) {
    switch (column) {
    case 0:
      // Shows the name at the controller's current input index, so that index must lie inside the
      // input names array.
      int localeIndex = MidiPortController.getInstance ().getInputIndex ();
      return ConfigTablePanel.wrapValue (MidiPortController
          .getInstance ().getInputNames ()[localeIndex]);
    case 1:
      // The channel is kept 0-based and shown 1-based: a stored 0 shows as 1.
      return MidiPortController.getInstance ().getChannel () + 1;
    case 2:
      return ConfigTablePanel.wrapValue (ConfigTablePanel.labelOf (settings,
          MidiPortController.getInstance ().getOutputIndex ()));
    default:
      break;
    }
    return null;
  }

  public Class getColumnClass (int column) {
    // The class comes from the current cell value, so the channel column reports Integer and gets
    // a numeric editor.
    return getValueAt (0, column).getClass ();
  }

  public boolean isCellEditable (int row, int col) {
    return true;
  }

  public void setValueAt (Object value, int row, int col) {
    try {
      switch (col) {
      case 0:
        try {
          // Refuses an input equal to the current output value: it shows a localized message
          // formatted with that value and returns without changing anything.
          if (((String) value).equals (getValueAt (row, 2))) {
            ErrorDialog.showMessage (String.format (LocalizedStrings.lookup (
                lookupStrings[3]), (String) value), PreferencesWindow
                .getInstance ());
            return;
          }
          // The controller's index is looked up by the unwrapped name, not the wrapped cell value.
          MidiPortController.getInstance ().setInputIndex (
              MidiPortController.getInstance ()
                  .indexOfInput ((String) ConfigTablePanel
                      .unwrapValue (value)));
          Tracker.instance.track(lookupStrings[1], lookupStrings[5],
              value, null);
          SettingsStore.getInstance ().setValue (lookupStrings[5],
              (String) value);
        }
        catch (RuntimeException e) {
          throw e;
        }
        return;
      case 1:
        try {
          // Converts back to 0-based, so entering 10 sets channel 9; the value must be an Integer.
          MidiPortController.getInstance ().setChannel (((Integer) value)
              .intValue () - 1);
          Tracker.instance.track(lookupStrings[1], lookupStrings[0],
              value, null);
        }
        catch (RuntimeException e) {
          throw e;
        }
        return;
      case 2:
        try {
          // The same clash check as column 0, run against the input column with its own message.
          if (((String) value).equals (getValueAt (row, 0))) {
            ErrorDialog.showMessage (String.format (LocalizedStrings.lookup (
                lookupStrings[2]), (String) value), PreferencesWindow.getInstance ());
            return;
          }
          // A name that Registry rejects gets a message dialog, and the output is left unchanged.
          if (! Registry.isValid ((String) value)) {
            LineLimitedOptionPane.showMessageDialog (PreferencesWindow.getInstance (), 
                LocalizedStrings.lookup (lookupStrings[6]));
            return;
          }
          // The output index is found from the mapped text of the name, through the owner panel.
          MidiPortController.getInstance ().setOutputIndex (
              ConfigTablePanel.indexOfName (settings,
                  ConfigTablePanel.mapText ((String) value)));
          Tracker.instance.track(lookupStrings[1], lookupStrings[4],
              value, null);
        }
        catch (RuntimeException e) {
          throw e;
        }
      }
    }
    catch (RuntimeException e) {
      throw e;
    }
  }
  /**
   * Filled once by the static block below; instance field initializers run later, at construction,
   * so they always see it filled.
   */
  private static final String[] lookupStrings;
  // the string constants are stored XOR-masked and decoded once here
  static {
    String[] sources = new String[] {
      "", "", "", "", "", "", "", "", "", "", ""
    };
    String[] decoded = new String[11];
    // Each character is XORed with a key that cycles through five values by position, so positions
    // 0, 5 and 10 share a key; length is unchanged and the result is interned.
    for (int decodedIndex = 0; decodedIndex < decoded.length; decodedIndex++) {
      char[] chars = sources[decodedIndex].toCharArray ();
      for (int charOffset = 0; charOffset < chars.length; charOffset++) {
        final int charValue;
        switch (charOffset % 5) {
        case 0:
          charValue = 60;
          break;
        case 1:
          charValue = 58;
          break;
        case 2:
          charValue = 49;
          break;
        case 3:
          charValue = 117;
          break;
        default:
          charValue = 84;
        }
        chars[charOffset] = (char) (chars[charOffset] ^ charValue);
      }
      decoded[decodedIndex] = new String (chars).intern ();
    }
    lookupStrings = decoded;
  }

}
