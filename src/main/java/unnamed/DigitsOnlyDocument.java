/*
 * Accepts an inserted string only when Integer.parseInt parses all of it; null and non-numeric
 * inserts are dropped without error.
 */
package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class DigitsOnlyDocument extends PlainDocument
{
	@Override
	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException
	{
		if (str == null)
		{
			return;
		}
		else
		{
			try
			{
				// "-5" passes because of the sign, while "5a" and "99999999999" (beyond int range)
				// are rejected.
				Integer.parseInt(str);
			}
			catch (NumberFormatException ex)
			{
				return;
			}
			
			super.insertString(offset, str, attr);
		}
	}
}
