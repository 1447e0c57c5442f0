package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import anywheresoftware.b4a.BA;

/** Stand-in for B4A's Phone library (no registry serves it): the SDK version and the sensors. */
public class Phone {
	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/** Raises EVENT_SensorChanged(values) with itself as the sender while listening. */
	public static class PhoneSensors {
		public static final int TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER;
		private int type;
		private SensorEventListener listener;

		public void Initialize(int type) {
			this.type = type;
		}

		private SensorManager manager() {
			return (SensorManager) BA.applicationContext.getSystemService(Context.SENSOR_SERVICE);
		}

		public float getMaxValue() {
			Sensor s = manager().getDefaultSensor(type);
			return s == null ? 0 : s.getMaximumRange();
		}

		public boolean StartListening(final BA ba, final String eventName) {
			Sensor s = manager().getDefaultSensor(type);
			if (s == null)
				return false;
			listener = new SensorEventListener() {
				public void onSensorChanged(SensorEvent e) {
					ba.raiseEvent(PhoneSensors.this, eventName + "_sensorchanged", e.values.clone());
				}

				public void onAccuracyChanged(Sensor sensor, int accuracy) {
				}
			};
			return manager().registerListener(listener, s, SensorManager.SENSOR_DELAY_NORMAL);
		}

		public void StopListening(BA ba) {
			if (listener != null)
				manager().unregisterListener(listener);
			listener = null;
		}
	}
}
