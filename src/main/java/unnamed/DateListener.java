package unnamed;

import java.util.Date;

/**
 * A listener that is handed a date.
 * 
 */
public interface DateListener {
   public  void handleDate(Date date, MethodCall message);
}
