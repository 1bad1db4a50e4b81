package weather

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.base.weatherlib.R

/**
 * The one city picker. Tapping a city saves it and closes the screen; the weather header and the
 * weather screen load it again when they resume.
 */
class CityPickerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_picker)
        val cities = resources.getStringArray(R.array.weather_cities)
        val list = ActivityCompat.requireViewById<ListView>(this, R.id.city_list)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, cities)
        // The saved city is ticked; a saved name no longer in the list ticks nothing.
        val saved = cities.indexOf(WeatherManager.getCityBean(this).cityName)
        if (saved >= 0) list.setItemChecked(saved, true)
        list.setOnItemClickListener { _, _, position, _ ->
            WeatherManager.saveCity(this, cities[position])
            setResult(RESULT_OK)
            finish()
        }
        ActivityCompat.requireViewById<View>(this, R.id.city_back).setOnClickListener { finish() }
    }
}
