// Replacement for the B4A runtime's DialogResponse constants (Android's dialog button codes).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
	public static final int POSITIVE = android.content.DialogInterface.BUTTON_POSITIVE;
}
