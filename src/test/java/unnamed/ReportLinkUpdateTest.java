/*
 * Covers the mail error report, the link to a DAW, and the update check. The mail tests point
 * JavaMail at the loopback address, with a GreenMail server for a real delivery or a just-freed
 * port for a failure, and drive the forms on the event thread. After each test every window except
 * the main one is disposed, so dialogs do not carry over. The DAW tests use a stub that serves a
 * written MIDI file, and a UDP message sent to the link's port. The helpers poll with a timeout
 * because sending, delivery and UDP handling finish on other threads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import dawstub.DawStub;

/** Error reports by mail, the DAW link over UDP and the update check. */
class ReportLinkUpdateTest {

	/**
	 * JUnit gives each test its own temporary folder and removes it afterwards.
	 */
	@TempDir
	File dir;

	@BeforeAll
	static void setUp() {
		new Constants();
		// start from no settings, as a first run does: the test classes before this one share the data folder
		new File(Constants.appDir, "s").delete();
		ErrorLog.info("");
		// Every mail goes to the loopback address; each mail test then sets the port it needs.
		System.setProperty("mail.smtp.host", "127.0.0.1");
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Runs on the event thread after each test and disposes every window except the main
		// window, so a report or delivery dialog cannot affect the next test.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (!(w instanceof MainWindow))
					w.dispose();
		});
	}

	@Test
	void sendDeliversOneMailWithTheTypedTextAndTheChosenAttachments() throws Exception {
		// dynamicPort makes GreenMail listen on a free port instead of a fixed test port.
		GreenMail server = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		server.start();
		// JavaMail's own delivery events are held back: the outcome is the sending's own result
		System.getProperties().put("mail.event.executor", (Executor) task -> { });
		try {
			// The sender is pointed at the port GreenMail actually bound.
			System.setProperty("mail.smtp.port", String.valueOf(server.getSmtp().getPort()));
			// The frame is read in the same event-thread job that showed the form, so it is the
			// form just opened.
			ReportForm form = call(() -> {
				MailReporter.showReportForm();
				return (ReportForm) MailReporter.frame;
			});
			SwingUtilities.invokeAndWait(() -> {
				form.textArea.setText("the chords vanish after undo");
				// With both the screenshot box and the song box cleared, the mail should carry
				// exactly three parts, which the count below checks.
				form.screenBox.setSelected(false);
				form.songBox.setSelected(false);
				form.sendButton.doClick();
			});
			assertTrue(server.waitForIncomingEmail(20000, 1));
			MimeMessage[] mails = server.getReceivedMessages();
			assertEquals(1, mails.length);
			MimeMultipart parts = (MimeMultipart) mails[0].getContent();
			assertEquals(3, parts.getCount()); // the text, the log and the system dump
			assertTrue(parts.getBodyPart(0).getContent().toString().contains("the chords vanish after undo"));
			// The third part is the system dump, and it must contain the running Java version.
			String dump = new String(parts.getBodyPart(2).getInputStream().readAllBytes());
			assertTrue(dump.contains(System.getProperty("java.version")));
			// messageSent may only turn true after the server already has the mail, so it is
			// polled rather than read once.
			waitFor(() -> MailReporter.messageSent);
		} finally {
			// Removes the executor in finally so that any later mail in this JVM gets its normal
			// events again.
			System.getProperties().remove("mail.event.executor");
			server.stop();
		}
	}

	@Test
	void withASongOpenTheReportFormOffersTheSong() throws Exception {
		openSong();
		ReportForm form = call(() -> {
			MailReporter.showReportForm();
			return (ReportForm) MailReporter.frame;
		});
		assertTrue(form.songBox.isEnabled() && form.songBox.isSelected());
	}

	@Test
	void withNoMailServerTheFailureIsShownAndTheBodySaved() throws Exception {
		// Binds a free port and closes it at once, so nothing is likely to listen there and the
		// send attempt fails.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("mail.smtp.port", String.valueOf(free.getLocalPort()));
		}
		// saveBody returns the path of the saved body. Deleting that file lets the test show that
		// the failed send writes it again with the typed text.
		File saved = new File(MailReporter.saveBody());
		assertTrue(saved.delete());
		SendDialog form = call(() -> {
			MailReporter.showSendDialog();
			return (SendDialog) MailReporter.frame;
		});
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.JTextPane) field(form, "textPane")).setText("no sound on the second track");
			((javax.swing.JButton) field(form, "sendButton")).doClick();
		});
		DeliveryDialog delivery = (DeliveryDialog) waitForWindow(DeliveryDialog.class);
		// The close button turning enabled marks the end of the attempt. After that the bar must
		// show 0 and not be indeterminate, and messageSent must stay false.
		waitFor(() -> call(() -> delivery.closeButton.isEnabled()));
		assertEquals(0, delivery.progressBar.getValue());
		assertFalse(delivery.progressBar.isIndeterminate());
		assertFalse(MailReporter.messageSent);
		assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("no sound on the second track"));
	}

	@Test
	void cancelOfTheSendFormClosesItWithoutSending() throws Exception {
		SendDialog form = call(() -> {
			MailReporter.showSendDialog();
			return (SendDialog) MailReporter.frame;
		});
		SwingUtilities.invokeAndWait(() -> ((javax.swing.JButton) field(form, "cancelButton")).doClick());
		assertFalse(call(form::isDisplayable));
		// Gives a delivery dialog time to appear if cancel had started a send, before checking
		// that none is showing.
		Thread.sleep(300);
		for (Window w : Window.getWindows())
			assertFalse(w instanceof DeliveryDialog && w.isShowing());

		// Records the open-dialog count so the test can show that closing through the window's own
		// control leaves it unchanged.
		int open = DialogTracker.openDialogs;
		SendDialog closed = call(() -> {
			MailReporter.showSendDialog();
			return (SendDialog) MailReporter.frame;
		});
		SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		assertFalse(call(closed::isDisplayable), "the window's close control closes it too");
		assertEquals(open, DialogTracker.openDialogs);
	}

	@Test
	void importFromTheDawWritesTheClipsNotesToAMidiFile() throws Exception {
		SongMidiWriter song = new SongMidiWriter(100, 4, 2);
		Track bass = song.track("Bass");
		SongMidiWriter.note(bass, 0, 36, 0, 0.263); // ends at tick 126: 0.2625 beats
		SongMidiWriter.note(bass, 0, 43, 2, 3.5);
		Track keys = song.track("Keys");
		SongMidiWriter.chord(keys, 1, 0, 4, 60, 64, 67);
		DawStub daw = new DawStub(song.write(dir, "daw.mid")).start();
		File out = new File(dir, "import.mid");
		try {
			// exportMidi returns true on success. A path in a missing folder must give false, with
			// error dialogs off for that call and switched back on in finally.
			assertTrue(MidiExporter.getInstance().exportMidi(out.getPath()));
			ErrorLog.setEnabled(false); // no error dialog to close
			assertFalse(MidiExporter.getInstance().exportMidi(new File(dir, "no-folder/import.mid").getPath()));
		} finally {
			ErrorLog.setEnabled(true);
			daw.close();
		}
		Sequence imported = MidiSystem.getSequence(out);
		assertEquals(2, imported.getTracks().length);
		// notesOf sorts the note numbers, so this check does not depend on event order.
		assertEquals(List.of(36, 43), notesOf(imported.getTracks()[0]));
		assertTrue(MidiTest.eventList(imported).contains("126 off 0 36"), "the notes keep their lengths");
		assertEquals(List.of(60, 64, 67), notesOf(imported.getTracks()[1]));
		// Sixty million microseconds per minute divided by the microseconds per beat gives beats
		// per minute; for example, 600000 µs gives 100.
		assertEquals(100f, 60000000f / tempoMicros(imported.getTracks()[0]), 0.01f);

		// a clip of one and a half beats beside one of two is repeated to their common length of six
		DawClip clip = new DawClip(), other = new DawClip();
		// Starting from one entry at 0, the 1.5-beat clip must be copied every 1.5 beats up to the
		// common length of 6, giving 6 / 1.5 = 4 entries: 0, 1.5, 3 and 4.5.
		clip.weight = 1.5f;
		other.weight = 2f;
		clip.entries.add(new Metrics());
		MidiExporter.getInstance().alignTimestamps(new HashMap<Object, DawClip>(Map.of("0", clip, "1", other)));
		assertEquals(List.of(0f, 1.5f, 3f, 4.5f), clip.entries.stream().map(note -> note.ratio).toList());
	}

	@Test
	void aUdpResetMessageResetsTheOpenProject() throws Exception {
		openSong();
		MidiExporter link = MidiExporter.getInstance();
		// Starts the link server only when port 2324 has no receiver yet, since the program or an
		// earlier test may already have started one.
		if (!link.receivers.containsKey(2324))
			link.startServer();
		assertNotNull(AppContext.getCurrent());
		UdpSender sender = new UdpSender(InetAddress.getLoopbackAddress(), 2324);
		// After this message arrives, the test expects no song to be current.
		sender.send(new MethodCall("", new Object[] { 0 }));
		sender.close();
		waitFor(() -> AppContext.getCurrent() == null);
		assertNull(AppContext.getCurrent());
		// the closed song's chords leave the timeline
		waitFor(() -> call(() -> ChordTimelineTest.count(MainWindow.getInstance().getActivePanel(), TrackPane.class)) == 0);
	}

	@Test
	void closingAUdpReceiverEndsItsReceiveLoop() throws Exception {
		// Port 0 lets the system choose a free port.
		UdpReceiver receiver = new UdpReceiver(0);
		// The loop is entered with running already true, so it starts receiving at once.
		receiver.running = true;
		Thread loop = new Thread(receiver);
		loop.start();
		Thread.sleep(100);
		// Closing must make the blocked receive return, so the thread ends within the two-second
		// join.
		receiver.close();
		loop.join(2000);
		assertFalse(loop.isAlive());
	}

	@Test
	void anUpdateAnswerWithANewerVersionTellsTheListenersAndTheSameVersionNothing() throws Exception {
		UpdateChecker checker = UpdateChecker.getInstance();
		List<UpdateNotice> notices = new ArrayList<UpdateNotice>();
		checker.addListener(notices::add);
		UpdateFetcher fetcher = new UpdateFetcher(checker);
		// The answer's lines are the message, the link, the new id and one more field. With
		// current id 6 and answer id 7, the listeners must be told exactly once.
		String answer = "A new version is out\nhttp://localhost/update\n7\nzip";
		fetcher.handleAnswer(answer, "6");
		assertEquals(1, notices.size());
		assertEquals("A new version is out", notices.get(0).getKey());
		assertEquals("http://localhost/update", notices.get(0).getUnit());
		assertEquals("7", UpdateChecker.getConfig().getValue("")); // the last-seen id, under its (hidden) key
		// The same answer when the current id is already 7 must add no notice.
		fetcher.handleAnswer(answer, "7");
		assertEquals(1, notices.size());
	}

	// ---- helpers

	/** Opens a one-chord song in the main window as the first menu does. */
	private void openSong() throws Exception {
		// Makes the program and the main window only when an earlier test has not already done so.
		if (MainWindow.getInstance() == null) {
			new AppMain();
			SwingUtilities.invokeAndWait(MainWindow::new);
		}
		SongMidiWriter song = new SongMidiWriter(120, 4, 2);
		SongMidiWriter.chord(song.track("Piano"), 0, 0, 4, 60, 64, 67);
		File file = song.write(dir, "song.mid");
		// openMidiFile runs on the event thread, and its true result means the file opened.
		assertTrue(call(() -> MainWindow.getInstance().openMidiFile(file)));
	}

	/**
	 * Collects the pitches of all NOTE_ON messages, including any with velocity 0, and sorts them
	 * ascending.
	 */
	private static List<Integer> notesOf(Track track) {
		List<Integer> notes = new ArrayList<Integer>();
		for (int i = 0; i < track.size(); i++)
			if (track.get(i).getMessage() instanceof ShortMessage) {
				ShortMessage m = (ShortMessage) track.get(i).getMessage();
				if (m.getCommand() == ShortMessage.NOTE_ON)
					notes.add(m.getData1());
			}
		notes.sort(null);
		return notes;
	}

	/**
	 * Finds the first meta event of type 0x51, the MIDI set-tempo event, whose three data bytes
	 * hold microseconds per quarter note, most significant byte first. & 0xFF undoes Java's signed
	 * bytes, so 0x09 0x27 0xC0 gives 589824 + 9984 + 192 = 600000.
	 */
	private static int tempoMicros(Track track) {
		for (int i = 0; i < track.size(); i++)
			if (track.get(i).getMessage() instanceof MetaMessage && ((MetaMessage) track.get(i).getMessage()).getType() == 0x51) {
				byte[] d = ((MetaMessage) track.get(i).getMessage()).getData();
				return (d[0] & 0xFF) << 16 | (d[1] & 0xFF) << 8 | (d[2] & 0xFF);
			}
		throw new AssertionError("no tempo");
	}

	/**
	 * Reads a private field by reflection. getDeclaredField only sees fields declared on the
	 * object's runtime class, not inherited ones, and any failure becomes an
	 * IllegalStateException.
	 */
	private static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Looks for a showing window of the given type every 50 ms, 200 times, about ten seconds,
	 * before failing.
	 */
	private static Window waitForWindow(Class<?> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " never showed");
	}

	/**
	 * Polls every 50 ms up to 200 times, then asserts once more, so the condition may be evaluated
	 * 201 times and must have no side effects.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++)
			Thread.sleep(50);
		assertTrue(condition.call());
	}

	/**
	 * The same as onEdt in the preferences test: runs on the event thread and returns the result
	 * or rethrows the failure.
	 */
	private static <T> T call(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}
}
