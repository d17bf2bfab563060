/*
 * Static helpers that convert dp to pixels and trim a city name for display.
 */
package com.selnevo.customer.util

import android.content.Context
import com.selnevo.customer.widget.citychoose.util.CityModel

class MyConverUtil {
    companion object {
        fun dpToPx(dp: Float, context: Context): Float {
            val r = context.resources
            // Scales by display density and rounds half away from zero before truncating. At
            // density 2, dp 1.3 gives 3.1 and then 3, while dp -1.3 gives -3.
            return (r.displayMetrics.density * dp + (if (dp >= 0) 1 else -1) * 0.5f).toInt().toFloat()
        }

        fun dpToPxInt(dp: Float, context: Context): Int {
            val r = context.resources
            return (r.displayMetrics.density * dp + (if (dp >= 0) 1 else -1) * 0.5f).toInt()
        }

        fun getCityName(cityModel:CityModel):String{
            var cityName = cityModel.city
            val lastString = cityName.substring(cityName.length-1,cityName.length)
            // A trailing 市 is dropped; otherwise the last five characters are cut when 特别行政区
            // appears.
            when {
                lastString == "市" -> cityName = cityName.substring(0,cityName.length-1)
                cityName.contains("特别行政区") -> cityName =cityName.substring(0,cityName.length-5)
            }
            return cityName
        }
    }
}
