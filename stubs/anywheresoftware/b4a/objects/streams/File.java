// Replacement for the B4A runtime's File keywords: the app's internal folder, and a Map kept in a
// file as key=value lines.
package anywheresoftware.b4a.objects.streams;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	/**
	 * Only the file system is checked here, so a name in B4A's assets folder, which the real
	 * File.Exists can find, gives false.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public static Map ReadMap(String dir, String fileName) throws java.io.IOException {
		Properties p = new Properties();
		InputStreamReader in = new InputStreamReader(new FileInputStream(new java.io.File(dir, fileName)), "UTF-8");
		p.load(in);
		in.close();
		Map m = new Map();
		m.Initialize();
		for (String key : p.stringPropertyNames())
			m.Put(key, p.getProperty(key));
		return m;
	}

	public static void WriteMap(String dir, String fileName, Map map) throws java.io.IOException {
		Properties p = new Properties();
		for (int i = 0; i < map.getSize(); i++)
			p.setProperty(String.valueOf(map.GetKeyAt(i)), String.valueOf(map.GetValueAt(i)));
		OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), "UTF-8");
		p.store(out, null);
		out.close();
	}
}
