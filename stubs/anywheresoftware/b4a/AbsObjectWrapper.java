// Replacement for the B4A runtime's AbsObjectWrapper: a wrapper around one Android or Java object,
// uninitialized while it holds none.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings("unchecked")
	public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object o) {
		wrapper.setObject(o);
		return wrapper;
	}

	@Override
	public String toString() {
		// Gives the object's text only; B4A's wrapper prefixes its type, as "(ArrayList) [1, 2]".
		return String.valueOf(object);
	}
}
