/*
 * Base event that carries an integer kind, an arbitrary payload and its creation time in
 * milliseconds, on top of the standard event source. The type, tag and state getters all return
 * the kind, and the value and detail getters return the payload.
 */
package unnamed;

import java.util.EventObject;

public abstract class AppEvent extends EventObject {
   private static final long serialVersionUID = 1L;
   private int kind;
   private Object payload;
   private long timestamp;
   /**
    * Shared global switch: the StatefulDialog constructor flips it in debug mode, and pushState
    * reads it.
    */
   public static boolean enabled = false;
   public static boolean flag;
   public static boolean toggle;

   public AppEvent(Object source, int type, Object data) {
      super(source);
      this.kind = type;
      this.payload = data;
      this.timestamp = System.currentTimeMillis();
   }

   public int getKind() {
      return this.kind;
   }

   public Object getPayload() {
      return this.payload;
   }

   public int getType() {
      return this.kind;
   }

   public int getTag() {
      return this.kind;
   }

   public int getState() {
      return this.kind;
   }

   public Object getValue() {
      return this.payload;
   }

   public Object getDetail() {
      return this.payload;
   }

   public String getName() {
      return getClass().getSimpleName() + " " + this.kind;
   }
}
