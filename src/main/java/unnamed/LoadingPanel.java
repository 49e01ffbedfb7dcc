/*
 * Builds a loading panel with a localized status label above an indeterminate progress bar, placed
 * by a GroupLayout with fixed gaps. As a NodeComponent it reports no parent and no child, yet says
 * it is expandable. Its name and label text come from encoded constants that are decoded once,
 * when the class loads, and then looked up through LocalizedStrings.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.jdesktop.layout.GroupLayout;

/**
 * <p>
 * This panel shows a label and an indeterminate progress bar.
 * </p>
 */
@SuppressWarnings("serial")
public class LoadingPanel extends NodeComponent {

    private JProgressBar progressBar;
    private JLabel       statusLabel;

    /**
     * <p>
     * Class constructor.
     * </p>
     * @param workspace The application workspace (not used here).
     */
    public LoadingPanel(Workspace workspace) {

        // The node name is the second decoded constant, looked up through LocalizedStrings; the
        // workspace argument is never read.
        super.name = LocalizedStrings.lookup(strings[1]);
        super.selected = false;
        
        initComponents();
    }

    /**
     * <p>
     * Creates and lays out the child components.
     * </p>
     */
    private void initComponents() {

        statusLabel = new JLabel();
        progressBar = new JProgressBar();

        this.setMinimumSize(new Dimension(654, 424));

        statusLabel.setFont(UiLayout.fontLarge14);
        statusLabel.setText(LocalizedStrings.lookup(strings[0]));

        // An indeterminate bar animates continuously and shows no value.
        progressBar.setIndeterminate(true);
        // Minimum, maximum and preferred are all set to the same dimension, so layouts that honour
        // these sizes neither stretch nor shrink the bar.
        progressBar.setMaximumSize(UiLayout.searchFieldSize);
        progressBar.setMinimumSize(UiLayout.searchFieldSize);
        progressBar.setPreferredSize(UiLayout.searchFieldSize);

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there is a 152-pixel gap, then a column where the bar (356 wide) and the
        // label share a left edge, then a trailing gap of at least 152 that can grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(152, 152, 152)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(progressBar, GroupLayout.PREFERRED_SIZE, 356, GroupLayout.PREFERRED_SIZE)
                .add(statusLabel))
                .addContainerGap(152, Short.MAX_VALUE))
        );
        // Vertically there is a 168-pixel top gap, the label, an 18-pixel gap, the 23-pixel-high
        // bar, and at least 199 pixels below that can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(168, 168, 168)
                .add(statusLabel)
                .add(18, 18, 18)
                .add(progressBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(199, Short.MAX_VALUE))
        );
    }

    /**
     * Nothing is needed here because the GroupLayout already positions both children.
     */
    @Override
    public void layoutChildren() {
    }

    /** Always returns null. */
    @Override
    public NodeComponent getParentNode() {
        return null;
    }

    /** Always returns null. */
    @Override
    public NodeComponent getChild() {
        return null;
    }

    /** Always returns false. */
    @Override
    public boolean hasParent() {
        return false;
    }

    /** Always returns false. */
    @Override
    public boolean hasChild() {
        return false;
    }

    /** Always returns true. */
    @Override
    public boolean isExpandable() {
        return true;
    }

    /* Encoded string values. */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode("")
    };

    /* Reverses the XOR encoding of the string constants. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five fixed values by position, so characters 0, 5, 10 and so
            // on use the same key; XOR with the same key restores the original character.
            switch (i % 5) {
                case 0: key = 98; break;
                case 1: key = 29; break;
                case 2: key = 111; break;
                case 3: key = 34; break;
                default: key = 119; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
