/*
 * An AppEvent subtype that adds nothing and passes referer, mode and value straight to the
 * superclass.
 */
package unnamed;

public class TaggedValue extends AppEvent
{
	public TaggedValue(Object referer, int aRendererMode, Object value)
		{
		super(referer, aRendererMode, value);
		
		}
}
