/*
 * Builds the preferences window. The constructor stores itself in a static field and registers for
 * window, effect and frame events. It then fills a tabbed pane with one tab per BasePanel class
 * named in tabClasses: each panel is created by reflection, given the configuration and placed
 * under a title label. A bottom strip holds a help link and a close button. Activation events and
 * event-bus messages drive the always-on-top state, a frame message of kind 3 closes the window,
 * and the static close() acts on the instance constructed last.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;

public class PreferencesWindow extends AppFrame implements ActionListener, WindowListener, TaggedValueListener, FrameListener {
	/**
	 * Configuration passed to each tab's update(); its getCurrent() also decides whether two of
	 * the tabs are built.
	 */
	private AppContext config;
	private JTabbedPane tabs;
	private JButton closeButton;
	/**
	 * Set by every constructor call; close() and getInstance() work on it, so close() before any
	 * window exists throws NullPointerException.
	 */
	private static PreferencesWindow instance;
	private static final Dimension windowSize;
	/**
	 * Fully qualified BasePanel class names, in tab order; buildUi tests entries 1 and 2 by name.
	 */
	private static String [] tabClasses;

	 /**
	  * Localisation keys filled by the static block; buildUi uses index 0 for the title, 3 for the
	  * close button and 9 for the help label.
	  */
	 private static final String[] strings;

	 /**
	  * The static block has already filled strings, so the title lookup works here; pack() comes
	  * after buildUi so the preferred size set there is applied.
	  */
	 public PreferencesWindow(AppContext configuration) {
		super(LocalizedStrings.lookup(PreferencesWindow.strings[0]));
		instance = this;
		config = configuration;
		addWindowListener(this);
		EventBus.addEffectListener(this);
		EventBus.addFrameListener(this);
		buildUi();
		pack();
	 }

	 private void buildUi() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setPreferredSize(windowSize);
		setAlwaysOnTop(true);
		getContentPane().setLayout(new BorderLayout());
		tabs = new JTabbedPane();

		// A class that cannot be found or instantiated is logged and its tab is skipped, and the
		// remaining classes are still processed.
		for(String className:tabClasses) {
			JPanel tabPanel;
			
			try {
				// The tabs at tabClasses[2] and tabClasses[1] are left out when the configuration
				// has no current item and BasePanel.instanceCount is 0 at the moment that tab's
				// turn comes.
				if(tabClasses[2].equals(className)&&null==config.getCurrent()&&0==BasePanel.instanceCount)
					continue;
				if(tabClasses[1].equals(className)&&null==config.getCurrent()&&0==BasePanel.instanceCount)
					continue;
				// newInstance needs an accessible no-argument constructor; a class that is not a
				// BasePanel fails the cast with a ClassCastException, which these catch clauses do
				// not handle.
				BasePanel panel = (BasePanel)Class.forName(className).newInstance();
				try {
					// If update fails, the panel still becomes a tab, shows the exception text in
					// a label, and the error is logged.
					panel.update(config);
				} catch (Exception x) {
					panel.add(new JLabel(x.toString()));
					ErrorLog.error(x);
				}
				
				// The springs stretch the title label across the top of the tab and place the
				// panel directly below it, 15 pixels in from each side.
				SpringLayout spring = new SpringLayout();
				tabPanel = new JPanel(spring);
				// The tab panel carries the panel title as its name, which is what selectTab
				// matches.
				tabPanel.setName(panel.getTitle());
				LabelPanel labelPanel = new LabelPanel(this, panel.getTitle());
				tabPanel.add(labelPanel);
				spring.putConstraint(SpringLayout.WEST, labelPanel, 0, SpringLayout.WEST, tabPanel);
				spring.putConstraint(SpringLayout.EAST, labelPanel, 0, SpringLayout.EAST, tabPanel);
				spring.putConstraint(SpringLayout.NORTH, labelPanel, 0, SpringLayout.NORTH, tabPanel);

				tabPanel.add(panel);
				// Clearing the preferred size makes the panel compute it from its own contents
				// again.
				panel.setPreferredSize(null);
				spring.putConstraint(SpringLayout.EAST, panel, -15, SpringLayout.EAST, tabPanel);
				spring.putConstraint(SpringLayout.WEST, panel, 15, SpringLayout.WEST, tabPanel);
				spring.putConstraint(SpringLayout.NORTH, panel, 0, SpringLayout.SOUTH, labelPanel);
				tabs.addTab(panel.getTitle(), tabPanel);
			} catch (ClassNotFoundException ex) {
				ErrorLog.error(ex);
			} catch (InstantiationException ex) {
				ErrorLog.error(ex);
			} catch (IllegalAccessException ex) {
				ErrorLog.error(ex);
			}
		}
		getContentPane().add(tabs, BorderLayout.CENTER);
		SpringLayout spring = new SpringLayout();
		// Bottom strip: the help label sits 30 px from the left and 9 px above the bottom, and the
		// close button sits in the top-right corner.
		JPanel buttons = new JPanel(spring, true);
		final int marginsX = 0;
		final int marginsY = 0;
		JLabel updates = new JLabel(LocalizedStrings.lookup(PreferencesWindow.strings[9]));
		updates.addMouseListener(new HelpFileListener(this));
		buttons.add(updates);
		closeButton = new JButton(LocalizedStrings.lookup(PreferencesWindow.strings[3]));
		buttons.add(closeButton);
		closeButton.addActionListener(this);
		spring.putConstraint(SpringLayout.WEST, updates, 30, SpringLayout.WEST, buttons);
		spring.putConstraint(SpringLayout.SOUTH, updates, -9, SpringLayout.SOUTH, buttons);
		spring.putConstraint(SpringLayout.EAST, closeButton, 0, SpringLayout.EAST, buttons);
		spring.putConstraint(SpringLayout.NORTH, closeButton, 0, SpringLayout.NORTH, buttons);
		// The strip is as tall as the close button (both margins are 0); a width of 0 is fine
		// because BorderLayout.SOUTH stretches it across.
		buttons.setPreferredSize(new Dimension(0,closeButton.getPreferredSize().height+marginsX+marginsY));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		UiLayout.applyWindowIcon(this);
	 }

	 /**
	  * Selects each tab in turn until a component name equals tabName; on no match the earlier
	  * selection is restored. A null name is ignored, and while BasePanel.instanceCount is
	  * non-zero the loop never runs.
	  */
	 public void selectTab(String tabName) {
		if(null==tabName)
			return;
		int current = tabs.getSelectedIndex();
		for(int i=0;0==BasePanel.instanceCount&&i<tabs.getTabCount();++i) {
			tabs.setSelectedIndex(i);
			Component component = tabs.getSelectedComponent();
			if(tabName.equals(component.getName()))
				return;
		}
		tabs.setSelectedIndex(current);
	 }

	 @Override
	 public void actionPerformed(ActionEvent e) {
		if(e.getSource()==closeButton) 
			close();
	 }
	 
	 /**
	  * Works on the static instance, so callers need no reference; it hides the window and then
	  * disposes it.
	  */
	 public static void close() {
		instance.setVisible(false);
		instance.dispose();
	 }

	// Kind 0 carries whether the application window is active.
	@Override
	public void windowActivated(WindowEvent arg0) {
		// Sent on the effect bus, which this window also listens to; if the message reaches this
		// window, onEvent sees kind 0 true and sets always-on-top.
		EventBus.dispatchEffect(new TaggedValue(this, 0, true));
	}

	@Override
	public void windowClosed(WindowEvent arg0) {
	}

	@Override
	public void windowClosing(WindowEvent arg0) {
	}

	@Override
	public void windowDeactivated(WindowEvent arg0) {
		// onEvent ignores kind 0 with false, so deactivation by itself does not lower the window.
		EventBus.dispatchEffect(new TaggedValue(this, 0, false));
	}

	@Override
	public void windowDeiconified(WindowEvent arg0) {
	}

	@Override
	public void windowIconified(WindowEvent arg0) {
	}

	@Override
	public void windowOpened(WindowEvent arg0) {
	}

	// Kind 1 requests an always-on-top state, kind 0 reports the window becoming active or inactive.
	@Override
	public void onEvent(TaggedValue event) {
		// Kind 1 true sets always-on-top and clears it again at once while BasePanel.instanceCount
		// is non-zero; kind 1 false clears it. The payload is cast to Boolean, so any other
		// payload type throws ClassCastException.
		if(1==event.getKind())
			if((Boolean)event.getPayload()) {
				setAlwaysOnTop(true);
				if(0!=BasePanel.instanceCount)
					setAlwaysOnTop(false);
			}
			else 
				setAlwaysOnTop(false);
		if(0==event.getKind())
			if((Boolean)event.getPayload())
				setAlwaysOnTop(true);
	}

	@Override
	public void onValue(TypedElement element) {
		// A frame message of kind 3 closes the window through the static close().
		if(3==element.getKind())
			close();
	}
	
	public static Component getInstance() {
		return instance;
	}

	/**
	 * Gives package classes the tab pane of a given window.
	 */
	static JTabbedPane getTabs(PreferencesWindow frame) {
		return frame.tabs;
	}
	
	static {
		// Each block below fills the next slot of decoded: it XORs every character with a key
		// chosen by its position modulo 5, so position 7, for example, uses the key for case 2.
		String[] decoded = new String[11];
		int index = 0;
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		// The eleven results become the localisation keys.
		strings = decoded;
		windowSize= new Dimension(650,560);
		// A new three-slot array is filled by the next block in the same way.
		decoded = new String[3];
		index = 0;
		{
			String encoded = "";
			char[] array = encoded.toCharArray();
			boolean b = false;
			for(int i=0;i<array.length;++i) {
				int key;
				switch(i%5) {
					case 0:
						key = 0x0062;
						break;
					case 1:
						key = 0x005d;
						break;
					case 2:
						key = 0x0021;
						break;
					case 3:
						key = 0x004d;
						break;
					default:
						key = 0x0017;
						break;
				}
				array[i] = (char)(array[i]^key);
				i=i;
				b=i<=array.length;
			}
			String temp = new String(array);
			decoded[index++] = temp.intern();
		}
		// the tabs' class names are hidden: the tabs are these BasePanels
		tabClasses = new String[] { OptionsPanel.class.getName(), ConfigPanel.class.getName(),
				DetailPanel.class.getName(), CredentialsPanel.class.getName() };
	}
}
