/*
 * Loads, with static initialisation, each compiled class whose source matches HIDDEN_TABLE, using
 * one daemon thread per class. Every exception and every 20-second hang is collected as a failure
 * string, so all failures are reported at once.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Every class with a hidden (XOR-encoded, empty) string table loads, without error or hang. */
class HiddenStringsTest {

    /**
     * Matches toCharArray() followed anywhere later by a caret; the [\s\S] class crosses line
     * breaks, which a plain dot would not.
     */
    private static final Pattern HIDDEN_TABLE = Pattern.compile("toCharArray\\(\\)[\\s\\S]*\\^");

    @Test
    void everyClassWithAHiddenStringTableLoads() throws Exception {
        new Constants();
        List<String> failures = new ArrayList<>();
        int loaded = 0;
        // Keeps only names with a single dot, so the .java suffix is the only one.
        File[] sources = new File("src/main/java/unnamed").listFiles((d, n) -> n.endsWith(".java") && n.indexOf('.') == n.lastIndexOf('.'));
        for (File source : sources) {
            String name = source.getName().replace(".java", "");
            if (!HIDDEN_TABLE.matcher(Files.readString(source.toPath())).find()
                    || !new File("target/classes/unnamed/" + name + ".class").exists())
                continue; // no hidden table, or not compiled yet
            Throwable[] error = new Throwable[1];
            Thread loader = new Thread(() -> {
                try {
                    // Passing true for initialise runs the static initialisers, which is where a
                    // failure or an endless loop would show.
                    Class.forName("unnamed." + name, true, HiddenStringsTest.class.getClassLoader());
                } catch (Throwable t) {
                    error[0] = t;
                }
            });
            // Daemon, so a loader still stuck after the join does not keep the test JVM running.
            loader.setDaemon(true);
            loader.start();
            loader.join(20000);
            if (loader.isAlive())
                failures.add(name + ": hangs");
            else if (error[0] != null)
                failures.add(name + ": " + error[0]);
            else
                loaded++;
        }
        assertEquals(List.of(), failures);
        // Guards against a vacuous pass when no source matched or nothing was compiled yet.
        assertTrue(loaded > 0);
    }
}
