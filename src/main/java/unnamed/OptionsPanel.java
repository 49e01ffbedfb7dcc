/*
 * Builds and runs the options page. The update method stacks three titled groups in a
 * SpringLayout: general check boxes; two key-and-instrument combo pairs with a row of check boxes
 * between them; and update options. Each control starts from a stored setting. actionPerformed
 * handles the combos and the update check boxes by matching the event source against the fields,
 * while itemStateChanged handles the other check boxes by the names given to them with setName.
 * Each change is written to settings and reported to Tracker. Key and instrument changes are also
 * pushed to the key controller or EventBus.
 */
package unnamed;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class OptionsPanel extends BasePanel implements ActionListener, ItemListener
{
	/**
	 * These combos are final and shared: the create methods replace their models and renderers,
	 * and actionPerformed tells them apart by comparing the event source with these fields.
	 */
	private final JComboBox firstTypeCombo = new JComboBox();
	private final JComboBox firstSubtypeCombo = new JComboBox();
	private final JComboBox secondTypeCombo = new JComboBox();
	private final JComboBox secondSubtypeCombo = new JComboBox();
	/**
	 * These check boxes are assigned only in createUpdatePanel, so actionPerformed can match them
	 * only after that method has run.
	 */
	private JCheckBox updateCheckBox;
	private JCheckBox autoCheckBox;
	private JCheckBox debugCheckBox;
	/**
	 * Filled once by the static initializer at the end of the class; most setting keys, label
	 * keys, component names and tracking names here are indexes into it.
	 */
	private static final String[] strings;
	
	@Override
	protected String getTitle()
	{
		return LocalizedStrings.lookup(strings[20]);
	}
	
	@Override
	protected void update(AppContext context)
	{
		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
		this.setLayout(layout);
		SpringLayout layout2 = new SpringLayout();
		JPanel panel = new JPanel(layout2);
		JPanel options = createCheckBoxPanel();
		panel.add(options);
		JPanel languages = createLanguagePanel();
		panel.add(languages);
		JPanel update = createUpdatePanel();
		panel.add(update);
		
		// The container's north edge follows the first group, and its south edge is set below to
		// sit 100 pixels under the last group, which gives the SpringLayout container a height
		// spanning all three groups.
		layout2.putConstraint(SpringLayout.NORTH, panel, 0, SpringLayout.NORTH, options);
		layout2.putConstraint(SpringLayout.EAST, options, new TableSpring(this, options), SpringLayout.EAST, panel);
		layout2.putConstraint(SpringLayout.WEST, options, 0, SpringLayout.WEST, panel);
		
		// Each later group hangs 10 pixels below the one before it, so the order is options,
		// languages, then update.
		layout2.putConstraint(SpringLayout.NORTH, languages, 10, SpringLayout.SOUTH, options);
		layout2.putConstraint(SpringLayout.EAST, languages, new TableSpring(this, languages), SpringLayout.EAST, panel);
		layout2.putConstraint(SpringLayout.WEST, languages, 0, SpringLayout.WEST, panel);
		
		layout2.putConstraint(SpringLayout.NORTH, update, 10, SpringLayout.SOUTH, languages);
		layout2.putConstraint(SpringLayout.EAST, update, new TableSpring(this, languages), SpringLayout.EAST, panel);
		layout2.putConstraint(SpringLayout.WEST, update, 0, SpringLayout.WEST, panel);
		
		layout2.putConstraint(SpringLayout.SOUTH, panel, 100, SpringLayout.SOUTH, update);
		
		this.revalidate();
		
		this.add(panel);
	}
	
	private JPanel createCheckBoxPanel()
	{
		JPanel panel = new JPanel(true);
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		
		JCheckBox checkBox = new JCheckBox(LocalizedStrings.lookup(strings[15]));
		// The listener is registered before setSelected, so if the initial state selects the box,
		// Swing fires an ItemEvent and itemStateChanged runs its handler for this box during
		// construction.
		checkBox.addItemListener(this);
		// The name must match the one itemStateChanged compares against; renaming here without
		// changing it there leaves the box unhandled.
		checkBox.setName(strings[6]);
		boolean state = "".equals(settings.getValue(strings[12]));
		checkBox.setSelected(state);
		panel.add(checkBox);
		
		JCheckBox checkBox2 = new JCheckBox(LocalizedStrings.lookup(strings[9]));
		checkBox2.addItemListener(this);
		checkBox2.setName(strings[8]);
		state = "".equals(settings.getValueOrDefault(strings[9], ""));
		checkBox2.setSelected(state);
		panel.add(checkBox2);
		
		panel.setBorder(BorderFactory.createTitledBorder(LocalizedStrings.lookup(strings[16])));
		panel.revalidate();
		checkBox.setFocusable(false);
		checkBox.setVisible(true);
		checkBox2.setFocusable(false);
		checkBox2.setVisible(true);
		
		return panel;
	}
	
	private JPanel createLanguagePanel()
	{
		JPanel panel = new JPanel(true);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		JPanel firstPanel = createFirstComboPanel();
		JPanel secondPanel = createSecondComboPanel();
		JPanel options = createOptionsRow();
		// Wrapping each combo panel in a left-aligned FlowLayout keeps it at its preferred width
		// instead of letting the vertical BoxLayout stretch it.
		JPanel outerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		outerPanel.add(firstPanel);
		panel.add(outerPanel);
		panel.add(options);
		JPanel outerPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		outerPanel2.add(secondPanel);
		panel.add(outerPanel2);
		
		panel.setBorder(BorderFactory.createTitledBorder(LocalizedStrings.lookup(strings[28])));
		
		return panel;
	}
	
	private JPanel createOptionsRow()
	{
		JPanel panel = new JPanel(true);
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		
		JCheckBox sometimesConvertNotationCheckBox = new JCheckBox(LocalizedStrings.lookup(strings[21]));
		// The names set on the two boxes in this row are the ones itemStateChanged matches for
		// this row's handlers.
		sometimesConvertNotationCheckBox.setName(strings[7]);
		sometimesConvertNotationCheckBox.addItemListener(this);
		sometimesConvertNotationCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		boolean state = "".equals(settings.getValue(SettingsStore.lastName));
		sometimesConvertNotationCheckBox.setSelected(state);
		sometimesConvertNotationCheckBox.setFocusable(false);
		panel.add(sometimesConvertNotationCheckBox);
		
		JCheckBox autoSyncCheckBox = new JCheckBox(LocalizedStrings.lookup(strings[11]));
		autoSyncCheckBox.setName(strings[13]);
		autoSyncCheckBox.addItemListener(this);
		autoSyncCheckBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		// This reads the same setting, with the same test, that createSecondComboPanel uses to
		// disable the second combo pair, so the pair starts enabled exactly when this box starts
		// selected.
		state = settings.getValueOrDefault(SettingsStore.settingsPath, "").equals("");
		autoSyncCheckBox.setSelected(state);
		autoSyncCheckBox.setFocusable(false);
		panel.add(autoSyncCheckBox);
		
		JPanel outerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		outerPanel.add(panel);
		return outerPanel;
	}
	
	private JPanel createFirstComboPanel()
	{
		SpringLayout layout = new SpringLayout();
		JPanel panel = new JPanel(layout, true);
		JLabel typeLabel = new JLabel(LocalizedStrings.lookup(strings[19]) + strings[18]);
		firstTypeCombo.setModel(new DefaultComboBoxModel<Instrument>(Instrument.values()));
		firstTypeCombo.setRenderer(new ComboRenderer(this));
		// While a song is loaded, the combo shows its current mode; otherwise it shows the stored
		// name. A name that getByName cannot resolve falls back to the store's default.
		Instrument type = AppContext.getInstance().getSong() != null ? AppContext.getInstance().getMode() : Instrument.getByName(settings.getValue(strings[19]));
		if (type == null)
			{
				type = SettingsStore.defaultKeyMode;
			}
		firstTypeCombo.setSelectedItem(type);
		// The action listener is added after setSelectedItem, so setting the initial selection
		// does not reach actionPerformed or write the setting back.
		firstTypeCombo.addActionListener(this);
		firstTypeCombo.setFocusable(false);
		typeLabel.setLabelFor(firstTypeCombo);
		panel.add(typeLabel);
		panel.add(firstTypeCombo);
		JLabel keyLabel = new JLabel(LocalizedStrings.lookup(strings[17]) + strings[18]);
		firstSubtypeCombo.setModel(new DefaultComboBoxModel(Key.values()));
		firstSubtypeCombo.setRenderer(new ComboRenderer(this));
		firstSubtypeCombo.setFocusable(false);
		// Same choice as for the instrument: the loaded song's key first, then the stored name,
		// then the default below.
		Key key = AppContext.getInstance().getSong() != null ? AppContext.getInstance().getKey() : Key.getByName(settings.getValue(strings[17]));
		if (key == null)
			{
				key = SettingsStore.defaultKey;
			}
		firstSubtypeCombo.setSelectedItem(key);
		firstSubtypeCombo.addActionListener(this);
		keyLabel.setLabelFor(firstSubtypeCombo);
		panel.add(keyLabel);
		panel.add(firstSubtypeCombo);
		
		SpringGridUtil.layoutGrid(panel, 2, 2, 0, 0, 8, 0);
		return panel;
	}
	
	private JPanel createSecondComboPanel()
	{
		SpringLayout layout = new SpringLayout();
		JPanel panel = new JPanel(layout, true);
		JLabel typeLabel = new JLabel(LocalizedStrings.lookup(strings[32]) + strings[18]);
		secondTypeCombo.setModel(new DefaultComboBoxModel<Instrument>(Instrument.values()));
		secondTypeCombo.setRenderer(new ComboRenderer(this));
		// Unlike the first pair, the second pair reads only stored settings and ignores the loaded
		// song.
		Instrument type = Instrument.getByName(settings.getValue(strings[32]));
		if (type == null)
			{
				type = SettingsStore.secondaryKeyMode;
			}
		secondTypeCombo.setSelectedItem(type);
		secondTypeCombo.addActionListener(this);
		secondTypeCombo.setFocusable(false);
		typeLabel.setLabelFor(secondTypeCombo);
		panel.add(typeLabel);
		panel.add(secondTypeCombo);
		JLabel keyLabel = new JLabel(LocalizedStrings.lookup(strings[29]) + strings[18]);
		secondSubtypeCombo.setModel(new DefaultComboBoxModel(Key.values()));
		secondSubtypeCombo.setRenderer(new ComboRenderer(this));
		secondSubtypeCombo.setFocusable(false);
		Key key = Key.getByName(settings.getValue(strings[29]));
		if (key == null)
			{
				key = SettingsStore.secondaryKey;
			}
		secondSubtypeCombo.setSelectedItem(key);
		secondSubtypeCombo.addActionListener(this);
		keyLabel.setLabelFor(secondSubtypeCombo);
		panel.add(keyLabel);
		panel.add(secondSubtypeCombo);
		SpringGridUtil.layoutGrid(panel, 2, 2, 0, 0, 8, 0);
		// itemStateChanged later toggles the enabled state of these two combos whenever the
		// auto-sync box changes.
		if (!settings.getValueOrDefault(SettingsStore.settingsPath, "").equals(""))
			{
				this.secondTypeCombo.setEnabled(false);
				this.secondSubtypeCombo.setEnabled(false);
			}
		return panel;
	}
	
	private JPanel createUpdatePanel()
	{
		JPanel panel = new JPanel(true);
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		// With no stored value the default is UPDATE, so the update box starts selected.
		UpdateMode mode = UpdateMode.fromString(settings.getValueOrDefault(strings[24], UpdateMode.UPDATE.toString()));
		updateCheckBox = new JCheckBox(LocalizedStrings.lookup(strings[23]));
		if (mode == UpdateMode.UPDATE)
			{
				updateCheckBox.setSelected(true);
			}
		updateCheckBox.addActionListener(this);
		panel.add(updateCheckBox);
		autoCheckBox = new JCheckBox(LocalizedStrings.lookup(strings[26]));
		// The stored value is compared with the same entry used as the default, so a missing
		// setting also leaves this box selected.
		boolean state = (strings[25]).equals(settings.getValueOrDefault(strings[22], strings[25]));
		autoCheckBox.setSelected(state);
		autoCheckBox.addActionListener(this);
		panel.add(autoCheckBox);
		
		panel.setBorder(BorderFactory.createTitledBorder(LocalizedStrings.lookup(strings[27])));
		panel.revalidate();
		
		return panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		// Sources are compared by identity with the fields, so only components created by this
		// panel match; any other source falls through every branch and is ignored.
		Object source = event.getSource();
		if (source == firstTypeCombo)
			{
				Instrument instrument = (Instrument)firstTypeCombo.getSelectedItem();
				settings.setValue(strings[19], instrument.getName());
				Tracker.instance.track(strings[14], strings[19], instrument.getName(), null);
				// The partner combo's current selection is read as well, so the key controller
				// always gets a matching key and instrument pair.
				AppContext.getInstance().getKeyController().setKeyAndInstrument((Key)firstSubtypeCombo.getSelectedItem(), instrument);
			}
		else if (source == firstSubtypeCombo)
			{
				Key key = (Key)firstSubtypeCombo.getSelectedItem();
				settings.setValue(strings[17], key.getName());
				Tracker.instance.track(strings[14], strings[17], key.getName(), null);
				AppContext.getInstance().getKeyController().setKeyAndInstrument(key, (Instrument)firstTypeCombo.getSelectedItem());
			}
		else if (source == secondTypeCombo)
			{
				Instrument instrument = (Instrument)secondTypeCombo.getSelectedItem();
				settings.setValue(strings[32], instrument.getName());
				Tracker.instance.track(strings[14], strings[32], instrument.getName(), null);
				// The second pair goes to EventBus instead of the key controller, again with the
				// partner combo's current value.
				EventBus.setTargetKey(((Key)secondSubtypeCombo.getSelectedItem()), instrument);
			}
		else if (source == secondSubtypeCombo)
			{
				Key key = (Key)secondSubtypeCombo.getSelectedItem();
				settings.setValue(strings[29], key.getName());
				Tracker.instance.track(strings[14], strings[29], key.getName(), null);
				EventBus.setTargetKey(key, (Instrument)secondTypeCombo.getSelectedItem());
			}
		else if (source == updateCheckBox)
			{
				// The stored text comes from UpdateMode.toString and is parsed back by
				// UpdateMode.fromString in createUpdatePanel.
				String mode = updateCheckBox.isSelected() ? UpdateMode.UPDATE.toString() : UpdateMode.NONE.toString();
				settings.setValue(strings[24], mode);
				Tracker.instance.track(strings[14], strings[24], mode, null);
			}
		else if (source == autoCheckBox)
			{
				// createUpdatePanel treats only the first of these two entries as selected, so any
				// other stored value reads back as unticked.
				String mode = autoCheckBox.isSelected() ? strings[25] : strings[31];
				settings.setValue(strings[22], mode);
				Tracker.instance.track(strings[14], strings[22], mode, null);
			}
		else if (source == debugCheckBox)
			{
				settings.setValue(strings[30], ((JCheckBox)source).isSelected() ? "" : "");
				Tracker.instance.track(strings[14], strings[30], Boolean.valueOf(((JCheckBox)source).isSelected()), null);
			}
	}
	
	@Override
	public void itemStateChanged(ItemEvent event)
	{
		// The cast and getName call depend on this listener being registered only on named
		// JCheckBoxes, which holds for every box that adds it in this class.
		if (((JCheckBox)event.getItem()).getName().equals(strings[7]))
			{
				settings.setValue(SettingsStore.lastName, event.getStateChange() == ItemEvent.SELECTED ? "" : "");
				Tracker.instance.track(strings[14], strings[10], Boolean.valueOf(event.getStateChange() == ItemEvent.SELECTED), null);
			}
		else if (((JCheckBox)event.getItem()).getName().equals(strings[13]))
			{
				// Ticking this box enables the second combos and pushes their current selection.
				// Unticking it disables them and pushes the current chord's key and instrument
				// instead.
				boolean state = event.getStateChange() == ItemEvent.SELECTED;
				settings.setValue(SettingsStore.settingsPath, state ? "" : "");
				this.secondTypeCombo.setEnabled(state);
				this.secondSubtypeCombo.setEnabled(state);
				Tracker.instance.track(strings[14], strings[11], Boolean.valueOf(state), null);
				
				if (state) //opt in
					{
						EventBus.setTargetKey(((Key)secondSubtypeCombo.getSelectedItem()), (Instrument)secondTypeCombo.getSelectedItem());
					}
				else
					{
						//need to trigger a sync
						if (AppContext.getInstance().getCurrentDocument() == null)
							{
								return;
							}
						ChordVoicing cv = AppContext.getInstance().getChordVoicing(AppContext.getInstance().getCurrentDocument().getCurrentChord().getId());
						EventBus.setTargetKey(cv.getKeyInfo().getKey(), cv.getKeyInfo().getInstrument());
					}
			}
		else if (((JCheckBox)event.getItem()).getName().equals(strings[6]))
			{
				// ItemEvent.DESELECTED has the value 2, so this branch handles unticking and the
				// else branch handles ticking.
				if (event.getStateChange() == 2)
					{
						// The stored value is tested before it is overwritten below, so the reload
						// event depends on the previous setting.
						if ("".equals(settings.getValue(strings[12])))
							{
								EventBus.dispatchLyric(new ReloadEvent(this, 0, Boolean.valueOf(false)));
							}
						settings.setValue(strings[12], "");
					}
				else
					{
						if ("".equals(settings.getValue(strings[12])))
							{
								EventBus.dispatchLyric(new ReloadEvent(this, 0, Boolean.valueOf(true)));
							}
						settings.setValue(strings[12], "");
					}
				// The tracked value is whether the box is selected after this change.
				Tracker.instance.track(strings[14], strings[12], Boolean.valueOf(event.getStateChange() == ItemEvent.SELECTED), null);
			}
		else if (((JCheckBox)event.getItem()).getName().equals(strings[8]))
			{
				if (event.getStateChange() == 2)
					{
						// As with the box above, the check reads the old stored value before it is
						// replaced, and the dispatched dialog carries false on untick and true on
						// tick.
						if (settings.getValueOrDefault(strings[9], "").equals(""))
							{
								EventBus.dispatchMarker(new FlaggedBaseDialog(this, false));
							}
						settings.setValue(strings[9], "");
					}
				else
					{
						if (settings.getValueOrDefault(strings[9], "").equals(""))
							{
								EventBus.dispatchMarker(new FlaggedBaseDialog(this, true));
							}
						settings.setValue(strings[9], "");
					}
				Tracker.instance.track(strings[14], strings[9], Boolean.valueOf(event.getStateChange() == ItemEvent.SELECTED), null);
			}
		else if (((JCheckBox)event.getItem()).getName().equals(strings[4]))
			{
				settings.setValue(strings[5], Boolean.toString(((JCheckBox)event.getItem()).isSelected()));
				Tracker.instance.track(strings[14], strings[5], Boolean.valueOf(((JCheckBox)event.getItem()).isSelected()), null);
			}
	}
	
	// Decodes the XOR-obfuscated string table
	static
	{
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "" };
		// The table has 33 entries, indexes 0 to 32, which covers every index this class uses.
		String[] result = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
			{
				char[] chars = encoded[n].toCharArray();
				for (int j = 0; j < chars.length; j++)
					{
						int mask;
						// The mask depends only on a character's position modulo 5, so it cycles
						// through five fixed values; XOR with the same mask twice returns the
						// original character.
						switch (j % 5)
							{
								case 0:
									mask = 109;
									break;
								case 1:
									mask = 115;
									break;
								case 2:
									mask = 27;
									break;
								case 3:
									mask = 28;
									break;
								default:
									mask = 70;
									break;
							}
						chars[j] = (char)(chars[j] ^ mask);
					}
				// Interning makes entries with equal text share one String instance.
				result[n] = new String(chars).intern();
			}
		// This runs once when the class is initialized, before any instance exists, so getTitle,
		// update and both listeners can index the table.
		strings = result;
	}
}
