package unnamed;

/**
 * A notice of the update check (UpdateFetcher): its label, key, unit and optional format.
 * 
 */

public class UpdateNotice extends AppEvent
{
    private String label;
    private String key;
    private String unit;
    
    private String format;
    private int precision;
    
    public UpdateNotice(Object parent, String label, String key)
    {
 	   super(parent, 0, null);
    	
       this.label = label;
       this.key = key;
       this.unit = null;
       
       precision = -1;
       format = null;
    }

    public UpdateNotice(Object parent, final String label, final String key, final String unit)
    {
 	   super(parent, 0, null);
    	
       this.label = label;
       this.key = key;
       this.unit = unit;
       
       precision = -1;
       format = null;
    }
    
    public UpdateNotice(Object parent, final String label, final String key, final String unit, int precision, String format)
    {
 	   super(parent, 0, null);
    	
       this.label = label;
       this.key = key;
       this.unit = unit;
       
       if (precision < 0)
       {
	       this.precision = -1;
	       this.format = null;
       }
       else
       {
    	   this.precision = precision;
    	   this.format = format;
       }
    }
    
    /**
     * <b>getLabel.</b> Gets the label of the value
     * @return the label of the value
     */
    
    public String getLabel()
    {
        return this.label;
    }
    
    /**
     * <b>getKey.</b> Gets the key of the value
     * @return the key of the value
     */
    
    public String getKey()
    {
        return this.key;
    }
    
    /**
     * <b>getUnit.</b> Gets the unit of the value
     * @return the unit of the value
     */
    
    public String getUnit()
    {
        return this.unit;
    }
    
    /**
     * <b>getFormat.</b> Gets the format of the value
     * @return the format of the value
     */
    
    public String getFormat()
    {
        return this.format;
    }
}
