package unnamed;
public class FormatInfo { public boolean busy; public int index; public void setState(int s) {} public int getFileType(){return 0;} public String getName(){return "";} }
