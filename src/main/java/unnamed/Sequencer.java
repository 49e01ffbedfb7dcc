package unnamed;

/**
 * The program's own transport clock (not javax.sound.midi.Sequencer): a thread that counts the song time in
 * milliseconds from a start position and hands it to the player, which sends the events that are due. It reports
 * its start, its position while it runs and its stop on the status channel of the EventBus.
 */
public class Sequencer implements Runnable {

	/** Frames per second of the time display, 0 for hundredths. */
	private static int timeFormat = 0;

	private final ScorePlayer player;
	private volatile boolean running;
	private Thread thread;
	private double startMillis;
	private long startNanos;
	private float tempo = 500000f;
	private boolean tempoLocked;

	public Sequencer(ScorePlayer player) {
		this.player = player;
	}

	public static int getTimeFormat() {
		return timeFormat;
	}

	public static boolean isTempoLocked(Sequencer sequencer) {
		return sequencer.tempoLocked;
	}

	/** True for the SMPTE frame-rate codes (bits 5 and 6 of the hours byte): 24, 25, 29.97 and 30 fps. */
	public static boolean isKnownFrameRate(int code) {
		return code == 0 || code == 0x20 || code == 0x40 || code == 0x60;
	}

	/** The position of the program's sequencer in ticks and its length. */
	public static String statusText() {
		Sequencer sequencer = AppContext.getInstance().getSequencer();
		return sequencer == null ? "" : sequencer.player.getPosition() + "/" + sequencer.getLength();
	}

	/** Microseconds per quarter note of the last tempo message. */
	public void setTempo(float microsPerQuarter) {
		this.tempo = microsPerQuarter;
	}

	public float getTempo() {
		return tempo;
	}

	public int getLength() {
		return player.getLength();
	}

	public boolean isRunning() {
		return running;
	}

	/** Starts counting from the player's position. */
	public synchronized void start() {
		if (running)
			return;
		locate(player.getPositionMillis());
		report(1, player.getPositionMillis());
		running = true;
		thread = new Thread(this, getClass().getSimpleName());
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		running = false;
		Thread t = thread;
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Sets the song time the clock counts on from. */
	public synchronized void locate(double millis) {
		startMillis = millis;
		startNanos = System.nanoTime();
	}

	private synchronized double now() {
		return startMillis + (System.nanoTime() - startNanos) / 1.0E6;
	}

	@Override
	public void run() {
		long lastReport = 0;
		while (running) {
			double millis = now();
			if (!player.advanceTo(millis)) {
				running = false;
				break;
			}
			if (System.currentTimeMillis() - lastReport >= 50) {
				lastReport = System.currentTimeMillis();
				report(0, millis);
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				running = false;
			}
		}
		report(2, now());
	}

	/** Reports on the status channel: the position (kind 0), the start (kind 1) or the stop (kind 2) of the clock. */
	void report(int kind, double millis) {
		try {
			EventBus.dispatchStatus(new Bucket(this, kind, player.getPosition(), (int) millis));
		} catch (RuntimeException e) {
			ErrorLog.log(String.valueOf(e), LogCategory.LOG_SEQUENCER, java.util.logging.Level.WARNING);
		}
	}
}
