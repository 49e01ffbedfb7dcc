/*
 * Offers a radio-button choice of DAW: Logic, Cubase, Studio One, Live and Other, plus None on
 * Unix-like systems. The constructor builds the widgets, then the navigation list, then sets the
 * host Workspace to DawType.NONE. Choosing a button makes its private handler set the matching
 * DawType on the host and enable it, and hasParent then also requires that enabled state. The
 * static dispatch methods forward to those private handlers from outside an instance. Every
 * visible text is a localized lookup of a uiStrings entry.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.jdesktop.layout.GroupLayout;

/**
 * The panel on which the user chooses their DAW.
 * 
 */
public class DawChoicePanel extends NodeComponent
{
	/**
	 * The Workspace that receives the chosen DawType and whose enabled state hasParent checks.
	 */
	Workspace host;
    /**
     * Radio buttons in navigation order; None comes first and is present only on Unix-like
     * systems.
     */
    ArrayList<AbstractButton> navigableButtons;
    
	/**
	 * Order matters: initComponents must run before initButtonList, because the list takes the
	 * button fields, which stay null until initComponents creates them.
	 */
	public DawChoicePanel(Workspace newHost)
	{
        host = newHost;
		name = LocalizedStrings.lookup(uiStrings[0]);
		selected = false;
        // The parent node is a new ScanProgressPanel sharing this panel's host.
        parent = new ScanProgressPanel(newHost);
		initComponents();
		initButtonList();
		// The host starts at DawType.NONE; only a button's handler enables it.
		newHost.setStatus(DawType.NONE);
	}
	
	/**
	 * Nothing to do here, because the GroupLayouts installed by initComponents place the children.
	 */
	@Override
    public void layoutChildren()
	{
    }
	
	@Override
    public boolean hasParent()
    {
        // The inherited answer is checked first; only if it allows a parent does the host's
        // enabled state decide.
        if (!super.hasParent())
        	return false;
            
        return host.isEnabled();
    }

    private void initButtonList()
    {
        // 4 is only the starting capacity; the list ends up with five buttons, or six on Unix-like
        // systems.
        navigableButtons = new ArrayList<AbstractButton>(4);
        
        // None is navigable only where the layout also shows it, keeping the list and the visible
        // buttons in step.
        if (Constants.isUnixLike)
	        navigableButtons.add(noneRadio);
        
        navigableButtons.add(cubaseRadio);
        navigableButtons.add(logicRadio);
        navigableButtons.add(studioOneRadio);
        navigableButtons.add(liveRadio);
        navigableButtons.add(otherRadio);
    }

    // handles logic chosen
    private void onLogicSelected(ActionEvent evt)
    {
        // Each handler sets its DawType and then enables the host, which is what lets hasParent
        // return true.
        host.setStatus(DawType.LOGIC);
        host.setEnabled(true);
    }

    // handles live chosen
    private void onLiveSelected(ActionEvent evt)
    {
        host.setStatus(DawType.LIVE);
        // Live is the only choice that also sets the inherited selected flag; the other handlers
        // leave it unchanged.
        selected = true;
        host.setEnabled(true);
    }

    // handles cubase chosen
    private void onCubaseSelected(ActionEvent evt)
    {
        host.setStatus(DawType.CUBASE);
        host.setEnabled(true);
    }
    
    // handles other chosen
    private void onOtherSelected(ActionEvent evt)
    {
        host.setStatus(DawType.OTHER);
        host.setEnabled(true);
    }
    
    // handles studio one chosen
    private void onStudioOneSelected(ActionEvent evt)
    {
        host.setStatus(DawType.STUDIO_ONE);
        host.setEnabled(true);
    }

    // handles none selected
    private void onNoneSelected(ActionEvent evt)
    {
        // The same status the constructor sets, but choosing it still enables the host.
        host.setStatus(DawType.NONE);
        host.setEnabled(true);
    }

    // returns if children can be expanded
    @Override
    public boolean isExpandable()
    {
        // Always expandable, whatever has been chosen.
        return true;
    }

    /*****************************************************************/
    /*************** UI ELEMENTS *************************************/
    /*****************************************************************/


