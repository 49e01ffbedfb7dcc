package unnamed;

public interface Callback3 {

	public void handle(FlaggedEntry item);
	
}
