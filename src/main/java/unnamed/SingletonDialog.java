/*
 * A single always-on-top dialog that shows the current project's track model in a data table.
 * getInstance creates it lazily, and only while an application context exists. The dialog
 * registers for effect and frame events. A value of type 3 clears the instance and closes the
 * dialog, so the next getInstance call builds a fresh one. Tag-1 events switch the always-on-top
 * setting.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDialog;

public class SingletonDialog extends JDialog implements TaggedValueListener, FrameListener {

    private static SingletonDialog instance;

    private static final String title;
    
    private SingletonDialog() {
        // The owner is whichever main window is active when the dialog is first created.
        super(MainWindow.getActive(), LocalizedStrings.lookup(title));

        // The constructor stores itself in the instance field, which is why getInstance can
        // discard the object that new returns.
        instance = this;

        EventBus.addEffectListener(this);
        EventBus.addFrameListener(this);

        initLayout();
    }

    public static SingletonDialog getInstance() {
        try{
            // Returns null when there is no instance and no current application context.
            if ((instance == null) && (AppContext.getCurrent() != null)){
            	new SingletonDialog();
            }
        }catch (Exception re){
            throw re;
        }
        return instance;
    }

    public void close() {
        setVisible(false);
        // dispose releases the window's native resources; close does not clear the instance by
        // itself.
        dispose();
    }

    private void initLayout() {
        try{
            setBackground(Color.white);

            // Exceptions while building the table are logged rather than thrown, so the dialog can
            // still exist without its table.
            DataTablePanel dataTable = new DataTablePanel(
                    AppContext.current().project().getTrackModel());
            // Height is a base value (45 on Unix-like systems, 60 elsewhere) plus the height of
            // all rows: for example, 10 rows of 16 pixels give 60 + 160 = 220 elsewhere.
            int height = Constants.isUnixLike ? 45 : 60;
            setPreferredSize(new Dimension(800, height
                    + (dataTable.getRowCount() * dataTable.getRowHeight())));
            setAlwaysOnTop(true);
            add(dataTable);
            pack();

            setLocationRelativeTo(MainWindow.getActive());
        } catch (Exception e){
            ErrorLog.error(e);
        }
    }

    @Override
    public void onValue(TypedElement element) {
        try{
            if (element.getType() == 3) {
                // The instance is cleared before closing, so the next getInstance call builds a
                // new dialog.
                instance = null;
                close();
            }
        } catch (RuntimeException e){
            throw e;
        }
    }

    @Override
    public void onEvent(TaggedValue event) {
        boolean b = false;
        try{
            if(event.getTag() != 1){
                return;
            }
            try{
                // The cast throws ClassCastException if a tag-1 event carries anything other than
                // a Boolean.
                b = ((Boolean)event.getValue()).booleanValue();
                if((b ? 1 : 0) == 0){
                }
                else{
                    setAlwaysOnTop(true);
                    // A true value keeps the dialog on top only while BasePanel.instanceCount is
                    // 0; otherwise the setting is turned off again just below.
                    if(BasePanel.instanceCount != 0){
                            b = false;
                    }
                }
            }
            catch(RuntimeException e){
                throw e;
            }
            if(!b){
                setAlwaysOnTop(b);
            }
        } catch (RuntimeException e){
            throw e;
        }
    }

    // the title is stored XOR-encoded with a five-value key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 109;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }
    
    static {
        // Runs at class load, so the title is ready before the constructor passes it to the
        // superclass.
        title = decode("");
    }
}
