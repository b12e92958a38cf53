// Replacement for the B4A runtime's EditTextWrapper: a text field that raises TextChanged(Old, New).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends LabelWrapper {
	@Override
	protected TextView createView(Context context) {
		EditText e = new EditText(context);
		e.setSingleLine(true);
		return e;
	}

	@Override
	public void Initialize(final BA ba, String eventName) {
		super.Initialize(ba, eventName);
		final String ev = this.eventName + "_textchanged";
		if (ba.subExists(ev))
			getObject().addTextChangedListener(new TextWatcher() {
				private String old = "";

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(getObject(), ev, old, s.toString());
				}
			});
	}

	public void setPasswordMode(boolean password) {
		getObject().setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}
}
