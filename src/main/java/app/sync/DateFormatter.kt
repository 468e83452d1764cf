package app.sync

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Calendar days as text (yyyy-MM-dd), to tell whether two times fall on the same day. */
object DateFormatter {
    @JvmStatic
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date)

    @JvmStatic
    fun today(): String = format(Date())
}
