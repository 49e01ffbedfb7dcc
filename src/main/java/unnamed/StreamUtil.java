package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

class StreamUtil {
	/** Reads the whole stream as UTF-8 text and closes it; a missing resource (null stream) reads as "". */
	static String readAll(InputStream in) {
		if (in == null)
			return "";
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
