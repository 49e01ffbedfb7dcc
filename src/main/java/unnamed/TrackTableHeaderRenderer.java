/*
 * Renders the column headers of a TrackTablePanel table as centred, opaque labels. Each header
 * copies the colours, font and orientation of the table's own header, or falls back to UIManager
 * defaults when there is no header. Two header texts that match localized strings get their own
 * localized tooltip, and every other header shows its own text as the tooltip.
 */
package unnamed;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

 class TrackTableHeaderRenderer extends DefaultTableCellRenderer
{
	public TrackTableHeaderRenderer(TrackTablePanel owner)
	{
		super();
		this.owner = owner;
		
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
		setBorder(UIManager.getBorder(resourceKeys[0]));
		
		
	}
	
	@Override
	public void updateUI(){
		super.updateUI();
		// A look-and-feel change resets the renderer through super.updateUI(), so the border from
		// UIManager is applied again afterwards.
		setBorder(UIManager.getBorder(resourceKeys[0]));
	}
	
	@Override
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		final JTableHeader header;
		
		// A null table, or a table without a header, takes the UIManager branch below.
		header = (table != null) ? table.getTableHeader() : null;
		
		if (header != null) {
			setEnabled(true);
			setComponentOrientation(header.getComponentOrientation());

			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		} else {
			setEnabled(true);
			setComponentOrientation(ComponentOrientation.UNKNOWN);

			setForeground(UIManager.getColor(resourceKeys[6]));
			setBackground(UIManager.getColor(resourceKeys[4]));
			setFont(UIManager.getFont(resourceKeys[3]));
		}
		
	    setValue(value);
	    // The value must be a non-null String; any other value fails on this cast. The header text
	    // is compared with the looked-up strings on each render, so a change of language is picked
	    // up.
	    if (((String)value).equals(LocalizedStrings.lookup(resourceKeys[5])))
	    	setToolTipText(LocalizedStrings.lookup(resourceKeys[7]));
	    else if (((String)value).equals(LocalizedStrings.lookup(resourceKeys[2])))
	    	setToolTipText(LocalizedStrings.lookup(resourceKeys[1]));
	    else
	    	setToolTipText((String)value);
	    
		return this;
		
	}
	
	final TrackTablePanel owner;
	/**
	 * Keys into UIManager and LocalizedStrings, set once when the class loads: border, colours,
	 * font and tooltip texts.
	 */
	private static final String resourceKeys[];
	static
	{
		resourceKeys = new String[8];
		resourceKeys[0] = "";
		resourceKeys[1] = "";
		resourceKeys[2] = "";
		resourceKeys[3] = "";
		resourceKeys[4] = "";
		resourceKeys[5] = "";
		resourceKeys[6] = "";
		resourceKeys[7] = "";
	}
}
