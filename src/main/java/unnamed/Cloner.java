package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Cloner {
	/** A deep copy of a Serializable object graph, made by serialising it and reading it back. */
	static Object deepCopy(Object source) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(source);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reads the stream to its end and answers the digest of its bytes under the named algorithm. */
	static byte[] digest(InputStream in, String algorithm) throws IOException, NoSuchAlgorithmException {
		return MessageDigest.getInstance(algorithm).digest(in.readAllBytes());
	}
}
