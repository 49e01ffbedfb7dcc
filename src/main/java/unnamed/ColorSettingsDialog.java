/*
 * Builds and immediately shows a dialog with red, green, blue and opacity sliders, each running
 * from 0 to 255, above an options panel of text fields, checkboxes, combo boxes and search and
 * clear buttons. The colour sliders start from the components of a gray UI colour, and opacity
 * starts at 60. The behaviour of the sliders and buttons lives in separate listener classes, which
 * receive this dialog and reach its sliders, labels, timeline panel and owner through the static
 * getters at the end. All captions come from a string table built once when the class loads.
 * fillComboBox refills a combo with numbered entries for a list of WeightedItemSet results.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ColorSettingsDialog extends JDialog {

	private TimelinePanel timelinePanel;
	private JSlider redSlider;
	private JLabel redLabel;
	private JSlider greenSlider;
	private JLabel greenLabel;
	private JSlider blueSlider;
	private JLabel blueLabel;
	private ElementList owner;
	PatternSearch state;
	/**
	 * Captions are looked up by position and shared by every dialog instance.
	 */
	private static final String[] strings;
	
	// Decodes the XOR-obfuscated string table
	static {
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", ""
		};
		// Sized to match encoded; the methods index it up to 24, so both arrays must grow
		// together.
		String[] strings_ = new String[25];
		for (int i = 0; i < encoded.length; i++) {
			char[] cs = encoded[i].toCharArray();
			for (int j = 0; j < cs.length; j++) {
				int key;
				// The key repeats every five characters, so the character at j uses the same key
				// as the one at j+5.
				switch (j % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 63;
					break;
				case 3:
					key = 41;
					break;
				default:
					key = 46;
				}
				cs[j] = (char) (cs[j] ^ key);
			}
			// Interning makes equal captions share one String instance.
			strings_[i] = new String(cs).intern();
		}
		strings = strings_;
	}

	public ColorSettingsDialog(TimelinePanel timelinePanel, ElementList owner) {
		// Passing the main frame as owner ties the dialog to it; strings[1] becomes the title.
		super(MainWindow.getFrame(), strings[1]);

		this.timelinePanel = timelinePanel;
		this.owner = owner;

		// pack() below sizes the dialog from this preferred size.
		setPreferredSize(new Dimension(520, 445));
		setAlwaysOnTop(true);
		Color color = UiLayout.colorGray76;
		// The Y-axis BoxLayout stacks the rows top to bottom in the order they are added.
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
		getContentPane().add(createRedRow(color.getRed()));
		getContentPane().add(createGreenRow(color.getGreen()));
		getContentPane().add(createBlueRow(color.getBlue()));
		getContentPane().add(createOpacityRow(60));
		getContentPane().add(createOptionsPanel());
		
		// pack runs after every row is added so that the layout covers all of them; setVisible
		// comes last so the dialog only appears once it is fully built.
		pack();
		setLocationRelativeTo(MainWindow.getFrame());
		// Closing the window disposes the dialog instead of only hiding it.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setVisible(true);
		
	}
	
	private JPanel createRedRow(int red) {
		
		// The label shows a caption followed by the value: a red value of 200 gives strings[3]
		// followed by 200.
		redLabel = new JLabel(new StringBuilder().append(strings[3]).append(Integer.toString(red)).toString());
		// A fixed label width keeps the sliders aligned across the rows.
		redLabel.setPreferredSize(new Dimension(50, 10));
		redSlider = createSlider(red);
		// The listener receives only the dialog and reaches this slider and label through the
		// static getters.
		redSlider.addChangeListener(new RedSliderListener(this));
		return createSliderRow(redSlider, redLabel);
	}
	
	private JPanel createBlueRow(int blue) {
		
		blueLabel = new JLabel(new StringBuilder().append(strings[2]).append(Integer.toString(blue)).toString());
		blueLabel.setPreferredSize(new Dimension(50, 10));
		
		blueSlider = createSlider(blue);
		blueSlider.addChangeListener(new BlueSliderListener(this));
		return createSliderRow(blueSlider, blueLabel);
	}
	
	private JPanel createGreenRow(int green) {
		// The green caption is strings[24], the last slot of the table.
		greenLabel = new JLabel(new StringBuilder().append(strings[24]).append(Integer.toString(green)).toString());
		greenLabel.setPreferredSize(new Dimension(50, 10));
		
		greenSlider = createSlider(green);
		greenSlider.addChangeListener(new GreenSliderListener(this));
		
		return createSliderRow(greenSlider, greenLabel);
	}

	private JPanel createOpacityRow(int opacity) {
		JLabel label = new JLabel(new StringBuilder().append(strings[0]).append(Integer.toString(opacity)).toString());
		label.setPreferredSize(new Dimension(50, 10));
		
		JSlider slider = createSlider(opacity);
		// The opacity slider and label are not kept in fields, so its listener is handed them
		// directly.
		slider.addChangeListener(new SliderChangeListener(this, label, slider));
		
		return createSliderRow(slider, label);
	}

	private JPanel createOptionsPanel() {
		
		JPanel panel = new JPanel();
		// With a null border argument, TitledBorder falls back to the look-and-feel's default
		// border.
		panel.setBorder(new TitledBorder(null, strings[8], TitledBorder.LEADING, TitledBorder.TOP, null, null));
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		JPanel peleContentPanel_0 = new JPanel();
		panel.add(peleContentPanel_0);
		JLabel algorithmLabel = new JLabel(strings[22]);
		peleContentPanel_0.add(algorithmLabel);
		
		// Four fixed choices; the combo is not editable, so only these can be picked.
		JComboBox algorithmCombo = new JComboBox(new String[] {strings[16], strings[15], strings[21], strings[20]});
		peleContentPanel_0.add(algorithmCombo);
		algorithmCombo.setEditable(false);
		
		JPanel panel_1 = new JPanel();
		panel.add(panel_1);
		
		JLabel sensitivityLabel = new JLabel(strings[11]);
		panel_1.add(sensitivityLabel);
		
		JTextField sensitivityInput = new JTextField();
		panel_1.add(sensitivityInput);
		sensitivityInput.setText("");
		// setColumns sets the field's preferred width in characters.
		sensitivityInput.setColumns(2);
		JLabel bLabel1 = new JLabel(strings[13]);
		panel_1.add(bLabel1);
		
		JTextField JTextFieldB = new JTextField();
		// This field is the only text field that starts with default text.
		JTextFieldB.setText(strings[14]);
		JTextFieldB.setColumns(3);
		panel_1.add(JTextFieldB);
		JLabel bLabel2 = new JLabel(strings[17]);
		panel_1.add(bLabel2);
		
		JTextField JTextFieldb2 = new JTextField();
		JTextFieldb2.setText("");
		JTextFieldb2.setColumns(2);
		panel_1.add(JTextFieldb2);
		
		JPanel peleContentPanel_2 = new JPanel();
		panel.add(peleContentPanel_2);
		
		JLabel lblRp = new JLabel(strings[19]);
		peleContentPanel_2.add(lblRp);
		
		JTextField textField_3 = new JTextField();
		peleContentPanel_2.add(textField_3);
		textField_3.setText("");
		textField_3.setColumns(3);
		
		JLabel lblMl = new JLabel(strings[10]);
		peleContentPanel_2.add(lblMl);
		
		JTextField minNote = new JTextField();
		peleContentPanel_2.add(minNote);
		minNote.setText("");
		minNote.setColumns(3);
		
		JPanel peleContentPanel_3 = new JPanel();
		panel.add(peleContentPanel_3);
		
		JLabel offsetLabel = new JLabel(strings[9]);
		peleContentPanel_3.add(offsetLabel);
		
		JTextField offsetInput = new JTextField();
		peleContentPanel_3.add(offsetInput);
		offsetInput.setText("");
		offsetInput.setColumns(3);
		
		JPanel peleContentPanel_4 = new JPanel();
		panel.add(peleContentPanel_4);
		
		JCheckBox strictModeCheckbox = new JCheckBox(strings[7]);
		peleContentPanel_4.add(strictModeCheckbox);
		
		JCheckBox pitchDetectionCheckbox = new JCheckBox(strings[18]);
		peleContentPanel_4.add(pitchDetectionCheckbox);
		
		JCheckBox relativeOffsetCheckbox = new JCheckBox(strings[12]);
		// This checkbox starts selected; the other three start cleared.
		relativeOffsetCheckbox.setSelected(true);
		peleContentPanel_4.add(relativeOffsetCheckbox);
		
		JCheckBox setsCheckbox = new JCheckBox(strings[4]);
		peleContentPanel_4.add(setsCheckbox);
		
		JPanel panelPleContentPanelsplitsInput = new JPanel();
		panel.add(panelPleContentPanelsplitsInput);
		
		JButton searchButton = new JButton(strings[6]);
		panelPleContentPanelsplitsInput.add(searchButton);
		
		JLabel peleListLabel = new JLabel(strings[23]);
		panelPleContentPanelsplitsInput.add(peleListLabel);
		
		JComboBox peleListCombo = new JComboBox();
		panelPleContentPanelsplitsInput.add(peleListCombo);
		
		JButton clearButton = new JButton(strings[5]);
		panelPleContentPanelsplitsInput.add(clearButton);
		
		JLabel timeLabel = new JLabel("");
		panelPleContentPanelsplitsInput.add(timeLabel);
		// The search listener gets every input control, the time label and the result combo, so
		// the options are read when the button is clicked, not while the panel is built.
		searchButton.addActionListener(new SearchActionListener
		(this, sensitivityInput, JTextFieldB, JTextFieldb2, textField_3, minNote, offsetInput, strictModeCheckbox, 
			pitchDetectionCheckbox, relativeOffsetCheckbox, setsCheckbox, algorithmCombo, timeLabel, peleListCombo));
		// The clear button acts on the result combo, and the combo's item listener is handed the
		// clear button, so changes in the combo reach that button.
		clearButton.addActionListener(new ResetButtonListener(this, peleListCombo));
		peleListCombo.addItemListener(new ClearButtonEnabler(this, clearButton));
		
		return panel;
	}
	/**
	 * Removes all items first, so each call replaces the contents instead of appending. Items are
	 * numbered from 1 in list order: three sets become 1, 2 and 3. An empty list leaves the combo
	 * empty.
	 */
	static void fillComboBox(List<WeightedItemSet> list, JComboBox peleJCombo) {

		peleJCombo.removeAllItems();
		int noteIdx = 1;
		for (WeightedItemSet pele : list) {
			peleJCombo.addItem(new LabeledRef(Integer.toString(noteIdx++), pele));
		}
		
	}

	private JSlider createSlider(int value) {
		
		// The range 0–255 matches one 8-bit colour channel. The initial 0 is replaced by setValue,
		// and the slider's model clamps values outside the range.
		JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 255, 0);
		slider.setValue(value);
		slider.setPaintTicks(true);
		// Major ticks fall at 0, 50, 100, 150, 200 and 250 and carry the painted labels; minor
		// ticks fall every 5.
		slider.setMajorTickSpacing(50);
		slider.setMinorTickSpacing(5);
		slider.setPaintLabels(true);

		return slider;
		
	}
	
	private JPanel createSliderRow(JSlider slider, JLabel label) {
		
		JPanel row = new JPanel();
		row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
		// The label is added first so that it sits to the left of the slider.
		row.add(label);
		row.add(slider);
		return row;
	}
	
	/**
	 * These static getters give the listener classes in the package access to the private fields.
	 */
	static JLabel getRedLabel(ColorSettingsDialog dialog) {
		return dialog.redLabel;
	}

	static JSlider getRedSlider(ColorSettingsDialog dialog) {
		return dialog.redSlider;
	}

	static TimelinePanel getTimelinePanel(ColorSettingsDialog dialog) {
		return dialog.timelinePanel;
	}

	static JSlider getGreenSlider(ColorSettingsDialog dialog) {
		return dialog.greenSlider;
	}

	static JSlider getBlueSlider(ColorSettingsDialog dialog) {
		return dialog.blueSlider;
	}

	static JLabel getBlueLabel(ColorSettingsDialog dialog) {
		return dialog.blueLabel;
	}

	static JLabel getGreenLabel(ColorSettingsDialog dialog) {
		return dialog.greenLabel;
	}

	static ElementList getOwner(ColorSettingsDialog dialog) {
		return dialog.owner;
	}
}
