/*
 * Serializable settings record. Its prefix and title start from Settings constants and its level
 * and index from zero. The inherited defaults and the entry array come from the Registry singleton
 * at construction.
 */
package unnamed;

import java.io.Serializable;

public class SettingsHolder extends SettingsBase implements Serializable {
   private static final long serialVersionUID = 1827026122178008582L;
   private String prefix = Settings.DEFAULT_PREFIX;
   private int index;
   private String title = Settings.DEFAULT_TITLE;
   private int level = 0;
   private String[] entries;

   public SettingsHolder() {
      this.index = 0;
      this.defaults = Registry.getInstance().getDefaults();
      this.entries = Registry.getInstance().getDefaultEntries();
   }

   public int getLevel() {
      return this.level;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   /**
    * No method here changes the index after the constructor sets it to 0.
    */
   public int getIndex() {
      return this.index;
   }

   public String getPrefix() {
      return this.prefix;
   }

   public void setPrefix(String prefix) {
      this.prefix = prefix;
   }

   /**
    * The stored array itself is returned and accepted, so callers share it and can change it.
    */
   public String[] getEntries() {
      return this.entries;
   }

   public void setEntries(String[] entries) {
      this.entries = entries;
   }
}
