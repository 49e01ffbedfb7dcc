package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.Timer;

/** The footer's transport: play/stop, back to the start, loop and auto-play. */
public class TransportPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	/** The play toggle: selected while the song plays. */
	final JCheckBox checkBox = new JCheckBox();
	/** The loop toggle. */
	final JToggleButton toggle = new JToggleButton();
	private final JCheckBox autoPlayToggle = new JCheckBox();
	private final JButton stopButton = new JButton();
	/** Whether the timeline follows the playhead. */
	boolean autoPlay;
	private final Timer stateTimer = new Timer(200, this);

	public TransportPanel() {
		setOpaque(false);
		stopButton.addActionListener(new StopButtonListener(this));
		// Swing calls a box's listeners last added first: the playback starts after the rewind of session kind 0
		checkBox.addActionListener(this);
		checkBox.addActionListener(new ToggleActionListener(this));
		checkBox.addActionListener(new PlayStateListener(this));
		toggle.addActionListener(new SelectionActionListener(this));
		autoPlayToggle.addActionListener(new AutoPlayToggleListener(this));
		add(stopButton);
		add(checkBox);
		add(toggle);
		add(autoPlayToggle);
		stateTimer.start();
	}

	static JCheckBox getAutoPlayToggle(TransportPanel controller) {
		return controller.autoPlayToggle;
	}

	/** Plays the open song from the playhead, or stops it. */
	public void togglePlay() {
		checkBox.doClick();
	}

	public void toggleLoop() {
		toggle.doClick();
	}

	public void toggleAutoPlay() {
		autoPlayToggle.doClick();
	}

	/** The play toggle starts the song's playback (of the selected chord, if one is), and the timer follows its end. */
	@Override
	public void actionPerformed(ActionEvent e) {
		MidiData song = AppContext.getInstance().getSong();
		if (e.getSource() == checkBox) {
			if (checkBox.isSelected() && song != null) {
				SequenceEditor editor = AppContext.getHandler();
				MainWindow.playing = song.startPlayback(editor != null ? editor.getSelectedChord() : null);
			} else
				MainWindow.playing = false;
			checkBox.setSelected(MainWindow.playing);
		} else if (MainWindow.playing && (song == null || !song.getPlayback().isRunning())) {
			MainWindow.playing = false;
			checkBox.setSelected(false);
		}
	}
}
