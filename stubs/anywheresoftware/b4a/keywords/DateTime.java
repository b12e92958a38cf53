// Replacement for the B4A runtime's DateTime keywords: ticks are milliseconds since 1970, and
// Date, Time and DateParse use the shared formats that the app sets.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTime {
	public static final long TicksPerDay = 86400000L;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
	}

	public static String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public static long DateParse(String date) throws ParseException {
		return dateFormat.parse(date).getTime();
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}
}
