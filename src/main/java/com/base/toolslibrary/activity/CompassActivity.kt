package com.base.toolslibrary.activity

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R
import kotlin.math.roundToInt

/**
 * Shows the heading of the top of the phone from the accelerometer and the magnetic field sensor:
 * degrees clockwise from magnetic north and the direction's name. The dial turns the other way.
 */
class CompassActivity : AppCompatActivity(), SensorEventListener {
    private lateinit var sensorManager: SensorManager
    private lateinit var dial: ImageView
    private lateinit var direction: TextView
    private lateinit var degree: TextView

    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null
    private val rotation = FloatArray(9)
    private val orientation = FloatArray(3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compass)
        dial = findViewById(R.id.iv_dial)
        direction = findViewById(R.id.tv_direction)
        degree = findViewById(R.id.tv_degree)
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
    }

    override fun onResume() {
        super.onResume()
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (accelerometer == null || magnetic == null) {
            direction.setText(R.string.compass_unsupported)
            return
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        val g = gravity ?: return
        val m = geomagnetic ?: return
        // False while the phone is in free fall or the field is too weak to tell north.
        if (!SensorManager.getRotationMatrix(rotation, null, g, m)) return
        SensorManager.getOrientation(rotation, orientation)
        val heading = (Math.toDegrees(orientation[0].toDouble()).roundToInt() + 360) % 360
        degree.text = "$heading°"
        direction.text = directionName(heading)
        dial.rotation = -heading.toFloat()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /** One of eight names, each covering 45° centred on its direction. */
    private fun directionName(heading: Int): String {
        val names = arrayOf("北", "东北", "东", "东南", "南", "西南", "西", "西北")
        return names[((heading + 22) % 360) / 45]
    }
}
