package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Asynchronously clones a song on a parallel thread.
 */
class ClonerThread extends Thread {
	/** The song to clone. */
	private Score payload;
	/** The callback which must be notified when cloning is complete. */
	final AsyncLoader callback;
	private static final String key;

	static {
		// decodes the string constant
		String target;
		char[] chars = "".toCharArray();
		int len = chars.length;
		int index = 0;
		int end = len;
		char[] chars1 = chars;
		int needsDecode;
		if (len == 1) {
			needsDecode = 0;
		} else {
			needsDecode = 1;
		}
		for (;;) {
			if (needsDecode == 0) {
				char[] chars2 = chars1;
				int i = index;
				for (;;) {
					char c = chars2[i];
					int mask;
					switch (index % 5) {
					case 0:
						mask = 17;
						break;
					case 1:
						mask = 102;
						break;
					case 2:
						mask = 97;
						break;
					case 3:
						mask = 78;
						break;
					default:
						mask = 68;
						break;
					}
					chars2[i] = (char) (c ^ mask);
					index += 1;
					if ((end = end) != 0)
						break;
					chars2 = chars1;
					i = end;
				}
				needsDecode = 1;
				continue;
			}
			if ((end = end) <= index) {
				target = new String(chars1).intern();
				index = end;
				break;
			}
			needsDecode = 0;
		}
		key = target;
	}

	/**
	 * Create a new asynchronous song cloning thread.
	 * 
	 * @param callback
	 *            the {@link AsyncLoader} which must be notified when cloning is complete
	 * @param payload
	 *            the {@link Score} to clone
	 */
	public ClonerThread(AsyncLoader callback, Score payload) {
		this.callback = callback;
		this.payload = payload;
	}

	public void run() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		ObjectInputStream ois;
		try {
			// do the cloning using serialization
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(new BufferedOutputStream(byteStream));
			oos.writeObject(payload);
			oos.close();
			ois = new ObjectInputStream(new ByteArrayInputStream(byteStream.toByteArray()));
			Score copy = (Score) ois.readObject();
			ois.close();
			// then export the copy with the song text exporter
			MidiTextExporter.exportSong(copy, output, key);
			this.callback.deliver(new LoadResult(this.callback, this.payload, null, new ByteArrayInputStream(output
					.toByteArray()), null));
		} catch (Exception e) {
			ErrorLog.error(e);
			this.callback.deliver(new LoadResult(this.callback, null, null, null, e));
		}
	}
}
