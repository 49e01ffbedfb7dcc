/*
 * Builds a modal, non-resizable dialog around the component an ActionComponent supplies, and shows
 * it from the constructor. setTarget links the controller to the dialog before layout, so the
 * controller can close it. Because the dialog is modal, setVisible blocks the constructing thread
 * until the dialog is hidden, and the close button does nothing.
 */
package unnamed;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JDialog;

public class OptionDialog extends JDialog {

    private static final long serialVersionUID = 6773042055641021818L;

    private ActionComponent controller;
    private Color background;
    private int margin;
    /**
     * Shared by every dialog and read by ButtonController on each click.
     */
    public static boolean flag = false;
    public static boolean passThrough;

    public OptionDialog(final ActionComponent controller, final MainWindow frame){


        // Defaults to no background colour and a margin of 30.
        this(controller, null, 30, frame);
    }

    public OptionDialog(final ActionComponent controller, final Color background, final int margin, final MainWindow frame) {

        super(frame);

        controller.setTarget(this);

        this.background = background;
        this.margin = margin;
        this.controller = controller;

        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        setModal(true);

        setResizable(false);

        buildLayout();

        super.setLocationRelativeTo(frame);
        super.setVisible(true);
    }

    /**
     * Clears and rebuilds the content each time; the background is applied only when one was
     * given.
     */
    public void buildLayout(){
        clearContent();

        setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

        getContentPane().add(controller.initLayout());



        if(background != null){
            getContentPane().setBackground(background);
        }

        validate();
        pack();
        repaint();
    }

    private void clearContent(){
        getContentPane().removeAll();
    }
}
