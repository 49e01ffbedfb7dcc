package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * The report form (MailReporter.showReportForm): the text of the report and the attachments that go with it
 * (the log, a system dump, a screenshot, the song as MIDI); Send mails it, Cancel closes the form. Its labels are
 * hidden text.
 */
public class ReportForm extends AppFrame {

	private static final long serialVersionUID = 1L;

	private static ReportForm instance;

	final JTextArea textArea = new JTextArea(12, 50);
	final JCheckBox logBox = new JCheckBox(LocalizedStrings.lookup(""), true);
	final JCheckBox dumpBox = new JCheckBox(LocalizedStrings.lookup(""), true);
	final JCheckBox screenBox = new JCheckBox(LocalizedStrings.lookup(""), true);
	final JCheckBox songBox = new JCheckBox(LocalizedStrings.lookup(""), true);
	final JButton sendButton = new JButton(LocalizedStrings.lookup(""));
	final JButton cancelButton = new JButton(LocalizedStrings.lookup(""));

	public ReportForm() {
		instance = this;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		UiLayout.applyWindowIcon(this);
		addWindowListener(new ReportFormCloseHandler(this));
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		JPanel boxes = new JPanel(new GridLayout(0, 2));
		boxes.add(logBox);
		boxes.add(dumpBox);
		boxes.add(screenBox);
		boxes.add(songBox);
		onLoadComplete();
		south.add(boxes, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		sendButton.addActionListener(new FrameActionListener(this));
		cancelButton.addActionListener(new ReportCancelListener(this));
		buttons.add(sendButton);
		buttons.add(cancelButton);
		south.add(buttons, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(MainWindow.getInstance());
	}

	/** The open report form, else the main window: the parent of the error dialogs. */
	public static Component getInstance() {
		return instance != null && instance.isDisplayable() ? instance : MainWindow.getInstance();
	}

	/** A project file has loaded (FileLoaderThread): the song can go with the report where one is open. */
	public void onLoadComplete() {
		songBox.setEnabled(ProjectIO.validate(AppContext.getInstance()));
		songBox.setSelected(songBox.isEnabled());
	}

	/** Send mails the text with the chosen attachments (DeliveryDialog shows how it goes); Cancel closes. */
	static void handleAction(ReportForm window, ActionEvent e) {
		if (e.getSource() == window.sendButton) {
			MailReporter.sendReport(window.textArea.getText(), window.logBox.isSelected(), window.dumpBox.isSelected(),
					window.screenBox.isSelected(), window.songBox.isSelected());
		} else
			window.dispose();
	}
}
