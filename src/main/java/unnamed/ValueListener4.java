package unnamed;

public interface ValueListener4 {
	public void onChange(ReloadEvent event);
}
