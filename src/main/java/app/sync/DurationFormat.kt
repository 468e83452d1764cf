package app.sync

/**
 * Play positions as text: "mm:ss", or "h:mm:ss" from one hour on.
 */
class DurationFormat {
    companion object {
        fun format(ms: Long): String {
            val s = ms / 1000
            return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
        }
    }
}
