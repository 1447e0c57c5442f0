package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for B4A's File keywords (no registry serves them): folders, streams and copying. */
public class File {
	public static String getDirAssets() {
		return "AssetsDir";
	}

	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().getPath();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String Combine(String dir, String file) {
		return new java.io.File(dir, file).getPath();
	}

	public static InputStreamWrapper OpenInput(String dir, String file) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new InputStreamWrapper(),
				dir.equals(getDirAssets()) ? BA.applicationContext.getAssets().open(file) : new FileInputStream(Combine(dir, file)));
	}

	public static OutputStreamWrapper OpenOutput(String dir, String file, boolean append) throws IOException {
		return AbsObjectWrapper.ConvertToWrapper(new OutputStreamWrapper(), new FileOutputStream(Combine(dir, file), append));
	}

	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void InitializeFromBytesArray(byte[] data, int start, int length) {
			setObject(new ByteArrayInputStream(data, start, length));
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
