package unnamed;
public class Preferences2 { public static int[] loadState(){return new int[]{0,0};} public static boolean isReady(){return false;} }
