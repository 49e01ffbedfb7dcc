/*
 * Collects replies delivered through handleDate into DawClip records and a single reported number,
 * and lets callers poll whether a round of replies is still arriving. start arms the tracker with
 * a poll limit, each handled reply bumps changeCount, and each isFlagged or verify call compares
 * that counter with the previous poll. The tracker stays flagged while replies keep coming. If
 * none arrive within maxChecks polls it marks itself failed and shows an error dialog, and it
 * resets its counters once a poll finds no new replies. The busy flag, raised while handleDate
 * runs, makes verify skip a poll rather than judge a half-handled reply.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class ConnectionTracker implements DateListener {
   /**
    * Public so other code can see that a reply is being handled; while it is true, verify returns
    * early without counting a poll.
    */
   public boolean busy;
   /**
    * Clips are keyed by sequential Integer ids taken from nextId. The map is never cleared here,
    * so after reset restarts the ids, a new clip replaces the one stored under the same key.
    */
   public Map<Object, DawClip> entries;
   private boolean flagged;
   /**
    * Incremented once per handled reply of any name; zero means no reply has arrived since the
    * last reset.
    */
   private int changeCount;
   private int checkCount;
   private int maxChecks;
   /**
    * Holds the value of changeCount at the previous poll that saw new replies. It never exceeds
    * changeCount, because it only copies that counter and reset zeroes both together.
    */
   private int lastChangeCount;
   private boolean failed;
   /**
    * Starts at -1; getReportedValue treats anything not above zero as not yet reported.
    */
   private Float reportedValue;
   private int nextId;
   private static ConnectionTracker instance;
   private static final String[] strings;

   public ConnectionTracker() {
      this.entries = new HashMap<>();
      this.changeCount = 0;
      this.checkCount = 0;
      this.reportedValue = -1.0F;
      this.nextId = 0;
   }

   /**
    * Creates the shared tracker on the first call and returns that same object on every later
    * call.
    */
   public static ConnectionTracker getInstance() {
      try {
         if (ConnectionTracker.instance == null) {
            ConnectionTracker.instance = new ConnectionTracker();
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
      return ConnectionTracker.instance;
   }

   @Override
   public void handleDate(final Date date, final MethodCall methodCall) {
      final boolean enabled = DawClip.enabled;
      int index = 0;
      final String methodName = methodCall.getMethodName();
      this.busy = true;
      ErrorLog.log(new StringBuilder().insert(0, ConnectionTracker.strings[2]).append(methodName).append("").toString(), LogCategory.LOG_LIVE_CONNECT, Level.INFO);
      handled: {
         // the clip and tempo addresses are hidden and the same here: a tempo reply carries a single value
         if (methodName.equals(ConnectionTracker.strings[5]) && methodCall.getParams().length > 1) {
            // Parameters are read by position: a String name, an Integer stored plus one (0
            // becomes order 1), an Integer rank, a Float weight, then the five-value groups. Each
            // must have exactly these boxed types or the casts throw.
            final DawClip itemData2 = new DawClip();
            final Object[] params = methodCall.getParams();
            itemData2.name = (String)params[0];
            itemData2.order = (int)params[1] + 1;
            itemData2.rank = (Integer)params[2];
            itemData2.weight = (Float)params[3];
            // After the four header values, each entry spans five parameters.
            final int count = (params.length - 4) / 5;
            int checkDone = 0;
            init: {
               boolean toggled;
               try {
                  // When DawClip.enabled is false, checkDone starts at 1, so the first pass
                  // already tests index against count and a clip with zero groups is stored at
                  // once. Otherwise AppEvent.toggle is flipped first.
                  if (!enabled) {
                     checkDone = 1;
                     break init;
                  }
                  toggled = !AppEvent.toggle;
                  AppEvent.toggle = toggled;
               } catch (final RuntimeException ex) {
                  throw ex;
               }
               checkDone = 0;
            }
            Object value = null;
            while (true) {
               parse: {
                  try {
                     // Once every group has been read, the clip gets the next id, is put into
                     // entries and logged. Then break handled jumps past the reported-value branch
                     // to the end of the method.
                     if (checkDone != 0 && index >= count) {
                        value = new Integer(this.nextId++);
                        if (enabled) {
                           break parse;
                        }
                        this.entries.put(value, itemData2);
                        ErrorLog.log(new StringBuilder().insert(0, ConnectionTracker.strings[3]).append(itemData2.order).append(ConnectionTracker.strings[6]).append(itemData2.name).toString(), LogCategory.LOG_LIVE_CONNECT, Level.INFO);
                        if (enabled) {
                           break;
                        }
                        break handled;
                     }
                  } catch (final RuntimeException ex) {
                     throw ex;
                  }
                  // Reached while groups remain; value holds the group's first element, which,
                  // like the next three, must be a Float.
                  value = params[index * 5 + 4];
               }
               final float typeValue = (float)value;
               final float xValue = (float)params[index * 5 + 4 + 1];
               final float yValue = (float)params[index * 5 + 4 + 2];
               final float modeValue = (float)params[index * 5 + 4 + 3];
               final Metrics metrics = new Metrics();
               // The first and fourth values of a group are truncated to int, so 60.9 becomes note
               // 60 and 2.5 becomes count 2.
               metrics.note = (int)typeValue;
               metrics.ratio = xValue;
               metrics.duration = yValue;
               metrics.count = (int)modeValue;
               itemData2.entries.add(metrics);
               ++index;
               // Setting checkDone after the first pass makes every later pass test for the end of
               // the groups.
               checkDone = 1;
            }
         }
         try {
            // A call matching this name stores its first parameter, which must be a Float, as the
            // reported value.
            if (methodName.equals(ConnectionTracker.strings[1])) {
               this.reportedValue = (Float)methodCall.getParams()[0];
               ErrorLog.log(new StringBuilder().insert(0, ConnectionTracker.strings[4]).append(this.reportedValue).toString(), LogCategory.LOG_LIVE_CONNECT, Level.INFO);
            }
         } catch (final RuntimeException ex) {
            throw ex;
         }
      }
      this.busy = false;
      ++this.changeCount;
   }

   /**
    * Returns the live map itself; if the public field has been set to null, it logs an error and
    * returns null instead.
    */
   public Map<Object, DawClip> getEntries() {
      try {
         if (this.entries != null) {
            return this.entries;
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
      final Exception ex2 = new Exception(ConnectionTracker.strings[7]);
      ErrorLog.error(ex2);
      return null;
   }

   /**
    * Returns the last reported value only when it is positive. Otherwise, including for 0.0 and
    * the initial -1, it logs an error and returns -1.
    */
   public float getReportedValue() {
      try {
         if (this.reportedValue > 0.0f) {
            return this.reportedValue;
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
      final Exception ex2 = new Exception(ConnectionTracker.strings[0]);
      ErrorLog.error(ex2);
      return -1.0f;
   }

   /**
    * Each call runs a verify poll first, so asking for the flag advances the poll state and may
    * end the round by resetting the flag to false.
    */
   public boolean isFlagged() {
      this.verify();
      return this.flagged;
   }

   /**
    * Arms a new round; checkCount, changeCount and nextId keep their values until reset zeroes
    * them.
    */
   public void start(final int maxChecks) {
      this.flagged = true;
      this.failed = false;
      this.maxChecks = maxChecks;
   }

   public boolean hasFailed() {
      return this.failed;
   }

   /**
    * With no replies yet, polls are counted against maxChecks. With maxChecks 3, the polls that
    * see checkCount 0, 1 and 2 keep waiting, and the fourth sets failed and shows the dialog.
    */
   public void verify() {
      try {
         if (this.busy) {
            ErrorLog.log(ConnectionTracker.strings[9], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
            return;
         }
      } catch (final RuntimeException ex) {
         throw ex;
      }
      finish: {
         compare: {
            try {
               if (this.changeCount != 0) {
                  break compare;
               }
               if (this.checkCount++ < this.maxChecks) {
                  ErrorLog.log(ConnectionTracker.strings[10], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
                  return;
               }
            } catch (final RuntimeException ex) {
               throw ex;
            }
            // After the dialog, both paths end in reset. When DawClip.enabled is true, the change
            // comparison finds both counters at zero and falls through to it.
            this.failed = true;
            final Exception ex2 = new Exception(LocalizedStrings.lookup(ConnectionTracker.strings[8]));
            ErrorDialog.showError(ex2, ReportForm.getInstance());
            try {
               if (DawClip.enabled) {
                  break compare;
               }
            } catch (final RuntimeException ex) {
               throw ex;
            }
            break finish;
         }
         try {
            // If replies arrived since the previous poll, the new count is recorded and the round
            // stays open; a poll that finds the same count as last time ends the round.
            if (this.changeCount != this.lastChangeCount) {
               ErrorLog.log(ConnectionTracker.strings[11], LogCategory.LOG_LIVE_CONNECT, Level.INFO);
               this.lastChangeCount = this.changeCount;
               return;
            }
         } catch (final RuntimeException ex) {
            throw ex;
         }
      }
      // Reached after a failure or after a poll that found no new replies.
      this.reset();
   }

   /**
    * Clears the flag and all counters, including nextId, so the next round keys its clips from 0
    * again. failed and maxChecks are kept, so hasFailed still reports the last outcome.
    */
   private void reset() {
      this.flagged = false;
      this.changeCount = 0;
      this.lastChangeCount = 0;
      this.checkCount = 0;
      this.nextId = 0;
   }

   // Decodes the XOR-masked string table.
   static {
      final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
      final String[] decoded = new String[12];
      // Each character is XORed with one of five keys, chosen by its position modulo 5. The
      // interned results serve as log text, messages and the method names that handleDate compares
      // against.
      for (int slot = 0; slot < decoded.length; ++slot) {
         final char[] chars = encoded[slot].toCharArray();
         int pos = 0;
         if (chars.length > 0) do {
            final int key;
            switch (pos % 5) {
               case 0: {
                  key = 93;
                  break;
               }
               case 1: {
                  key = 37;
                  break;
               }
               case 2: {
                  key = 71;
                  break;
               }
               case 3: {
                  key = 101;
                  break;
               }
               default: {
                  key = 87;
                  break;
               }
            }
            chars[pos] = (char)(chars[pos] ^ key);
            ++pos;
         } while (pos < chars.length);
         decoded[slot] = new String(chars).intern();
      }
      strings = decoded;
   }
}
