package app.sync

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Day stamps for once-a-day caches (LocationManager): a date formatted as yyyy-MM-dd, and today's. */
object DateFormatter {
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)
    fun today(): String = format(Date())
}
