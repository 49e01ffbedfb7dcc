package unnamed;

import javax.swing.JComponent;

/**
 * Pair of callbacks that each receive a Swing component.
 */
public interface ComponentBinder {

    /**
     * @param component the component passed in
     */
    void bind(JComponent component);

    /**
     * @param component the component passed in
     */
    void unbind(JComponent component);

}
