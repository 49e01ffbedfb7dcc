package unnamed;
public class AudioEngine { public static boolean isAvailable(){return false;} }
