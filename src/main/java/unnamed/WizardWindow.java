/*
 * Runs a multi-step setup dialog: this subclass picks the first panel, shows each panel in a fixed
 * frame, and reacts when a panel becomes ready. createState lazily builds a single Workspace
 * controller that every panel shares and that supplies the track model, settings and project.
 * Navigation goes through pushState and popState; onReady then starts a background task, disables
 * buttons or advances again, depending on the current panel's type. handleCommand either advances
 * or shows a StatusPanel carrying any failure message stored just before through
 * setFailureMessage.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

public class WizardWindow extends StatefulDialog
		implements TaggedValueListener {
	/**
	 * Most recently constructed wizard, assigned at the end of the constructor and read through
	 * getLastWizard.
	 */
	private static Component lastWizard;
	/**
	 * Image panels keyed by the same raw table entries whose lookups named the image files, filled
	 * once by loadImages.
	 */
	HashMap<String, ImagePanel> imageCache;
	/**
	 * One-shot message set through setFailureMessage; handleCommand hands it to a StatusPanel and
	 * then resets it to null.
	 */
	private String failureMessage = null;
	/**
	 * True while a StatusPanel from handleCommand is on screen, false after the advance command.
	 */
	boolean statusShown = false;
	/**
	 * Shared by all panels; in this class only createState assigns it, and only if it is still
	 * null.
	 */
	private Workspace controller;
	private JButton backButton;
	private JButton closeButton;
	private JPanel contentPanel;
	private JButton finishButton;
	private JButton nextButton;
	private JLabel statusLabel;
	private JLabel messageLabel;
	/**
	 * Read at the start of most methods; when false, each type or value check ends its method or
	 * block after the first match.
	 */
	public static boolean bypassFlag;
	boolean suppressEvents;
	/**
	 * Filled once by the static initializer and indexed directly by every method below.
	 */
	private static final String[] strings;

	// Decodes the string table: each character is XORed with a key picked by its index.
	static {
		// Each pass of the outer loop decodes one entry and stores it; phase -1 takes the default
		// branch and fills slot 0, phases 0 to 37 fill slots 1 to 38, and phase 38 fills slot 39
		// and then publishes the array.
		String[] parts = new String[40];
		int partIndex = 0;
		String encoded = "";
		int phase = -1;
		outer:
		while (true) {
			int currentPhase = phase;
			char[] arr = encoded.toCharArray();
			int len = arr.length;
			boolean needsDecode = len > 0;
			int i = 0;
			while (true) {
				if (needsDecode) {
					char c = arr[i];
					char key;
					// The key cycles every five characters, so index 7 gives 7 % 5 = 2 and uses
					// the third key.
					switch (i % 5) {
					case 0:
						key = '%';
						break;
					case 1:
						key = '\023';
						break;
					case 2:
						key = 'h';
						break;
					case 3:
						key = '\017';
						break;
					default:
						key = '\020';
					}
					arr[i] = (char) (c ^ key);
					i++;
					needsDecode = (i < len);
					continue;
				}
				// Interning lets entries that are equal to each other share one instance.
				String result = new String(arr).intern();
				switch (currentPhase) {
				case 0:
					parts[partIndex] = result;
					partIndex = 2;
					phase = 1;
					encoded = "";
					continue outer;
				case 1:
					parts[partIndex] = result;
					partIndex = 3;
					phase = 2;
					encoded = "";
					continue outer;
				case 2:
					parts[partIndex] = result;
					partIndex = 4;
					phase = 3;
					encoded = "";
					continue outer;
				case 3:
					parts[partIndex] = result;
					partIndex = 5;
					phase = 4;
					encoded = "";
					continue outer;
				case 4:
					parts[partIndex] = result;
					partIndex = 6;
					phase = 5;
					encoded = "";
					continue outer;
				case 5:
					parts[partIndex] = result;
					partIndex = 7;
					phase = 6;
					encoded = "";
					continue outer;
				case 6:
					parts[partIndex] = result;
					partIndex = 8;
					phase = 7;
					encoded = "";
					continue outer;
				case 7:
					parts[partIndex] = result;
					partIndex = 9;
					phase = 8;
					encoded = "";
					continue outer;
				case 8:
					parts[partIndex] = result;
					partIndex = 10;
					phase = 9;
					encoded = "";
					continue outer;
				case 9:
					parts[partIndex] = result;
					partIndex = 11;
					phase = 10;
					encoded = "";
					continue outer;
				case 10:
					parts[partIndex] = result;
					partIndex = 12;
					phase = 11;
					encoded = "";
					continue outer;
				case 11:
					parts[partIndex] = result;
					partIndex = 13;
					phase = 12;
					encoded = "";
					continue outer;
				case 12:
					parts[partIndex] = result;
					partIndex = 14;
					phase = 13;
					encoded = "";
					continue outer;
				case 13:
					parts[partIndex] = result;
					partIndex = 15;
					phase = 14;
					encoded = "";
					continue outer;
				case 14:
					parts[partIndex] = result;
					partIndex = 16;
					phase = 15;
					encoded = "";
					continue outer;
				case 15:
					parts[partIndex] = result;
					partIndex = 17;
					phase = 16;
					encoded = "";
					continue outer;
				case 16:
					parts[partIndex] = result;
					partIndex = 18;
					phase = 17;
					encoded = "";
					continue outer;
				case 17:
					parts[partIndex] = result;
					partIndex = 19;
					phase = 18;
					encoded = "";
					continue outer;
				case 18:
					parts[partIndex] = result;
					partIndex = 20;
					phase = 19;
					encoded = "";
					continue outer;
				case 19:
					parts[partIndex] = result;
					partIndex = 21;
					phase = 20;
					encoded = "";
					continue outer;
				case 20:
					parts[partIndex] = result;
					partIndex = 22;
					phase = 21;
					encoded = "";
					continue outer;
				case 21:
					parts[partIndex] = result;
					partIndex = 23;
					phase = 22;
					encoded = "";
					continue outer;
				case 22:
					parts[partIndex] = result;
					partIndex = 24;
					phase = 23;
					encoded = "";
					continue outer;
				case 23:
					parts[partIndex] = result;
					partIndex = 25;
					phase = 24;
					encoded = "";
					continue outer;
				case 24:
					parts[partIndex] = result;
					partIndex = 26;
					phase = 25;
					encoded = "";
					continue outer;
				case 25:
					parts[partIndex] = result;
					partIndex = 27;
					phase = 26;
					encoded = "";
					continue outer;
				case 26:
					parts[partIndex] = result;
					partIndex = 28;
					phase = 27;
					encoded = "";
					continue outer;
				case 27:
					parts[partIndex] = result;
					partIndex = 29;
					phase = 28;
					encoded = "";
					continue outer;
				case 28:
					parts[partIndex] = result;
					partIndex = 30;
					phase = 29;
					encoded = "";
					continue outer;
				case 29:
					parts[partIndex] = result;
					partIndex = 31;
					phase = 30;
					encoded = "";
					continue outer;
				case 30:
					parts[partIndex] = result;
					partIndex = 32;
					phase = 31;
					encoded = "";
					continue outer;
				case 31:
					parts[partIndex] = result;
					partIndex = 33;
					phase = 32;
					encoded = "";
					continue outer;
				case 32:
					parts[partIndex] = result;
					partIndex = 34;
					phase = 33;
					encoded = "";
					continue outer;
				case 33:
					parts[partIndex] = result;
					partIndex = 35;
					phase = 34;
					encoded = "";
					continue outer;
				case 34:
					parts[partIndex] = result;
					partIndex = 36;
					phase = 35;
					encoded = "";
					continue outer;
				case 35:
					parts[partIndex] = result;
					partIndex = 37;
					phase = 36;
					encoded = "";
					continue outer;
				case 36:
					parts[partIndex] = result;
					partIndex = 38;
					phase = 37;
					encoded = "";
					continue outer;
				case 37:
					parts[partIndex] = result;
					partIndex = 39;
					phase = 38;
					encoded = "";
					continue outer;
				case 38:
					parts[partIndex] = result;
					// The table becomes visible only after all 40 slots are set.
					strings = parts;
					break outer;
				default:
					parts[partIndex] = result;
					partIndex = 1;
					phase = 0;
					encoded = "";
					continue outer;
				}
			}
		}
	}

	/**
	 * Captures bypassFlag on entry, loads the images before any panel exists, and subscribes to
	 * the event bus so onEvent receives tagged values. startWizard dereferences the controller, so
	 * it relies on createState having run before it.
	 */
	public WizardWindow(String string, AppContext application) {
		super(true);
		boolean bl = bypassFlag;
		MainWindow.getInstance().prepare();
		loadImages();
		addWindowListener(new CloseListener(this));
		EventBus.addEffectListener(this);
		startWizard(string, application);
		setFocusCycleRoot(true);
		setFocusTraversalPolicyProvider(true);
		lastWizard = this;
		if (AppEvent.flag) {
			// Only when AppEvent.flag is set is the static flag replaced with the inverse of the
			// value captured on entry.
			bypassFlag = !bl;
		}
	}

	/**
	 * Starts seven loads, registers each with the MediaTracker under its own id 0 to 6, and blocks
	 * in waitForAll until all finish. If the wait is interrupted, the error is logged and the
	 * panels are still built from whatever has loaded.
	 */
	private void loadImages() {
		MediaTracker mediaTracker = new MediaTracker(this);
		Image[] images = new Image[7];
		imageCache = new HashMap<>();
		images[0] = UiLayout.loadImage(LocalizedStrings.lookup(strings[8]));
		images[1] = UiLayout.loadImage(LocalizedStrings.lookup(strings[5]));
		images[2] = UiLayout.loadImage(LocalizedStrings.lookup(strings[2]));
		images[3] = UiLayout.loadImage(LocalizedStrings.lookup(strings[4]));
		images[4] = UiLayout.loadImage(LocalizedStrings.lookup(strings[7]));
		images[5] = UiLayout.loadImage(LocalizedStrings.lookup(strings[3]));
		images[6] = UiLayout.loadImage(LocalizedStrings.lookup(strings[6]));
		mediaTracker.addImage(images[0], 0);
		mediaTracker.addImage(images[1], 1);
		mediaTracker.addImage(images[2], 2);
		mediaTracker.addImage(images[3], 3);
		mediaTracker.addImage(images[4], 4);
		mediaTracker.addImage(images[5], 5);
		mediaTracker.addImage(images[6], 6);
		try {
			mediaTracker.waitForAll();
		} catch (InterruptedException e) {
			ErrorLog.error(e);
		}
		// Cache keys are the raw table entries, not their localized lookups, so a caller asks for
		// the same key it would pass to LocalizedStrings.
		imageCache.put(strings[8], new ImagePanel(images[0]));
		imageCache.put(strings[5], new ImagePanel(images[1]));
		imageCache.put(strings[2], new ImagePanel(images[2]));
		imageCache.put(strings[4], new ImagePanel(images[3]));
		imageCache.put(strings[7], new ImagePanel(images[4]));
		imageCache.put(strings[3], new ImagePanel(images[5]));
		imageCache.put(strings[6], new ImagePanel(images[6]));
	}

	public NodeComponent createStartPage() {
		return new LoadingPanel(controller);
	}

	/**
	 * Builds the buttons, labels and content frame and lays them out with GroupLayout. Buttons
	 * take their text from localized lookups and their names from raw table entries.
	 */
	private void initComponents() {
		this.nextButton = new JButton();
		this.backButton = new JButton();
		this.closeButton = new JButton();
		this.finishButton = new JButton();
		this.contentPanel = new JPanel();
		this.messageLabel = new JLabel();
		this.statusLabel = new JLabel();
		// 0 is DO_NOTHING_ON_CLOSE; setCloseEnabled switches the window's close behaviour later.
		setDefaultCloseOperation(0);
		setTitle(LocalizedStrings.lookup(strings[19]));
		// The zero bounds are replaced by the size pack computes at the end.
		setBounds(new Rectangle(0, 0, 0, 0));
		setName((String) strings[18]);
		setResizable(false);
		this.nextButton.setMnemonic('n');
		this.nextButton.setText(LocalizedStrings.lookup(strings[26]));
		this.nextButton.setFocusCycleRoot(true);
		this.nextButton.setName((String) strings[20]);
		this.nextButton.addActionListener(new ActionDelegateListener(this));
		this.backButton.setMnemonic('b');
		this.backButton.setText(LocalizedStrings.lookup(strings[31]));
		this.backButton.setName((String) strings[27]);
		this.backButton.addActionListener(new BackListener(this));
		this.closeButton.setMnemonic('c');
		this.closeButton.setText(LocalizedStrings.lookup(strings[22]));
		this.closeButton.setName((String) strings[21]);
		this.closeButton
				.addActionListener(new PanelActionListener(this));
		this.finishButton.setMnemonic('f');
		this.finishButton.setText(LocalizedStrings.lookup(strings[1]));
		this.finishButton.setAlignmentY(10.0f);
		this.finishButton.setName((String) strings[24]);
		this.finishButton.addActionListener(new ActionRelay(this));
		this.contentPanel
				.setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
		this.contentPanel.setName((String) strings[25]);
		this.contentPanel.setLayout(new BorderLayout());
		this.messageLabel.setForeground(new Color(217, 2, 2));
		this.messageLabel.setText(strings[29]);
		this.messageLabel.setName((String) strings[28]);
		this.statusLabel.setFont(UiLayout.fontLarge14);
		this.statusLabel.setText(strings[23]);
		// 3 is SwingConstants.BOTTOM.
		this.statusLabel.setVerticalAlignment(3);
		this.statusLabel.setName((String) strings[30]);
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		getContentPane().setLayout(groupLayout);
		// Horizontally there is a 99-pixel left margin and a 31-pixel right margin. The content
		// frame prefers 654 pixels and can grow. In the button row, a gap that can grow pushes the
		// buttons right, with 59 pixels between close and back and 18 between back and finish.
		groupLayout.setHorizontalGroup(groupLayout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				groupLayout
						.createSequentialGroup()
						.addGap(99, 99, 99)
						.addGroup(
								groupLayout
										.createParallelGroup(
												GroupLayout.Alignment.LEADING)
										.addGroup(
												groupLayout
														.createSequentialGroup()
														.addComponent(
																this.statusLabel)
														.addContainerGap())
										.addGroup(
												GroupLayout.Alignment.TRAILING,
												groupLayout
														.createSequentialGroup()
														.addGroup(
																groupLayout
																		.createParallelGroup(
																				GroupLayout.Alignment.TRAILING)
																		.addComponent(
																				this.contentPanel,
																				GroupLayout.Alignment.LEADING,
																				-1,
																				654,
																				32767)
																		.addGroup(
																				groupLayout.createSequentialGroup()
																						.addComponent(
																								this.messageLabel)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED,
																								0,
																								32767)
																						.addComponent(
																								this.closeButton)
																						.addGap(59,
																								59,
																								59)
																						.addComponent(
																								this.backButton)
																						.addGap(18,
																								18,
																								18)
																						.addComponent(
																								this.finishButton)
																						.addPreferredGap(
																								LayoutStyle.ComponentPlacement.RELATED)
																						.addComponent(
																								this.nextButton)))

														.addGap(31, 31, 31)))));
		// Vertically the status label is held at 25 pixels and the content frame prefers 424 and
		// can grow. The button row is baseline-aligned, with 15 pixels above it and 11 below.
		groupLayout
				.setVerticalGroup(groupLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								GroupLayout.Alignment.TRAILING,
								groupLayout
										.createSequentialGroup()
										.addContainerGap()
										.addComponent(this.statusLabel, -2, 25,
												-2)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(this.contentPanel, -1,
												424, 32767)
										.addGap(15, 15, 15)
										.addGroup(
												groupLayout
														.createParallelGroup(
																GroupLayout.Alignment.BASELINE)
														.addComponent(
																this.nextButton)
														.addComponent(
																this.closeButton)
														.addComponent(
																this.backButton)
														.addComponent(
																this.messageLabel)
														.addComponent(
																this.finishButton))
										.addGap(11, 11, 11)));
		// Making next the default button means Enter advances the wizard.
		getRootPane().setDefaultButton(this.nextButton);
		pack();
	}

	private void handleClose(ActionEvent actionEvent) {
		closeDialog();
	}

	/**
	 * The current step is committed before advancing, in that order.
	 */
	private void handleFinish(ActionEvent actionEvent) {
		commitState();
		pushState();
	}

	private void handleNext(ActionEvent actionEvent) {
		pushState();
	}

	private void handleBack(ActionEvent actionEvent) {
		popState();
	}

	@Override
	protected NodeComponent createState() {
		try {
			if (this.controller == null)
				this.controller = new Workspace(this);
		} catch (RuntimeException e) {
			throw e;
		}
		return new DawChoicePanel(this.controller);
	}

	@Override
	protected void init() {
		initComponents();
		// Clears the placeholder text that initComponents assigned to the message label.
		this.messageLabel.setText("");
	}

	@Override
	protected void showState(NodeComponent component) {
		boolean bl = bypassFlag;
		component.setMinimumSize(new Dimension(0, 0));
		this.contentPanel.removeAll();
		this.contentPanel.add((Component) component, BorderLayout.CENTER);
		this.contentPanel.revalidate();
		this.statusLabel.setText(strings[13] + component.getNodeName() + strings[14]);
		try {
			if (!(component instanceof StatusPanel)) {
				// The step summary is built but not shown anywhere.
				StringBuilder stringBuilder = new StringBuilder(strings[11]);
				// For host messages [a, b, c] at step 2, the entries are numbered 1, 2 and 3, and
				// only entry 2 gets the extra marker before and after it.
				List list = this.controller.getHost().getMessages();
				int n2 = this.controller.getHost().getStep();
				int n = 1;
				Iterator iterator = list.iterator();
				boolean first = bl;
				if (bl)
					AppEvent.flag = !AppEvent.flag;
				while (first || iterator.hasNext()) {
					first = false;
					try {
						String string = (String) iterator.next();
						if (n == n2)
							stringBuilder.append(strings[9]);
						stringBuilder.append(n);
						stringBuilder.append(strings[17]);
						stringBuilder.append(string);
						if (n == n2)
							stringBuilder.append(strings[16]);
						stringBuilder.append(strings[12]);
						++n;
					} catch (RuntimeException e) {
						throw e;
					}
				}
				stringBuilder.append(strings[15]);
			} else
				setState((StatusPanel) component);
		} catch (RuntimeException e) {
			throw e;
		}
		component.layoutChildren();
		component.onSelectionChanged(true);
		refresh();
		// Focus goes back to next after every panel change, so the default-button keystroke keeps
		// working.
		this.nextButton.requestFocus();
		repaint();
	}

	@Override
	protected void onClose() {
		// Records the close with the current panel's class and then reapplies the profile
		// settings.
		Tracker.instance.track(strings[0],
				strings[22], null, getState().getClass());
		AppMain.applySettings(getSettings());
	}

	@Override
	protected void onShown() {
		// The second argument is the same table entry used as the finish button's label key.
		Tracker.instance.track(strings[0],
				strings[1], null, getState().getClass());
	}

	@Override
	protected void setNextEnabled(boolean bl) {
		this.nextButton.setEnabled(bl);
	}

	@Override
	protected void setBackEnabled(boolean bl) {
		this.backButton.setEnabled(bl);
	}

	@Override
	protected void setCloseEnabled(boolean bl) {
		try {
			if (bl)
				setDefaultCloseOperation(2);
			if (!bl || bypassFlag)
				setDefaultCloseOperation(0);
		} catch (RuntimeException e) {
			throw e;
		}
		this.closeButton.setEnabled(bl);
	}

	@Override
	protected void setFinishEnabled(boolean bl) {
		this.finishButton.setEnabled(bl);
	}

	private void startWizard(String string, AppContext application) {
		this.controller.setTitle(string);
		this.controller.setProfile(application);
		AppMain.applySettings(getSettings());
	}

	@Override
	protected void onReady() {
		boolean bl = bypassFlag;
		try {
			if (getState() instanceof ScanPanel) {
				setNextEnabled(false);
				new ScanTask(this).execute();
				if (!bl)
					return;
			}
			if (getState() instanceof DawChoicePanel) {
				// the constructor's call comes before startWizard has handed over the song
				SwingUtilities.invokeLater(this::pushState);
				if (!bl)
					return;
			}
			if (getState() instanceof ProgressPanel) {
				// The dialog appears only when no channel is Harmony.
				if (isHarmonyFree())
					DialogHelper.showDialog(
							LocalizedStrings.lookup(strings[32]),
							LocalizedStrings.lookup(strings[33]),
							strings[34], 65, MainWindow.getInstance());
				setNextEnabled(false);
				setBackEnabled(false);
				ErrorLog.log(strings[35], LogCategory.LOG_WIZARD);
				assignTrackRoles();
				new ApplyTask(this).execute();
				if (!bl)
					return;
			}
			if (getState() instanceof StartupPanel) {
				setBackEnabled(false);
				if (!bl)
					return;
			}
			if (getState() instanceof LoadingPanel) {
				Tracker.instance.track(strings[0],
						strings[36], null, null);
				new LoadTask(this).execute();
				if (!bl)
					return;
			}
			// A finished panel applies its changes and then moves on by itself.
			if (this.finished) {
				getState().applyChanges();
				pushState();
			}
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * Checks channels 0 to count - 1 and returns false at the first Harmony one. With no tracks,
	 * the result is true.
	 */
	private boolean isHarmonyFree() {
		boolean bl = bypassFlag;
		int n = 0;
		boolean first = bl;
		while (first || n < getTracks().count()) {
			first = false;
			if (getTracks().getChannel(n) == Instrument2.Harmony)
				return false;
			++n;
		}
		return true;
	}

	private Context getTracks() {
		return this.controller.getModel();
	}

	/**
	 * Resets every track's flags and then sets them by instrument. Only the first Harmony track is
	 * enabled, all Harmony and Melody tracks are soloed, Percussion is made visible and Bass is
	 * soloed. For [Harmony, Harmony, Bass], the first is enabled and soloed, the second only
	 * soloed, and Bass soloed.
	 */
	private void assignTrackRoles() {
		boolean bl = bypassFlag;
		this.clearTrackRoles();
		boolean bl2 = false;
		Iterator iterator = this.getTracks().iterator();
		boolean first = bl;
		while (true) {
			// When the iterator is exhausted and bypassFlag is false, the method returns.
			if (!first && !iterator.hasNext()) {
				if (!bl)
					return;
				continue;
			}
			first = false;
			try {
				PatchSettings patchSettings = (PatchSettings) iterator.next();
				roles: {
					if (patchSettings.getInstrument() == Instrument2.Harmony && !bl2) {
						patchSettings.setEnabled(true);
						bl2 = true;
						if (!bl)
							break roles;
					}
					if (patchSettings.getInstrument() == Instrument2.Percussion) {
						patchSettings.setVisible(true);
						if (!bl)
							break roles;
					}
					if (patchSettings.getInstrument() == Instrument2.Bass)
						patchSettings.setSolo(true);
				}
				if (patchSettings.getInstrument() == Instrument2.Melody
						|| patchSettings.getInstrument() == Instrument2.Harmony)
					patchSettings.setSolo(true);
			} catch (RuntimeException e) {
				throw e;
			}
		}
	}

	/**
	 * Turns off enabled, solo and visible on every track, so no flag from an earlier assignment
	 * survives.
	 */
	private void clearTrackRoles() {
		boolean bl = bypassFlag;
		Iterator iterator = this.getTracks().iterator();
		boolean first = bl;
		while (first || iterator.hasNext()) {
			first = false;
			PatchSettings patchSettings = (PatchSettings) iterator.next();
			patchSettings.setEnabled(false);
			patchSettings.setSolo(false);
			patchSettings.setVisible(false);
		}
	}

	AppContext getSettings() {
		return this.controller.getProfile();
	}

	private PlanContext getProject() {
		return this.controller.getListener();
	}

	/**
	 * Compares the command against two table entries without regard to case. The first advances
	 * and clears statusShown; the second shows a StatusPanel with a fixed table text; anything
	 * else shows the command itself together with the pending failure message.
	 */
	protected void handleCommand(String string) {
		boolean bl = bypassFlag;
		try {
			done: {
				if (string.equalsIgnoreCase(strings[38])) {
					this.statusShown = false;
					pushState();
					if (!bl)
						break done;
				}
				if (string.equalsIgnoreCase(strings[39])) {
					this.statusShown = true;
					this.showState(new StatusPanel(strings[37],
							this.controller));
					if (!bl)
						break done;
				}
				this.statusShown = true;
				this.showState(new StatusPanel(string, this.controller,
						this.failureMessage));
			}
		} catch (RuntimeException e) {
			throw e;
		}
		// Runs on every path, so a stored failure message is shown at most once.
		this.failureMessage = null;
	}

	public static Component getLastWizard() {
		return lastWizard;
	}

	@Override
	public void onEvent(TaggedValue taggedValue) {
		try {
			if (taggedValue.getTag() != 1) {
				return;
			}
			if ((Boolean) taggedValue.getValue()) {
				this.setAlwaysOnTop(true);
				if (!bypassFlag)
					return;
			}
			this.setAlwaysOnTop(false);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	/**
	 * The static helpers below give other classes access to this wizard's private fields and
	 * handlers.
	 */
	static Workspace getController(WizardWindow wizardWindow) {
		return wizardWindow.controller;
	}

	static PlanContext fetchProject(WizardWindow wizardWindow) {
		return wizardWindow.getProject();
	}

	static void setFailureMessage(WizardWindow wizardWindow, String string) {
		wizardWindow.failureMessage = string;
	}

	static void invokeNext(WizardWindow wizardWindow,
			ActionEvent actionEvent) {
		wizardWindow.handleNext(actionEvent);
	}

	static void invokeBack(WizardWindow wizardWindow,
			ActionEvent actionEvent) {
		wizardWindow.handleBack(actionEvent);
	}

	static void invokeClose(WizardWindow wizardWindow,
			ActionEvent actionEvent) {
		wizardWindow.handleClose(actionEvent);
	}

	static void invokeFinish(WizardWindow wizardWindow, ActionEvent actionEvent) {
		wizardWindow.handleFinish(actionEvent);
	}
}
