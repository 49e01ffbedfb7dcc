/*
 * Step-by-step dialog that walks a chain of NodeComponent pages. Moving forward goes to the
 * current page's parent node and records the page left behind as the new page's child, so moving
 * back follows child links, and step tracks the position. After each move, refresh sets the next,
 * finish, back and close buttons from the current page. Subclasses supply page creation, display
 * and the button setters. Focus changes are broadcast on the EventBus as kind 5 tagged values, and
 * incoming kind 1 or kind 5 events switch always-on-top.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;

public abstract class StatefulDialog extends JDialog implements TaggedValueListener, WindowFocusListener {
   private NodeComponent state;
   private String label = null;
   private int step;
   private List<String> messages = new ArrayList(0);
   protected boolean finished;

   public StatefulDialog(boolean modal) {
      boolean debugMode = NodeComponent.debugMode;
      // Zero is DO_NOTHING_ON_CLOSE, so closing is left to the ClosingAdapter rather than done by
      // Swing.
      this.setDefaultCloseOperation(0);
      this.addWindowListener(new ClosingAdapter(this));
      this.addFocusListener(new RefreshOnFocusListener(this));
      this.setModal(modal);
      // init runs before createState, and refresh must come after createState because it reads the
      // state without a null check.
      this.init();
      this.state = this.createState();
      this.refresh();
      this.step = 1;
      this.addWindowFocusListener(this);
      EventBus.addEffectListener(this);
      this.showState(this.state);
      this.onReady();
      if (debugMode) {
         AppEvent.enabled = !AppEvent.enabled;
      }
   }

   @Override
   public void setVisible(boolean visible) {
      super.setVisible(visible);
      if (visible) {
         this.toFront();
         this.requestFocus();
      }
   }

   protected abstract NodeComponent createState();

   private NodeComponent nextState() {
      return this.state.getParentNode();
   }

   private NodeComponent previousState() {
      return this.state.getChild();
   }

   protected void onClose() {
   }

   protected void onShown() {
   }

   public List<String> getMessages() {
      return Collections.unmodifiableList(this.messages);
   }

   public int getStep() {
      return this.step;
   }

   public NodeComponent getState() {
      return this.state;
   }

   /**
    * Swaps in a new page but keeps the old page's back link and the step count.
    */
   public void setState(StatusPanel newState) {
      newState.setChild(this.state.getChild());
      this.state = newState;
      this.refresh();
   }

   /**
    * Outside debug mode: next follows hasParent, finish follows isSelected, back follows hasChild
    * and close follows isVisible, while a set label forces next and finish off.
    */
   protected void refresh() {
      boolean debugMode = NodeComponent.debugMode;
      stateFlags: {
         if (this.label != null) {
            this.setNextEnabled(false);
            this.setFinishEnabled(false);
            if (!debugMode) {
               break stateFlags;
            }
         }

         showing: {
            if (this.state.hasParent()) {
               this.setNextEnabled(true);
               if (!debugMode) {
                  break showing;
               }
            }

            this.setNextEnabled(false);
         }

         if (this.state.isSelected()) {
            this.setFinishEnabled(true);
            if (!debugMode) {
               break stateFlags;
            }
         }

         this.setFinishEnabled(false);
      }

      enabledFlag: {
         if (this.state.hasChild()) {
            this.setBackEnabled(true);
            if (!debugMode) {
               break enabledFlag;
            }
         }

         this.setBackEnabled(false);
      }

      if (this.state.isVisible()) {
         this.setCloseEnabled(true);
         if (!debugMode) {
            return;
         }
      }

      this.setCloseEnabled(false);
   }

   protected final void pushState() {
      boolean debugMode = NodeComponent.debugMode;
      // Fails when the current page has no parent or a label is set, and then leaves the state and
      // step untouched.
      if (this.nextState() == null) {
         throw new IllegalStateException(strings[2]);
      } else if (this.label != null) {
         throw new IllegalStateException(strings[1]);
      } else {
         NodeComponent savedState = this.state;
         this.state = this.nextState();
         // Progress pages are skipped in the back chain. Going A, then progress, then B makes B's
         // child A, so Back from B returns straight to A.
         this.state.setChild(this.resolveState(savedState));
         this.refresh();
         this.step++;
         this.showState(this.state);
         this.onReady();
         if (AppEvent.enabled) {
            NodeComponent.debugMode = !debugMode;
         }
      }
   }

   private NodeComponent resolveState(NodeComponent candidate) {
      if (candidate instanceof ProgressPanel || candidate instanceof ScanProgressPanel) {
         return candidate.getChild();
      }

      return candidate;
   }

   /**
    * Unlike pushState, it does not call onReady and does not rewrite any back links.
    */
   protected final void popState() {
      if (!this.state.hasChild()) {
         throw new IllegalStateException(strings[3]);
      } else {
         this.state = this.previousState();
         this.refresh();
         this.step--;
         this.showState(this.state);
      }
   }

   protected final void closeDialog() {
      // Closing is guarded by the same isVisible test that enables the close button. onClose runs
      // before the dialog is hidden and disposed.
      if (!this.state.isVisible()) {
         throw new IllegalStateException(strings[0]);
      } else {
         this.onClose();
         this.setVisible(false);
         this.dispose();
      }
   }

   /**
    * Only a set label blocks it, and finished is set before the onShown hook runs.
    */
   protected final void commitState() {
      this.state.isSelected();
      if (this.label != null) {
         throw new IllegalStateException(strings[1]);
      } else {
         this.finished = true;
         this.onShown();
      }
   }

   protected abstract void init();

   protected abstract void showState(NodeComponent state);

   protected abstract void setNextEnabled(boolean value);

   protected abstract void setBackEnabled(boolean value);

   protected abstract void setCloseEnabled(boolean value);

   protected abstract void setFinishEnabled(boolean value);

   protected void onReady() {
   }

   @Override
   public void windowGainedFocus(WindowEvent e) {
      // Kind 5 with true announces that this dialog gained focus, and onEvent answers such events
      // by setting always-on-top.
      EventBus.dispatchEffect(new TaggedValue(this, 5, true));
   }

   @Override
   public void windowLostFocus(WindowEvent e) {
      EventBus.dispatchEffect(new TaggedValue(this, 5, false));
   }

   @Override
   public void onEvent(TaggedValue e) {
      // Kind 1 sets always-on-top to its Boolean payload; a payload of any other type fails with
      // ClassCastException.
      if (e.getKind() == 1) {
         alwaysOnTop: {
            if ((Boolean)e.getPayload()) {
               this.setAlwaysOnTop(true);
               if (!NodeComponent.debugMode) {
                  break alwaysOnTop;
               }
            }

            this.setAlwaysOnTop(false);
         }
      }

      // Kind 5 only ever turns always-on-top on, so losing focus does not turn it off.
      if (e.getKind() == 5 && (Boolean)e.getPayload()) {
         this.setAlwaysOnTop(true);
      }
   }

   /**
    * Package-level access to the current page for helpers outside the class.
    */
   static NodeComponent stateOf(StatefulDialog dialog) {
      return dialog.state;
   }

   private static final String[] strings;

   // Decodes the obfuscated string constants.
   static {
      // The indices match their uses: 0 is closing without a visible page, 1 a set label, 2 no
      // next page and 3 no previous page.
      String[] table = new String[4];
      String[] chunks = new String[]{"", "", "", ""};
      char[] mask = new char[]{'c', '>', '\u0018', '\u001a', '^'};

      for (int index = 0; index < chunks.length; index++) {
         char[] chars = chunks[index].toCharArray();
         for (int i = 0; i < chars.length; i++) {
            chars[i] ^= mask[i % mask.length];
         }

         table[index] = new String(chars).intern();
      }

      strings = table;
   }
}
