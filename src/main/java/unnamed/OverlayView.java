package unnamed;

/** A view drawn over the main window that can hold back its messages while the window is busy. */
public interface OverlayView {

	void setHolding(boolean holding);
}
