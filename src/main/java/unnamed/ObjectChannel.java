package unnamed;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A channel that converts a MIDI stream or a song to its text dump in the background and delivers the
 * LoadResult to the EventFilters of the track channel.
 */
public abstract class ObjectChannel {

	public abstract void send(InputStream in, String ext1, String ext2, Object msg);

	public abstract void sendObject(Score score, String ext1, String ext2);

	public void deliver(LoadResult result) {
		EventBus.dispatchTrack(result);
	}

	/** The hex SHA-256 hash of a text, so that only the hash of a secret is kept. */
	public static String hashString(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
