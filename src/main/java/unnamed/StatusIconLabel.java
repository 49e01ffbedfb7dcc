package unnamed;

import javax.swing.JLabel;

// A label that toggles its icon between idle and active based on note events.
class StatusIconLabel extends JLabel implements EventSink {

  // Configures the label with the default idle icon and background.
  public StatusIconLabel() {
    super();
    setIcon(UiLayout.listIcon02);
    setBackground(UiLayout.colorDarkGray);
  }

  @Override
  // Shows the active icon on note-on and the idle icon on note-off.
  public void accept(TimedMidiEvent event) {
    if (event.isNoteOn()) {
      setIcon(UiLayout.listIcon01);
      if (!MainWindow.playing) {
        return;
      }
    }
    if (event.isNoteOff()) {
      setIcon(UiLayout.listIcon02);
    }
  }

} // StatusIconLabel
