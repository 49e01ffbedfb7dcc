package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * The error prompt: shows a message (also while a project file loads, FileLoaderThread), with a close button and
 * a button that closes it and opens the error report.
 */
public class ErrorPrompt extends AppFrame
{
	private static final long serialVersionUID = 1L;

	/** Steer a few branches only; keep their defaults. */
	public static int traceFlag;
	public static int mode;

	/** Whether the prompt still shows. */
	boolean open = true;
	/** Whether the user closed it. */
	boolean closed;
	/** The message shown, the subject of the report. */
	final String message;
	/** The context a file loads into. */
	final AppContext profile = AppContext.getInstance();

	final JButton closeButton = new JButton();
	final JButton reportButton = new JButton();

	public ErrorPrompt(String message)
	{
		this.message = message;
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JTextArea text = new JTextArea(message, 6, 40);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		closeButton.addActionListener(new ErrorPromptCloseListener(this));
		closeButton.addActionListener(new HideListener(this));
		reportButton.addActionListener(new DialogCloseListener(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(reportButton);
		buttons.add(closeButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
