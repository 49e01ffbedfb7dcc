package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Enter in the ValueSpinner's text field: the typed number becomes the spinner's value. */
class ValueFieldListener implements ActionListener {
	final ValueSpinner owner;

	ValueFieldListener(ValueSpinner owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			owner.setValue(Integer.parseInt(owner.textField.getText().trim()));
		} catch (NumberFormatException ex) {
			owner.setValue((int) Math.round(AppContext.getInstance().getValueMap().valueAt(owner.value)));
		}
	}
}
