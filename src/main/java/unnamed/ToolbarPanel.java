/*
 * Header toolbar laid out by hand with absolute coordinates. The constructor starts an
 * ImageAnimator on a daemon thread, then builds three ChoicePopupMenus from localized labels and
 * registered shortcuts. It places one PopupToggleButton per menu, left to right, inside a
 * MenuButtonBar, then adds two stand-alone toggle buttons further right. Every placement reads and
 * advances the shared running x coordinate nextX, so the order of the calls fixes the layout.
 * paintComponent draws a corner image plus a separator image at the x positions recorded before
 * each stand-alone toggle. Log and label keys come from the static strings table, which is filled
 * once when the class loads.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ToolbarPanel extends JPanel {


    /**
     * The three popup menus are handed to the PopupToggleButtons in order: firstGroup to the
     * leftmost button, thirdGroup to the rightmost.
     */
    MenuButtonBar buttonBar;
    ChoicePopupMenu firstGroup;
    ChoicePopupMenu secondGroup;
    ChoicePopupMenu thirdGroup;

    /**
     * Running right edge of the last placed component. addButton and createToggleButton each place
     * their component relative to it and then advance it.
     */
    private int nextX = 0;
    int state = 0;
    private final boolean active = true;
    protected final ImageAnimator worker = new ImageAnimator(this);
    protected Image cornerImage = UiLayout.footerImage;
    private JToggleButton firstToggle;
    private JToggleButton secondToggle;
    /**
     * Separator x positions, captured just before each stand-alone toggle is created and read by
     * paintComponent.
     */
    private int firstX;
    private int secondX;

    public ToolbarPanel() {
        ErrorLog.log(strings[0], LogCategory.LOG_SYSTEM, Level.FINEST);
        // The animator is started before any child exists and runs on a daemon thread, so it does
        // not keep the JVM alive on its own.
        Thread workerThread = new Thread(worker);
        workerThread.setDaemon(true);
        workerThread.start();
        // A null layout is required because every child is positioned with setBounds. A layout
        // manager would override those bounds.
        setLayout(null);
        initComponents();
    }

    private void initComponents() {
        try {

            buttonBar = new MenuButtonBar();
            firstGroup = new ChoicePopupMenu();
            secondGroup = new ChoicePopupMenu();
            thirdGroup = new ChoicePopupMenu();
            // Each menu item gets an integer id. Where a shortcut is shown, it is looked up in
            // ShortcutRegistry with that same id.
            firstGroup.addItem(LocalizedStrings.lookup(strings[14]), 27, ShortcutRegistry.findShortcut(Integer.valueOf(27)));
            firstGroup.addItem(LocalizedStrings.lookup(strings[20]), 2, ShortcutRegistry.findShortcut(Integer.valueOf(2)));
            firstGroup.addItem(LocalizedStrings.lookup(strings[15]), 9);
            firstGroup.addItem(LocalizedStrings.lookup(strings[16]), 10);
            firstGroup.pack();
            secondGroup.addItem(LocalizedStrings.lookup(strings[11]), 5, ShortcutRegistry.findShortcut(Integer.valueOf(5)));
            secondGroup.addItem(LocalizedStrings.lookup(strings[19]), 4, ShortcutRegistry.findShortcut(Integer.valueOf(4)));
            secondGroup.addItem(LocalizedStrings.lookup(strings[17]), 16, ShortcutRegistry.findShortcut(Integer.valueOf(16)));

            // The thirdGroup item with id 7 is added only when Constants.restricted is false, and
            // the one with id 22 only when Preferences2.isSet() is false. Both are inserted ahead
            // of the fixed thirdGroup items below, so the menu's length varies.
            if (!Constants.restricted) {
                thirdGroup.addItem(LocalizedStrings.lookup(strings[8]), 7);
            }
        } catch (RuntimeException e) {
            throw e;
        }




        try {


            if (!Preferences2.isSet()) {
                thirdGroup.addItem(LocalizedStrings.lookup(strings[21]), 22);
            }
        } catch (RuntimeException e) {
            throw e;
        }

        buttons:
        try {

            thirdGroup.addItem(LocalizedStrings.lookup(strings[12]), 21);
            thirdGroup.addItem(LocalizedStrings.lookup(strings[1]), 6, ShortcutRegistry.findShortcut(Integer.valueOf(6)));
            thirdGroup.addItem(LocalizedStrings.lookup(strings[4]), 26, null);
            thirdGroup.addItem(LocalizedStrings.lookup(strings[13]), 8);
            thirdGroup.addItem(LocalizedStrings.lookup(strings[5]), 25);
            thirdGroup.addItem(LocalizedStrings.lookup(strings[7]), 17);
            buttonBar.setLayout(null);
            buttonBar.setBackground(UiLayout.colorDarkGray);
            buttonBar.setOpaque(false);
            // Compares only language codes: the default locale's language against a locale built
            // from strings[10]. On a match, the alternate icon pairs 03/04, 07/08 and 11/12 are
            // used. The labeled break then skips the default set unless MainWindow.branchFlag is
            // true, in which case the default buttons are added after them.
            if (LocalizedStrings.findDefaultLocale().getLanguage().equals(new Locale(strings[10], "", "").getLanguage())) {
                try {
                    addButton(new PopupToggleButton(firstGroup, buttonBar, UiLayout.menuIcon03, UiLayout.menuIcon04), LocalizedStrings.lookup(strings[2]));
                    addButton(new PopupToggleButton(secondGroup, buttonBar, UiLayout.menuIcon07, UiLayout.menuIcon08), LocalizedStrings.lookup(strings[6]));
                    addButton(new PopupToggleButton(thirdGroup, buttonBar, UiLayout.menuIcon11, UiLayout.menuIcon12), LocalizedStrings.lookup(strings[3]));
                    if (!MainWindow.branchFlag) {
                        break buttons;
                    }
                } catch (RuntimeException e) {
                    throw e;
                }
            }

            addButton(new PopupToggleButton(firstGroup, buttonBar, UiLayout.menuIcon01, UiLayout.menuIcon02), LocalizedStrings.lookup(strings[2]));
            addButton(new PopupToggleButton(secondGroup, buttonBar, UiLayout.menuIcon05, UiLayout.menuIcon06), LocalizedStrings.lookup(strings[6]));
            addButton(new PopupToggleButton(thirdGroup, buttonBar, UiLayout.menuIcon09, UiLayout.menuIcon10), LocalizedStrings.lookup(strings[3]));
        } catch (RuntimeException e) {
            throw e;
        }

        // The first separator is drawn 32 px past the menu buttons, and the first toggle sits 55
        // px past them. For example, if the buttons end at nextX=150, the separator is at 182 and
        // the toggle at 205.
        this.firstX = this.nextX + 32;
        firstToggle = this.createToggleButton(UiLayout.menuIcon16, UiLayout.menuIcon16, UiLayout.menuIcon16, LocalizedStrings.lookup(strings[18]), 55);
        this.addToggleListeners(firstToggle);


        // nextX now includes the first toggle, so the second separator sits 22 px after it and the
        // second toggle 45 px after it.
        this.secondX = this.nextX + 32 - 10;
        secondToggle = this.createToggleButton(UiLayout.menuIcon17, UiLayout.menuIcon17, UiLayout.menuIcon17,
                LocalizedStrings.lookup(strings[9]), 45);
        this.addDragSupport(secondToggle);
        setOpaque(false);
        // Runs after both toggles have advanced nextX, so the bar's width spans the toggles'
        // extent as well as its own buttons. Its 14-px x offset shifts the buttons, whose bounds
        // are relative to the bar.
        buttonBar.setBounds(14, 0, this.nextX, UiLayout.headerSize.height);
        add(buttonBar);


    }

    /**
     * Attaches an item listener to the button itself and registers a frame listener and a key
     * listener on EventBus. Each listener receives this panel, and the frame listener also
     * receives the button.
     */
    private void addToggleListeners(final JToggleButton button) {
        button.addItemListener(new ItemStateHandler(this));


        EventBus.addFrameListener(new ToggleEnabler(this, button));

        EventBus.addKeyListener(new SelectionSyncListener(this));

    }

    /**
     * Registers a frame listener for the button on EventBus and makes the button a drag source for
     * move actions through a new DragSource's default gesture recognizer.
     */
    private void addDragSupport(final JToggleButton button) {
        EventBus.addFrameListener(new ToggleButtonStateListener(this, button));

        DragSource ds = new DragSource();
        ds.createDefaultDragGestureRecognizer(button, DnDConstants.ACTION_MOVE, new ToggleDragListener(this, button));


    }


    public void onEvent(AutoPlayer autoPlayer) {
    }


    @Override
    public void paintComponent(Graphics comp) {
        // Right-aligns the corner image 16 px from the panel edge at y=5. For a panel 800 wide and
        // an image 100 wide, it is drawn at x=684. The two separators use the x values recorded in
        // initComponents.
        comp.drawImage(this.cornerImage, this.getWidth() - this.cornerImage.getWidth(this) - 16, 5, this);
        comp.drawImage(UiLayout.uiImage52, this.firstX, 12, this);
        comp.drawImage(UiLayout.uiImage52, this.secondX, 12, this);
    }


    /**
     * Places a menu button 15 px down, sized exactly to its icon, so the button's icon must be
     * non-null. Its x is relative to buttonBar, which receives it instead of this panel.
     */
    private void addButton(PopupToggleButton button, String tooltip) {

        placement:
        try {
            // The first button, seen when nextX is 0, is placed at x=0 and advances nextX. The
            // labeled break then skips the general placement unless MainWindow.branchFlag is true;
            // in that case the button is placed again at the new nextX.
            if (this.nextX == 0) {
                button.setBounds(0, 15, button.getIcon().getIconWidth(), button.getIcon().getIconHeight());
                this.nextX = button.getX() + button.getWidth();
                if (!MainWindow.branchFlag) {
                    break placement;
                }
            }

            button.setBounds(this.nextX + 0, 15, button.getIcon().getIconWidth(), button.getIcon().getIconHeight());
            this.nextX = button.getX() + button.getWidth();
        } catch (RuntimeException e) {
            throw e;
        }

        if (tooltip != null) {
            button.setToolTipText(tooltip);
        }

        buttonBar.addToggle(button);


    }


    /**
     * The button is created disabled and holds no focus. It is placed nextX + x px along at y=15,
     * sized one pixel wider than its icon, and added to this panel directly rather than to
     * buttonBar. image must be non-null, because getIcon() is dereferenced to size the button.
     */
    private JToggleButton createToggleButton(ImageIcon image, ImageIcon selectedImage, ImageIcon disabledImage, String tooltip, int x) {

        JToggleButton toggle = new JToggleButton();
        try {
            toggle.setBorderPainted(false);
            toggle.setOpaque(true);
            toggle.setContentAreaFilled(false);
            toggle.setIcon(image);
            toggle.setSelectedIcon(selectedImage);
            if (disabledImage != null) {
                toggle.setDisabledIcon(disabledImage);
            }
        } catch (RuntimeException e) {
            throw e;
        }

        try {


            toggle.setFocusable(false);
            toggle.setVisible(true);
            toggle.setEnabled(false);
            if (tooltip != null) {
                toggle.setToolTipText(tooltip);
            }
        } catch (RuntimeException e) {
            throw e;
        }


        toggle.setBounds(this.nextX + x, 15, toggle.getIcon().getIconWidth() + 1, toggle.getIcon().getIconHeight());
        this.nextX = toggle.getX() + toggle.getWidth();
        this.add(toggle);
        return toggle;


    }


    public MenuButtonBar getButtonBar() {
        return this.buttonBar;
    }

    /**
     * activateAll and deactivateAll touch the same four index pairs on the button bar: (0,1),
     * (0,2), (1,1) and (1,2).
     */
    public void activateAll() {
        this.getButtonBar().activate(0, 1);
        this.getButtonBar().activate(0, 2);
        this.getButtonBar().activate(1, 1);
        this.getButtonBar().activate(1, 2);
    }

    public void deactivateAll() {
        this.getButtonBar().deactivate(0, 1);
        this.getButtonBar().deactivate(0, 2);
        this.getButtonBar().deactivate(1, 1);
        this.getButtonBar().deactivate(1, 2);
    }

    /**
     * deactivateFirstRow and activateFirstRow touch the pairs (0,0) and (0,1).
     */
    public void deactivateFirstRow() {
        this.getButtonBar().deactivate(0, 0);
        this.getButtonBar().deactivate(0, 1);
    }

    public void activateFirstRow() {
        this.getButtonBar().activate(0, 0);
        this.getButtonBar().activate(0, 1);
    }

    /**
     * Static accessor that takes the panel as an argument. It returns the toggle created with the
     * 55-px offset, which exists once the constructor has finished.
     */
    static JToggleButton getFirstToggle(ToolbarPanel panel) {
        return panel.firstToggle;
    }

    /**
     * Filled once by the static initializer before any instance exists. It has 22 entries, indexed
     * 0–21, and is used as keys for ErrorLog and LocalizedStrings.lookup.
     */
    private static final String[] strings;

    // Decodes the XOR-encoded string table
    static {
        // The table is built in a local array and published to strings only after the last slot is
        // written.
        String[] localStrings = new String[22];
        String key = "";
        String[] out = localStrings;
        int outIndex = 0;
        String curr = key;
        // state drives which slot the next result goes to. The initial -1 takes the default branch
        // and writes slot 0, each state n then writes slot n+1, and state 20 writes slot 21 and
        // ends the loop.
        int state = -1;

        label65:
        while (true) {
            char[] array = curr.toCharArray();
            int lenght = array.length;
            int index = 0;
            int max = lenght;
            char[] temp = array;
            // lenght is reused as a flag: 0 means transform the next character and 1 means check
            // for the end first. A one-character input transforms its only character before the
            // first end check, while longer inputs check first.
            if (lenght == 1) {
                lenght = index;
            } else {
                lenght = 1;
            }

            while (true) {
                if (lenght == 0) {
                    char[] chars = temp;
                    int pos = index;

                    while (true) {
                        char c = chars[pos];
                        int keyFinal;
                        // Each character is XORed with one of five constants chosen by its
                        // position modulo 5. Positions 0, 5, 10… use 42, positions 1, 6, 11… use
                        // 12, and so on.
                        switch (index % 5) {
                            case 0:
                                keyFinal = 42;
                                break;
                            case 1:
                                keyFinal = 12;
                                break;
                            case 2:
                                keyFinal = 27;
                                break;
                            case 3:
                                keyFinal = 120;
                                break;
                            default:
                                keyFinal = 90;
                        }

                        chars[pos] = (char) (c ^ keyFinal);
                        ++index;
                        // For any non-empty input max is nonzero, so the loop exits after a single
                        // character and control returns to the end check.
                        if ((max = max) != 0) {
                            break;
                        }
                        chars = temp;
                        pos = max;
                    }

                    lenght = 1;
                    continue;
                }

                // Once index reaches the input length, every character has been transformed
                // exactly once. The result is interned, so equal table entries share one String
                // instance.
                if ((max = max) <= index) {
                    String decoded = (new String(temp)).intern();
                    switch (state) {
                        case 0:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 2;
                            curr = key;
                            state = 1;
                            continue label65;
                        case 1:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 3;
                            curr = key;
                            state = 2;
                            continue label65;
                        case 2:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 4;
                            curr = key;
                            state = 3;
                            continue label65;
                        case 3:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 5;
                            curr = key;
                            state = 4;
                            continue label65;
                        case 4:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 6;
                            curr = key;
                            state = 5;
                            continue label65;
                        case 5:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 7;
                            curr = key;
                            state = 6;
                            continue label65;
                        case 6:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 8;
                            curr = key;
                            state = 7;
                            continue label65;
                        case 7:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 9;
                            curr = key;
                            state = 8;
                            continue label65;
                        case 8:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 10;
                            curr = key;
                            state = 9;
                            continue label65;
                        case 9:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 11;
                            curr = key;
                            state = 10;
                            continue label65;
                        case 10:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 12;
                            curr = key;
                            state = 11;
                            continue label65;
                        case 11:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 13;
                            curr = key;
                            state = 12;
                            continue label65;
                        case 12:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 14;
                            curr = key;
                            state = 13;
                            continue label65;
                        case 13:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 15;
                            curr = key;
                            state = 14;
                            continue label65;
                        case 14:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 16;
                            curr = key;
                            state = 15;
                            continue label65;
                        case 15:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 17;
                            curr = key;
                            state = 16;
                            continue label65;
                        case 16:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 18;
                            curr = key;
                            state = 17;
                            continue label65;
                        case 17:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 19;
                            curr = key;
                            state = 18;
                            continue label65;
                        case 18:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 20;
                            curr = key;
                            state = 19;
                            continue label65;
                        case 19:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 21;
                            curr = key;
                            state = 20;
                            continue label65;
                        case 20:
                            out[outIndex] = decoded;
                            // Publishes the finished table to the static field. No other branch
                            // writes strings.
                            strings = localStrings;
                            break label65;
                        default:
                            out[outIndex] = decoded;
                            out = localStrings;
                            outIndex = 1;
                            curr = key;
                            state = 0;
                            continue label65;
                    }
                }

                lenght = 0;
            }
        }
    }
}
