package unnamed;

import java.awt.Component;

public class ComponentUtils {
	
	 public static int getDefaultSize(Component _this) {
		 return 0x2;
	 }
	
}
