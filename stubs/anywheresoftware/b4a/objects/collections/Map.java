// Replacement for the B4A runtime's Map: an insertion-ordered map, read also by index.
package anywheresoftware.b4a.objects.collections;

import java.util.Iterator;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Lacks B4A Map's Keys and Values; read entries by index instead.
 */
public class Map extends AbsObjectWrapper<Map.MyMap> {
	public static class MyMap extends LinkedHashMap<Object, Object> {
		private Object at(int index, boolean key) {
			Iterator<java.util.Map.Entry<Object, Object>> it = entrySet().iterator();
			for (int i = 0; i < index; i++)
				it.next();
			java.util.Map.Entry<Object, Object> e = it.next();
			return key ? e.getKey() : e.getValue();
		}
	}

	public void Initialize() {
		setObject(new MyMap());
	}

	public Object Put(Object key, Object value) {
		return getObject().put(key, value);
	}

	public Object Get(Object key) {
		return getObject().get(key);
	}

	public Object GetDefault(Object key, Object defaultValue) {
		return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
	}

	public boolean ContainsKey(Object key) {
		return getObject().containsKey(key);
	}

	public Object Remove(Object key) {
		return getObject().remove(key);
	}

	public void Clear() {
		getObject().clear();
	}

	public int getSize() {
		return getObject().size();
	}

	public Object GetKeyAt(int index) {
		return getObject().at(index, true);
	}

	public Object GetValueAt(int index) {
		return getObject().at(index, false);
	}
}