    private JRadioButton logicRadio;
    private JRadioButton cubaseRadio;
    private JRadioButton liveRadio;
    /**
     * Groups all six radio buttons so that only one can be selected at a time.
     */
    private ButtonGroup modeGroup;
    private JLabel titleLabel;
    private JPanel borderPanel;
    /**
     * Always created and grouped, but laid out and made navigable only on Unix-like systems.
     */
    private JRadioButton noneRadio;
    private JRadioButton studioOneRadio;
    
    private JRadioButton otherRadio;

    // UI strings
    private static final String[] uiStrings;
    
    /**
     * Fills the nine UI strings once at class load: entry 0 is the panel name, 8 the title, and 2
     * to 7 the button labels.
     */
    static
    {
    	String[] strings = new String[9];
    	
    	strings[0] = decode("");
    	strings[1] = decode("");
    	strings[2] = decode("");
    	strings[3] = decode("");
    	strings[4] = decode("");
    	strings[5] = decode("");
    	strings[6] = decode("");
    	strings[7] = decode("");
    	strings[8] = decode("");
    	
    	uiStrings = strings;
    }
    
    // XORs each character with a repeating five-value key
    private static String decode(String encoded)
    {
        // Each character is XORed with a key that cycles through five values by position, so
        // positions 0, 5 and 10 share a key; empty input gives an empty string.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning lets equal results share one String instance.
        return new String(chars).intern();
    }
    
    /**
     * <b>initComponents</b> initializes the components of the panel.
     */
    
