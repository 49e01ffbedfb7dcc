/*
 * Serializable base holding a names array; its transient session is not serialized.
 */
package unnamed;

import java.io.Serializable;

public abstract class NamedRecord implements Serializable {
   String[] names;
   transient ArrayStateTracker session;
   public String[] getNames() {
      return names;
   }

   public void setNames(String[] name) {
      this.names = name;
   }
}
