/*
 * Serves as the action handler and content provider for an option dialog. initLayout hands the
 * dialog a PanelHelper built around this controller, and actionPerformed reacts to the panel's
 * buttons by matching their component names. The confirm path validates the form and starts an
 * ActionThread with the helper's selection and options, then deactivates the shared application
 * state. The other two paths deactivate the state without starting work, and one of them first
 * writes a settings value. Each path then either hides and disposes the dialog given through
 * setTarget, when no callback was supplied, or forwards a new event to the callback.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;

public class ButtonController implements ActionComponent {

    /**
     * Built with a reference to this controller during field initialisation; initLayout returns
     * this same instance every time.
     */
    private final PanelHelper helper = new PanelHelper(this);

    private final MainWindow frame;

    /**
     * Set by setTarget, which OptionDialog's constructor calls; when callback is null it must be
     * set before a button is handled, because those paths hide and dispose it.
     */
    private OptionDialog dialog;
    /**
     * When null, the button paths close the dialog themselves; otherwise each notifies this
     * listener with a new event whose command is strings[2].
     */
    private final ActionListener callback;

    public ButtonController(MainWindow frame, ActionListener al){

        this.frame = frame;
        callback = al;
    }

    @Override
    public JComponent initLayout() {
        return helper;
    }

    /**
     * Returns false without starting anything when the helper reports the form invalid, so the
     * caller can leave the dialog open; otherwise it starts a new ActionThread and returns true.
     */
    public boolean launchTask(){

        if(helper.isFormValid()){

            new ActionThread(this, helper.getSelection(), helper.getOptions()).start();

            return true;
        }
        return false;
    }

    static {
        // Filled once at class load; indexes 0, 1 and 5 are compared with button names, 2 is the
        // forwarded command, and 3 and 4 are a settings key and value.
        strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // strings are stored XOR-masked with a repeating five-value key
    private static String decode(String value){
        char[] chars = value.toCharArray();
        for(int index = 0; index < chars.length; index++){
            int key;
            // The key cycles with the position: index 7 gives 7 % 5 = 2, so that char is XORed
            // with 8; applying the same step twice gives back the input.
            switch(index % 5){
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings;

    @Override
    public void actionPerformed(ActionEvent ae) {

        // handle button clicks in the panel

        boolean flag = OptionDialog.flag;

        // The flag read above comes from the static OptionDialog.flag; when it is false each
        // handled branch returns, so only one branch acts per click, and when true, control falls
        // through to the later name checks; non-JButton sources are ignored.
        if(ae.getSource() instanceof JButton){

            SettingsStore settings = SettingsStore.getInstance();

            JButton source = (JButton)ae.getSource();

            // Confirm path: returns at once, leaving the state and the dialog untouched, when
            // launchTask rejects the form.
            if(source.getName().equals(strings[0])){

                // ok
                if(!launchTask()){
                    return;
                }

                AppContext.getInstance().getState().setActive(false);

                if(callback == null){
                    dialog.setVisible(false);
                    dialog.dispose();
                    if(!flag){
                        return;
                    }
                }

                callback.actionPerformed(new ActionEvent(this, 0, strings[2]));
                if(!flag){
                    return;
                }
            }

            // Repeats the closing steps of the confirm path but launches no task.
            if(source.getName().equals(strings[5])){

                AppContext.getInstance().getState().setActive(false);

                if(callback == null){
                    dialog.setVisible(false);
                    dialog.dispose();
                    if(!flag){
                        return;
                    }
                }

                // just cancel
                callback.actionPerformed(new ActionEvent(this, 0, strings[2]));
                if(!flag){
                    return;
                }
            }

            if(source.getName().equals(strings[1])){

                // Stores a settings entry before closing; no return follows because this is the
                // last check.
                settings.setValue(strings[3], strings[4]);

                AppContext.getInstance().getState().setActive(false);

                if(callback == null){
                    dialog.setVisible(false);
                    dialog.dispose();
                    if(!flag){
                        return;
                    }
                }

                callback.actionPerformed(new ActionEvent(this, 0, strings[2]));
            }
        }
    }

    @Override
    public void setTarget(OptionDialog target) {

        dialog = target;
    }

    @Override
    public void refresh() {

        helper.reload();
    }

    /**
     * An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    static String getButtonName(int index){

        return strings[index];
    }

    static MainWindow getFrame(ButtonController controller){

        return controller.frame;
    }
}
