/*
 * Runs a tour of seven tip steps inside an OptionDialog, followed by a finish view, a summary
 * panel or a ButtonController step. The wizard is the listener for every step, so each event
 * reaches actionPerformed, which picks the next currentStep from the event source type and action
 * command. It then asks the dialog to rebuild its layout and the new step to refresh. initLayout
 * hands the dialog the component built by the current step. setTarget must supply the dialog
 * before the first event, because actionPerformed always calls into context.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;

public class NavigationWizard implements ActionComponent {

    /**
     * Each tip step receives this wizard as its listener before the constructor body runs. The
     * strings table is already filled because static initialization completes before any instance
     * exists. The first step uses Direction.next and the others use Direction.next_back.
     */
    private final ActionComponent firstStep = new TipPanel(
            LocalizedStrings.lookup(strings[6]), Direction.next, this);

    private final ActionComponent stepTwo = new TipPanel(
            LocalizedStrings.lookup(strings[1]), Direction.next_back, this);

    private final ActionComponent stepThree = new TipPanel(
            LocalizedStrings.lookup(strings[2]), Direction.next_back, this);

    private final ActionComponent stepFour = new TipPanel(
            LocalizedStrings.lookup(strings[4]), Direction.next_back, this);

    private final ActionComponent stepFive = new TipPanel(
            LocalizedStrings.lookup(strings[8]), Direction.next_back, this);

    private final ActionComponent stepSix = new TipPanel(
            LocalizedStrings.lookup(strings[3]), Direction.next_back, this);

    private final ActionComponent stepSeven = new TipPanel(
            LocalizedStrings.lookup(strings[0]), Direction.next_back, this);

    /**
     * Reached only when the setting test after the seventh tip fails.
     */
    private final ActionComponent finishStep = new ActionListenerView(this);

    /**
     * Both of these need the window, so they are assigned in the constructor rather than where
     * they are declared.
     */
    private final ActionComponent cancelStep;

    private final ActionComponent summaryStep;

    private ActionComponent currentStep;

    private OptionDialog context;

    private static final SettingsStore settings;

    public NavigationWizard(MainWindow window) {
        cancelStep = new ButtonController(window, this);
        // The flag is true when the stored value under strings[5] equals strings[7].
        // actionPerformed repeats the same test after the seventh tip.
        summaryStep = new ActionButtonPanel(window,
                strings[7].equals(settings.getValue(strings[5])));

        currentStep = firstStep;

        Color c = Color.white;
        // The dialog is built with this wizard as its content but is not stored here, so context
        // is set only through setTarget.
        new OptionDialog(this, c, 0, window);
    }

    /** Whether the licence agreement that ends this tour has been accepted. */
    public static boolean isAgreed() {
        return ActionButtonPanel.isAccepted();
    }

    @Override
    public JComponent initLayout() {
        JComponent component = currentStep.initLayout();

        return component;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Button events either move the tour or are forwarded to the current step. Other sources
        // can only jump to the summary or cancel step.
        if (e.getSource() instanceof JButton) {
            if (e.getSource() instanceof NextButton) {
                // Move one step forward
                if (currentStep.equals(firstStep)) {

                    currentStep = stepTwo;
                } else if (currentStep.equals(stepTwo)) {

                    currentStep = stepThree;
                } else if (currentStep.equals(stepThree)) {

                    currentStep = stepFour;
                } else if (currentStep.equals(stepFour)) {

                    currentStep = stepFive;
                } else if (currentStep.equals(stepFive)) {

                    currentStep = stepSix;
                } else if (currentStep.equals(stepSix)) {

                    currentStep = stepSeven;
                } else if (currentStep.equals(stepSeven)) {

                    if (strings[7].equals(settings.getValue(strings[5]))) {
                        currentStep = summaryStep;

                        // The summary panel gets the dialog before it is shown, because it is not
                        // given one at construction.
                        currentStep.setTarget(context);
                    } else {

                        currentStep = finishStep;
                    }
                }
            } else {
                if (e.getSource() instanceof BackButton) {
                    // Move one step back
                    if (currentStep.equals(stepTwo)) {

                        currentStep = firstStep;
                    } else if (currentStep.equals(stepThree)) {

                        currentStep = stepTwo;
                    } else if (currentStep.equals(stepFour)) {

                        currentStep = stepThree;
                    } else if (currentStep.equals(stepFive)) {

                        currentStep = stepFour;
                    } else if (currentStep.equals(stepSix)) {

                        currentStep = stepFive;
                    } else if (currentStep.equals(stepSeven)) {

                        currentStep = stepSix;
                    }
                } else {
                    // Any other button belongs to the current step. The step first gets the
                    // dialog, so it acts on the one that is showing.
                    currentStep.setTarget(context);
                    currentStep.actionPerformed(e);
                }
            }
        } else {
            if (e.getSource() instanceof ButtonController) {
                currentStep = summaryStep;

                currentStep.setTarget(context);
            } else {
                if (e.getSource() instanceof ActionListenerView) {
                    // The strings[10] command marks the application state active and shows
                    // cancelStep. Any other command goes to the summary. The strings[9] command
                    // first stores strings[7] under strings[5], so a later tour takes the summary
                    // route after its seventh tip.
                    if (e.getActionCommand().equals(strings[10])) {
                        AppContext.getInstance().getState().setActive(true);
                        currentStep = cancelStep;
                    } else {
                        if (e.getActionCommand().equals(strings[9])) {
                            settings.setValue(strings[5], strings[7]);
                        }
                        currentStep = summaryStep;
                        currentStep.setTarget(context);
                    }
                }
            }
        }
        // The layout is rebuilt before the refresh, so the new step refreshes a component that is
        // already installed.
        context.buildLayout();
        currentStep.refresh();
    }

    @Override
    public void setTarget(OptionDialog target) {
        this.context = target;
    }

    /**
     * Left empty because the wizard has no view of its own. Each step's refresh is called from
     * actionPerformed.
     */
    @Override
    public void refresh() {

    }
    private static final String[] strings;
    // Decodes the XOR-obfuscated string table
    static {
        // Eleven slots, indices 0 to 10, which is every index the rest of the class reads.
        String[] string = new String[11];
        StringBuilder builder = new StringBuilder();
        int i = 0;
        // m starts at -1, so the default branch fills index 0 and sets m to 0. Each case k then
        // fills index k+1 and moves to k+1, until case 9 fills index 10 and leaves the loop.
        int m = -1;
        loop:
        while (true) {
            char[] codePoints = builder.toString().toCharArray();
            int length = codePoints.length;
            boolean bl;
            // The flag makes the inner loop alternate between a bounds check and one XOR step. For
            // a single character the XOR runs first: index 0 is changed, then the check 1 >= 1
            // ends the loop. For other lengths the check runs first, so an empty array is left as
            // is.
            if (length != 1) bl = true;
            else bl = false;
            int position = 0;
            while (true) {
                int key;
                if (!bl) {
                    // The key repeats with period five, so characters 0 and 5 get the same key.
                    switch (position % 5) {
                        case 0: key = 'x'; break;
                        case 1: key = '#'; break;
                        case 2: key = 'Y'; break;
                        case 3: key = '8'; break;
                        default: key = 14;
                    }
                    codePoints[position] ^= key;
                    position++;
                    bl = true;
                } else {
                    if (position >= length) break;
                    bl = false;
                }
            }
            String value = new String(codePoints).intern();
            switch (m) {
                case 0:
                    string[i] = value; i = 2; builder = new StringBuilder(); m = 1;
                    continue loop;
                case 1:
                    string[i] = value; i = 3; builder = new StringBuilder(); m = 2;
                    continue loop;
                case 2:
                    string[i] = value; i = 4; builder = new StringBuilder(); m = 3;
                    continue loop;
                case 3:
                    string[i] = value; i = 5; builder = new StringBuilder(); m = 4;
                    continue loop;
                case 4:
                    string[i] = value; i = 6; builder = new StringBuilder(); m = 5;
                    continue loop;
                case 5:
                    string[i] = value; i = 7; builder = new StringBuilder(); m = 6;
                    continue loop;
                case 6:
                    string[i] = value; i = 8; builder = new StringBuilder(); m = 7;
                    continue loop;
                case 7:
                    string[i] = value; i = 9; builder = new StringBuilder(); m = 8;
                    continue loop;
                case 8:
                    string[i] = value; i = 10; builder = new StringBuilder(); m = 9;
                    continue loop;
                case 9:
                    string[i] = value; break loop;
                default:
                    string[i] = value; i = 1; builder = new StringBuilder(); m = 0;
                    continue loop;
            }
        }
        strings = string;
        // settings is assigned after strings in the same block, so both are ready before any
        // constructor reads them.
        settings = SettingsStore.getInstance();
    }
}
