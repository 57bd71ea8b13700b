package cn.com.quarelor.ldbook.pedometer.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the device's step counter once: the steps counted since the device started go to the
 * listener, or setStepUnsupport when the device has no step counter.
 */
public class Pedometer implements SensorEventListener {

	public interface InterfacePedometer {
		void setStepCount(float stepCount);

		void setStepUnsupport();
	}

	private final SensorManager sensorManager;
	private final InterfacePedometer listener;

	public Pedometer(Context context, InterfacePedometer listener) {
		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		this.listener = listener;
	}

	public void register() {
		Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (counter == null) {
			listener.setStepUnsupport();
		} else {
			sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		sensorManager.unregisterListener(this);
		listener.setStepCount(event.values[0]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
