package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Constructor;

import org.junit.jupiter.api.Test;

/** The settings store: values survive a restart (a new store on the same directory), kept quoted-printable. */
class SettingsStoreTest {

	static {
		new Constants();
	}

	/** A store as the program makes it at start, reading the settings file of the data directory. */
	static SettingsStore newStore() throws Exception {
		Constructor<SettingsStore> constructor = SettingsStore.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	@Test
	void valueSetUnderANameIsReadBackByANewStoreWithNonAsciiAndEquals() throws Exception {
		String value = "Grüße = ä€ 1+1=2 <&> \"Chorus\"";
		newStore().setValue("k", value);
		newStore().setValue("", "hidden");
		SettingsStore restarted = newStore();
		assertEquals(value, restarted.getValue("k"));
		assertEquals("hidden", restarted.getValue(""));
		assertNull(restarted.getValue("absent"));
		assertEquals("fallback", restarted.getValueOrDefault("absent", "fallback"));
	}
}