    private void initComponents()
    {
    	// All components are created first, because the grouping, fonts, listeners and layouts
    	// below refer to them.
    	modeGroup = new ButtonGroup();
        titleLabel = new JLabel();
        borderPanel = new JPanel();
        logicRadio = new JRadioButton();
        cubaseRadio = new JRadioButton();
        noneRadio = new JRadioButton();
        studioOneRadio = new JRadioButton();
        otherRadio = new JRadioButton();
        liveRadio = new JRadioButton();

        // Minimum and preferred size are both fixed at 654 by 424.
        setMinimumSize(new Dimension(654, 424));
        setPreferredSize(new Dimension(654, 424));

        titleLabel.setFont(UiLayout.fontLarge14);
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText(LocalizedStrings.lookup(uiStrings[8]));

        // A 1-pixel light-grey line border with rounded corners frames the radio buttons.
        borderPanel.setBorder(new LineBorder(new Color(238, 238, 238), 1, true));


        // Each button joins modeGroup and gets the large font and its localized label.
        modeGroup.add(logicRadio);
        logicRadio.setFont(UiLayout.fontLarge14);
        logicRadio.setText(LocalizedStrings.lookup(uiStrings[3]));

        modeGroup.add(cubaseRadio);
        cubaseRadio.setFont(UiLayout.fontLarge14);
        cubaseRadio.setText(LocalizedStrings.lookup(uiStrings[4]));

        modeGroup.add(studioOneRadio);
        studioOneRadio.setFont(UiLayout.fontLarge14);
        studioOneRadio.setText(LocalizedStrings.lookup(uiStrings[6]));

        modeGroup.add(noneRadio);
        noneRadio.setFont(UiLayout.fontLarge14);
        noneRadio.setText(LocalizedStrings.lookup(uiStrings[2]));

        modeGroup.add(liveRadio);
        liveRadio.setFont(UiLayout.fontLarge14);
        liveRadio.setText(LocalizedStrings.lookup(uiStrings[5]));
    
        modeGroup.add(otherRadio);
        otherRadio.setFont(UiLayout.fontLarge14);
        otherRadio.setText(LocalizedStrings.lookup(uiStrings[7]));

        // Each button gets its own listener object, which is given this panel.
        logicRadio.addActionListener(new LogicRadioListener(this));

        cubaseRadio.addActionListener(new ActionHandler(this));

       
        studioOneRadio.addActionListener(new StudioOneRadioListener(this));
        

        noneRadio.addActionListener(new DelegatingActionListener(this));
      

        liveRadio.addActionListener(new LiveRadioListener(this));
        
        otherRadio.addActionListener(new OtherRadioListener(this));

        GroupLayout borderPanelLayout = new GroupLayout(borderPanel);
        borderPanel.setLayout(borderPanelLayout);
        // Only this branch gives None a place on both layout axes, matching its entry in
        // navigableButtons.
        if (Constants.isUnixLike)
        {
	        // Unix-like systems also show the none option
	        
	        borderPanelLayout.setHorizontalGroup(
	            borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	            .add(0, 149, Short.MAX_VALUE)
	            .add(borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	                 .add(borderPanelLayout.createSequentialGroup()
	                      .addContainerGap()
	                      .add(borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	                        .add(studioOneRadio)
	                        .add(otherRadio)
	                        .add(logicRadio)
	                        .add(cubaseRadio)
	                        .add(noneRadio)
	                        .add(liveRadio))
	                      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
	        
	        // Top-to-bottom order here is Live, None, Studio One, Other, Cubase, Logic, with a
	        // preferred gap between buttons.
	        borderPanelLayout.setVerticalGroup(
	            borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	            .add(0, 175, Short.MAX_VALUE)
	            .add(borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	                 .add(borderPanelLayout.createSequentialGroup()
	                      .addContainerGap()
	                      .add(liveRadio)
	                      .addPreferredGap(1)
	                      .add(noneRadio)
	                      .addPreferredGap(1)
	                      .add(studioOneRadio)
	                      .addPreferredGap(1)
	                      .add(otherRadio)
	                      .addPreferredGap(1)
	                      .add(cubaseRadio)
	                      .addPreferredGap(1)
	                      .add(logicRadio)
	                      .addPreferredGap(1)
	                      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        }
        else
        {
	        // otherwise the none option is left out
	        
	        borderPanelLayout.setHorizontalGroup(
	            borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	            .add(0, 149, Short.MAX_VALUE)
	            .add(borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	                 .add(borderPanelLayout.createSequentialGroup()
	                      .addContainerGap()
	                      .add(borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	                        .add(studioOneRadio)
	                        .add(logicRadio)
	                        .add(cubaseRadio)
	                        .add(otherRadio)
	                        .add(liveRadio))
	                      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
	        
	        // Without None, the top-to-bottom order is Live, Studio One, Cubase, Other, Logic.
	        borderPanelLayout.setVerticalGroup(
	            borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	            .add(0, 175, Short.MAX_VALUE)
	            .add(borderPanelLayout.createParallelGroup(GroupLayout.LEADING)
	                 .add(borderPanelLayout.createSequentialGroup()
	                      .addContainerGap()
	                      .add(liveRadio)
	                      .addPreferredGap(1)
	                      .add(studioOneRadio)
	                      .addPreferredGap(1)
	                      .add(cubaseRadio)
	                      .addPreferredGap(1)
	                      .add(otherRadio)
	                      .addPreferredGap(1)
	                      .add(logicRadio)
	                      .addPreferredGap(1)
	                      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        }

        // The title can grow from a default width of 614, while the framed button box keeps its
        // preferred size.
        GroupLayout mainPanelLayout = new GroupLayout(this);
        this.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                 .addContainerGap()
                 .add(mainPanelLayout.createParallelGroup(4)
                      .add(titleLabel, GroupLayout.DEFAULT_SIZE, 614, Short.MAX_VALUE)
                      .add(borderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                 .addContainerGap()));
        // Vertically there is a fixed 92-pixel gap, the title, an 18-pixel gap, the button box,
        // and then at least 121 pixels of space that can grow.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                 .add(92, 92, 92)
                 .add(titleLabel)
                 .add(18, 18, 18)
                 .add(borderPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                 .addContainerGap(121, Short.MAX_VALUE)));
    }
    
    /**
     * Lets code outside the instance run the private Logic handler on a given panel; the other
     * dispatch methods below do the same for their own choices.
     */
    static void dispatchLogic(DawChoicePanel instance, ActionEvent evt)
    {
    	instance.onLogicSelected(evt);
    }
    
    static void dispatchCubase(DawChoicePanel instance, ActionEvent evt)
    {
    	instance.onCubaseSelected(evt);
    }
    
    static void dispatchLive(DawChoicePanel instance, ActionEvent evt)
    {
    	instance.onLiveSelected(evt);
    }
    
    static void dispatchOther(DawChoicePanel instance, ActionEvent evt)
    {
    	instance.onOtherSelected(evt);
    }   
    static void dispatchNone(DawChoicePanel instance, ActionEvent evt)
    {
    	instance.onNoneSelected(evt);
    }
    
    static void dispatchStudioOne(DawChoicePanel instance, ActionEvent evt)
    {
    	instance.onStudioOneSelected(evt);
    }
    
}
