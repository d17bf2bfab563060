/*
 * Formats epoch-millisecond times into display strings and builds the day, hour and ten-minute
 * option lists for a three-day time picker. The builders read from, or step through, a
 * caller-supplied Calendar. Their nested lists are indexed by day, then hour, then minute. Each
 * call creates a new SimpleDateFormat with the default locale and time zone.
 */
package com.selnevo.customer.util

import android.app.Activity
import com.selnevo.customer.R
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_BUY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_DELIVERY
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_QUEUE
import com.selnevo.customer.constant.DISCOUNT_USE_FOR_TAKE
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun getDateString(times: Long = System.currentTimeMillis()): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return formatter.format(Date(times))
}

fun getDateHourString(times: Long): String {
    val formatter = SimpleDateFormat("HH")
    return formatter.format(Date(times))
}

fun getDateHourMinString(times: Long): String {
    val formatter = SimpleDateFormat("HH:mm")
    return formatter.format(Date(times))
}

fun getDateDayString(times: Long = System.currentTimeMillis()): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd")
    return formatter.format(Date(times))
}

fun getDateDayString2(times: Long = System.currentTimeMillis()): String {
    val formatter = SimpleDateFormat("yyyy.MM.dd")
    return formatter.format(Date(times))
}

fun getMonthDayString(times: Long = System.currentTimeMillis()): String {
    val formatter = SimpleDateFormat("MM月dd日")
    return formatter.format(Date(times))
}

fun getDayFormatString(times: Long): String {
    val current = Calendar.getInstance()
    val nowTime = Date(System.currentTimeMillis())
    current.time = nowTime

    val value = Calendar.getInstance()
    val dateTime = Date(times)
    value.time = dateTime

    // Day-of-year is compared only within the same year. One day earlier gives the yesterday word,
    // the same day gives the today word, any other day gives MM/dd, and other years give
    // yyyy/MM/dd. " HH:mm" is then appended, so today at 09:05 gives the today word plus " 09:05".
    var dayStr: String = if (value.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
        when (value.get(Calendar.DAY_OF_YEAR) - current.get(Calendar.DAY_OF_YEAR)) {
            -1 -> "昨天"
            0 -> "今天"
            else -> SimpleDateFormat("MM/dd").format(value.time)
        }
    } else {
        SimpleDateFormat("yyyy/MM/dd").format(value.time)
    }
    dayStr += " ${SimpleDateFormat("HH:mm").format(value.time)}"
    return dayStr
}

fun Activity.getDayList(targetDate: Calendar): MutableList<String> {
    val dayList = mutableListOf<String>()
    val dayFormat = SimpleDateFormat("E")
    // Moves targetDate forward one day per entry. The first entry gets the today resource and the
    // next two get the weekday name, each after an MM月dd日 prefix.
    for (i in 0..2) {

        when (i) {
            0 -> dayList.add("${getMonthDayString(targetDate.time.time)}${getString(R.string.today)}")
            1 -> dayList.add("${getMonthDayString(targetDate.time.time)}${dayFormat.format(targetDate.time)}")
            2 -> dayList.add("${getMonthDayString(targetDate.time.time)}${dayFormat.format(targetDate.time)}")
            else -> dayList.add("${getMonthDayString(targetDate.time.time)}")
        }
        targetDate.add(Calendar.DATE, 1)
    }
    // Steps back the three days added above, so the caller's Calendar ends where it started.
    targetDate.add(Calendar.DATE, -3)
    return dayList
}

fun Activity.getDayHourList(targetDate: Calendar, titleType: Int = DISCOUNT_USE_FOR_BUY): MutableList<MutableList<String>> {
    val hourList = mutableListOf<MutableList<String>>()
    for (i in 0..2) {
        val list = mutableListOf<String>()
        if (i == 0) {
            list.add(when (titleType) {
                DISCOUNT_USE_FOR_DELIVERY -> getString(R.string.title_send_now)
                DISCOUNT_USE_FOR_BUY -> getString(R.string.title_buy_now)
                DISCOUNT_USE_FOR_TAKE -> getString(R.string.title_get_now)
                DISCOUNT_USE_FOR_QUEUE -> "立即前往"
                else -> "立即前往"
            })

            // Today's hours start at the current hour, or at the next one once the minute reaches
            // 50: 14:55 lists 15 to 23, while 14:20 lists 14 to 23. The other two days list all 24
            // hours.
            for (j in (targetDate.get(Calendar.HOUR_OF_DAY) + if (targetDate.get(Calendar.MINUTE) >= 50) 1 else 0).until(24)) {
                list.add("$j${getString(R.string.title_hour)}")
            }

        } else {
            for (j in 0.until(24)) {
                list.add("$j${getString(R.string.title_hour)}")
            }
        }
        hourList.add(list)
    }
    return hourList
}

fun Activity.getDayHourMinList(targetDate: Calendar): MutableList<MutableList<MutableList<String>>> {
    val hourList = mutableListOf<MutableList<MutableList<String>>>()
    for (i in 0..2) {
        val mList = mutableListOf<MutableList<String>>()
        if (i == 0) {
            // Index 0 holds one empty string, so each hour's minute list sits one place after the
            // hour's position, as in getDayHourList, where index 0 is the title.
            mList.add(mutableListOf(""))
            for (j in (targetDate.get(Calendar.HOUR_OF_DAY) + if (targetDate.get(Calendar.MINUTE) >= 50) 1 else 0).until(24)) {
                val list = mutableListOf<String>()
                if (j == targetDate.get(Calendar.HOUR_OF_DAY)) {
                    if (targetDate.get(Calendar.MINUTE) <= 50) {
                        // For the current hour, only the slots after the running ten-minute block
                        // remain: at minute 23 the start is (2+1)*10 = 30, giving 30, 40 and 50.
                        for (k in ((targetDate.get(Calendar.MINUTE) / 10) + 1) * 10 until 60 step 10) {
                            list.add(getString(R.string.title_min_format, k))
                        }
                    }
                } else {
                    for (k in 0.until(60).step(10)) {
                        list.add(getString(R.string.title_min_format, k))
                    }
                }
                mList.add(list)
            }
        }else{
            for (j in 0.until(24)){
                val list = mutableListOf<String>()
                for (k in 0.until(60).step(10)) {
                    list.add(getString(R.string.title_min_format, k))
                }

                mList.add(list)
            }
        }
        hourList.add(mList)
    }
    return hourList
}
