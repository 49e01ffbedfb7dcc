/*
 * Loads one resource bundle at class load for a locale chosen from English and German, and returns
 * its strings by key. A null or missing key is logged and returns null instead of throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

 public class LocalizedStrings{
	public static final List<Locale> supLocales;
	public static final Locale defaultLocale;
	private static ResourceBundle bundle;
	private static final String nullKeyMessage;
	
	static
	{
		nullKeyMessage = "";
		
		supLocales = new ArrayList<Locale>(
				Arrays.asList(new Locale[] {Locale.ENGLISH, Locale.GERMAN}));
		// supLocales must be filled before this call, because findDefaultLocale iterates it.
		defaultLocale = findDefaultLocale();
		
		// The default is set before getBundle so that the bundle resolves against the chosen
		// locale.
		Locale.setDefault(defaultLocale);
		
		bundle = ResourceBundle.getBundle("");
	}


	public static String lookup(final String key){
		if(key == null) {
			ErrorLog.info(nullKeyMessage);
			return null;
		}
		try {
			return bundle.getString(key);
		} catch(MissingResourceException mre) {
			ErrorLog.error(mre);
			return null;
		}
	}
	
	/***
	 * checks for a supported Locale matching Constants.userDirProp
	 * and otherwise returns the first entry of supLocales
	 */
	public static Locale findDefaultLocale()
	{
		String enumer = Constants.userDirProp;
		for (Locale locale : supLocales) {
			if (locale.getLanguage().equals(enumer)) {
				return locale;
			}
		}
		return supLocales.get(0);
	}	
}
