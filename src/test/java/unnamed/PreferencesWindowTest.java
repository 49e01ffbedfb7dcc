/*
 * Drives the preferences panels through their Swing widgets and checks what each change does to
 * the shared program context and the settings store. Every widget change runs on the event thread
 * through onEdt. The panel helper builds a panel and fills it from the context. The all walk then
 * collects widgets of one type in depth-first order, so the tests pick combos, checkboxes and
 * fields by their position. The context and the store are reached through getInstance and are
 * shared with later tests, so the option test puts the old key and mode back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The preferences window: the key and mode combos, the update option and the credentials. */
class PreferencesWindowTest {

	static {
		// Runs once when the class loads, so the Constants constructor's setup is done before any
		// test builds a panel or reads the store.
		new Constants();
	}

	/**
	 * Runs the job on the event thread and blocks until it finishes. The FutureTask captures the
	 * job's result or exception, and get() returns the result or rethrows the failure wrapped in
	 * an ExecutionException. It must not be called from the event thread itself, because
	 * invokeAndWait throws an Error there.
	 */
	static <T> T onEdt(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** A preferences panel, made and filled from the program's context on the event thread. */
	static <T extends BasePanel> T panel(Callable<T> make) throws Exception {
		// Construction and the fill from the context happen in one event-thread job, so the test
		// thread never sees a panel that is only half set up.
		return onEdt(() -> {
			T p = make.call();
			p.update(AppContext.getInstance());
			return p;
		});
	}

	/**
	 * Walks the tree depth-first and adds each component before its descendants, so a match nested
	 * inside a matching container comes after it. The indices the tests use, such as get(1) and
	 * get(4), rest on this order. Every Swing component is a Container, so the walk also enters a
	 * combo's own children.
	 */
	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/**
	 * The tests compare this value with the change they just made: the key name, then the mode
	 * name, then the update flag, then each credential. Each check therefore relies on the store
	 * answering here with that latest write.
	 */
	static String stored() {
		return SettingsStore.getInstance().getValue("");
	}

	@Test
	void keyAndModeCombosSetTheKeyControllerAndAreStoredAndTheUpdateModeIsStored() throws Exception {
		// In walk order the mode combo comes first and the key combo second, as the selections
		// below show.
		OptionsPanel panel = panel(OptionsPanel::new);
		List<JComboBox> combos = all(panel, JComboBox.class);
		Key keyBefore = AppContext.getInstance().getKey();
		Instrument modeBefore = AppContext.getInstance().getMode();
		// Picks D, or E when D is already current, so the selection is a real change and the
		// assertions can only pass if it went through.
		Key key = AppContext.getInstance().getKey() == Key.D ? Key.E : Key.D;
		onEdt(() -> {
			combos.get(1).setSelectedItem(key);
			return null;
		});
		assertEquals(key, AppContext.getInstance().getKey());
		assertEquals(key.getName(), stored());
		// The same for the mode: Dorian, or Lydian when Dorian is already current.
		Instrument mode = AppContext.getInstance().getMode() == Instrument.DORIAN ? Instrument.LYDIAN : Instrument.DORIAN;
		onEdt(() -> {
			combos.get(0).setSelectedItem(mode);
			return null;
		});
		assertEquals(mode, AppContext.getInstance().getMode());
		// Changing the mode must leave the key chosen just before in place.
		assertEquals(key, AppContext.getInstance().getKey());
		assertEquals(mode.getName(), stored());
		// Puts back the key and mode found at the start, because the context is shared with the
		// tests that run after this one.
		AppContext.getInstance().setKeyAndInstrument(keyBefore, modeBefore);

		// The update option is the fifth checkbox in walk order.
		JCheckBox update = all(panel, JCheckBox.class).get(4);
		onEdt(() -> {
			update.doClick();
			return null;
		});
		// doClick flips the box and fires its listeners. Whichever state results, the store must
		// hold the matching update mode, checked both parsed with fromString and as raw text.
		assertEquals(update.isSelected() ? UpdateMode.UPDATE : UpdateMode.NONE, UpdateMode.fromString(stored()));
		assertEquals(update.isSelected() ? "UPDATE" : "NONE", stored());
		// A second click flips the box back and checks that the opposite state is stored too,
		// leaving the box as it started.
		onEdt(() -> {
			update.doClick();
			return null;
		});
		assertEquals(update.isSelected() ? "UPDATE" : "NONE", stored());
	}

	@Test
	void credentialsStoreUserAndHostAndOnlyTheHashOfThePassword() throws Exception {
		// In walk order the fields are the user, the host and the password.
		CredentialsPanel panel = panel(CredentialsPanel::new);
		List<JTextField> fields = all(panel, JTextField.class);
		String[] typed = { "ann", "mail.example.test", "s3cretPass" };
		for (int i = 0; i < 3; i++) {
			JTextField field = fields.get(i);
			String text = typed[i];
			onEdt(() -> {
				field.setText(text);
				// setText fires no key events, so the test calls the panel's keyReleased itself
				// with a synthetic release on that field. The store is expected to update in
				// response.
				panel.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
				return null;
			});
			// Fields 0 and 1 must be stored as typed; field 2 must be stored as the
			// ObjectChannel.hashString of the typed text.
			assertEquals(i < 2 ? text : ObjectChannel.hashString(text), stored());
		}
		// Reads the raw settings file named "s" in the data directory and checks that the plain
		// password appears nowhere in it.
		String file = new String(Files.readAllBytes(new File(SettingsStore.dataDirectory, "s").toPath()));
		assertFalse(file.contains("s3cretPass"));
	}

	@Test
	void focusInTheCredentialsFieldsTurnsTheKeyCaptureOff() throws Exception {
		CredentialsPanel panel = panel(CredentialsPanel::new);
		for (JTextField field : all(panel, JTextField.class))
			assertFocusTurnsTheKeyCaptureOffAndOn(field);
	}

	/** The field's focus listeners switch the key capture off when it gains the focus and on when it loses it. */
	static void assertFocusTurnsTheKeyCaptureOffAndOn(JTextField field) throws Exception {
		// Calls each focus listener directly instead of going through the focus system, so the
		// result does not depend on the window holding real focus. Capture must be off after the
		// gain and back on after the loss, so the next field starts from capture on.
		assertFalse(onEdt(() -> {
			for (FocusListener l : field.getFocusListeners())
				l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
			return MainWindow.isKeyCaptureEnabled();
		}));
		assertTrue(onEdt(() -> {
			for (FocusListener l : field.getFocusListeners())
				l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
			return MainWindow.isKeyCaptureEnabled();
		}));
	}
}
