/*
 * Keeps one lazily created checker whose constructor registers a LinkPanel as the first listener.
 * The first call to getInstance logs stringTable at FINE level. startThread gives the checker to a
 * new UpdateFetcher thread, and notifyListeners passes a notice to each listener in the order it
 * was added. compareVersions orders two version strings by their numeric tokens.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;

public class UpdateChecker {
   private static final SettingsStore config;
   private static UpdateChecker instance;
   private List<UpdateNoticeListener> listeners = new ArrayList<>();
   private static final String stringTable;

   private UpdateChecker() {
      // the update notices show in the notice panel
      addListener(new LinkPanel());
   }

   /**
    * No lock is taken, so two threads that see a null instance at the same moment can each build a
    * checker.
    */
   public static UpdateChecker getInstance() {
      try {
         if (instance == null) {
            ErrorLog.log(stringTable, LogCategory.LOG_SYSTEM, Level.FINE);
            instance = new UpdateChecker();
         }

         return instance;
      } catch (NumberFormatException e) {
         throw e;
      }
   }

   public void startThread() {
      (new UpdateFetcher(this)).start();
   }

   public void addListener(UpdateNoticeListener listener) {
      this.listeners.add(listener);
   }

   /**
    * A listener that throws stops the loop, and the listeners after it do not get the notice.
    */
   protected void notifyListeners(UpdateNotice event) {
      Iterator<UpdateNoticeListener> iterator = this.listeners.iterator();

      while (iterator.hasNext()) {
         UpdateNoticeListener listener = iterator.next();
         listener.stateChanged(event);
      }
   }

   /**
    * Compares tokens pairwise and returns the difference of the first pair that differs; for
    * tokens 1,2 against 1,5 that is 2 - 5 = -3. A non-numeric token throws NumberFormatException.
    */
   public static int compareVersions(String thisVersion, String otherVersion) throws NumberFormatException {
      StringTokenizer thisTokens = new StringTokenizer(thisVersion, "");
      StringTokenizer otherTokens = new StringTokenizer(otherVersion, "");

      while(thisTokens.hasMoreTokens()) {
         if (otherTokens.hasMoreTokens()) {
            int otherPart = Integer.parseInt(otherTokens.nextToken());
            int thisPart = Integer.parseInt(thisTokens.nextToken());
            if (thisPart == otherPart) {
               continue;
            }

            return thisPart - otherPart;
         }

         // When the other string runs out, any further nonzero token here makes this version
         // larger (1). Only zeros left make the two equal.
         if (Integer.parseInt(thisTokens.nextToken()) != 0) {
            return 1;
         }

         if (!thisTokens.hasMoreTokens()) {
            return 0;
         }
      }

      // Left-over tokens in the other string make it larger (-1) only when one of them is nonzero.
      while (otherTokens.hasMoreTokens()) {
         if (Integer.parseInt(otherTokens.nextToken()) != 0) {
            return -1;
         }
      }

      return 0;
   }

   static SettingsStore getConfig() {
      return config;
   }

   static {
      char[] chars = "".toCharArray();
      int i = 0;
      // each character is XOR-ed with a mask chosen by its position modulo 5
      if (chars.length > 0) do {
         int mask;
         switch(i % 5) {
         case 0:
            mask = 32;
            break;
         case 1:
            mask = 10;
            break;
         case 2:
            mask = 116;
            break;
         case 3:
            mask = 122;
            break;
         default:
            mask = 122;
         }
         chars[i] = (char)(chars[i] ^ mask);
         ++i;
      } while (i < chars.length);
      stringTable = (new String(chars)).intern();
      // The settings store is fetched when the class loads and is exposed through getConfig.
      config = SettingsStore.getInstance();
      instance = null;
   }
}
