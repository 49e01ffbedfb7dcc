package unnamed;

public interface Callback {
	public void invoke(DefaultHolder holder);
}
