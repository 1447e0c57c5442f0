package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/** Stand-in for B4A's media player wrapper (no registry serves it): plays a file or an asset. */
public class MediaPlayerWrapper extends anywheresoftware.b4a.AbsObjectWrapper<MediaPlayer> {
	/**
	 * In this stub the event name is ignored, so no Complete event ever follows playback; in B4A,
	 * Initialize2 raises EventName_Complete when playback ends.
	 */
	public void Initialize2(BA ba, String eventName) {
		setObject(new MediaPlayer());
	}

	public void Load(String dir, String file) throws java.io.IOException {
		MediaPlayer mp = getObject();
		mp.reset();
		if (dir.equals(File.getDirAssets())) {
			AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(file);
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
		} else
			mp.setDataSource(File.Combine(dir, file));
		mp.prepare();
	}

	public void Play() {
		getObject().start();
	}

	public boolean IsPlaying() {
		return getObject().isPlaying();
	}

	public void SetVolume(float left, float right) {
		getObject().setVolume(left, right);
	}
}
