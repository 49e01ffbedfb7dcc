package unnamed;

import java.util.HashMap;

 class KeyOffsetMap extends HashMap< Character, Integer >
{
	final KeyboardMidiPlayer owner;

	KeyOffsetMap(KeyboardMidiPlayer owner)
	{
		super();
		this.owner = owner;
		this.put('Y', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[0] + 12);
		this.put('X', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[1] + 12);
		this.put('C', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[2] + 12);
		this.put('V', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[3] + 12);
		this.put('B', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[4] + 12);
		this.put('N', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[5] + 12);
		this.put('M', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[6] + 12);
		this.put(';', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[0] + 24);
		this.put(':', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[1] + 24);
		this.put('_', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[2] + 24);
		this.put('A', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[0] + 24);
		this.put('S', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[1] + 24);
		this.put('D', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[2] + 24);
		this.put('F', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[3] + 24);
		this.put('G', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[4] + 24);
		this.put('H', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[5] + 24);
		this.put('J', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[6] + 24);
		this.put('K', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[0] + 36);
		this.put('L', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[1] + 36);
		this.put('Ö', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[2] + 36);
		this.put('Ä', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[3] + 36);
		this.put('\'', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[4] + 36);	
		this.put('Q', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[0] + 36);
		this.put('W', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[1] + 36);
		this.put('E', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[2] + 36);
		this.put('R', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[3] + 36);
		this.put('T', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[4] + 36);
		this.put('Z', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[5] + 36);
		this.put('U', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[6] + 36);
		this.put('I', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[0] + 48);
		this.put('O', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[1] + 48);
		this.put('P', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[2] + 48);
		this.put('Ü', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[3] + 48);
		this.put('*', ScaleTable.getScale(KeyConfig.defaultKey, KeyConfig.defaultKeyMode).getSteps()[4] + 48);
	}
    
	private static final long serialVersionUID = -6563178852524669336L;
    
}
