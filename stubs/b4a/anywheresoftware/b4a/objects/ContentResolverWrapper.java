package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Stand-in for B4A's content resolver wrapper (no registry serves it). */
public class ContentResolverWrapper extends AbsObjectWrapper<ContentResolver> {
	public void Initialize(String eventName) {
		// eventName is dropped, whereas in B4A it prefixes the events raised by the resolver's
		// asynchronous calls.
		setObject(BA.applicationContext.getContentResolver());
	}

	public int Delete(Uri uri, String where, String[] args) {
		return getObject().delete(uri, where, args);
	}

	public UriWrapper Insert(UriWrapper uri, ContentValues values) {
		return AbsObjectWrapper.ConvertToWrapper(new UriWrapper(), getObject().insert(uri.getObject(), values));
	}

	public static class UriWrapper extends AbsObjectWrapper<Uri> {
	}

	public static class ContentValuesWrapper extends AbsObjectWrapper<ContentValues> {
		public void Initialize() {
			setObject(new ContentValues());
		}

		public void PutString(String key, String value) {
			getObject().put(key, value);
		}
	}
}
