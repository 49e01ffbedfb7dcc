/*
 * Compares the registry's current name array with the names held in a record, reporting any
 * difference through isChanged and copying the current names into the record on save.
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayStateTracker {
    NamedRecord store;
    public static int revision = 0;

    public boolean isChanged() {
        return !Arrays.equals(this.current(), store.getNames());
    }

    public void save() {
        store.setNames(this.current());
    }

    public String[] current() {
        return Registry.getInstance().getNames();
    }

    public int indexOf2(String name) {
        return Registry.getInstance().indexOf(name);
    }


    public NamedRecord getStore() {
        return store;
    }

    public String describe() {
        return store.toString();
    }
}
