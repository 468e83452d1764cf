package app.event

/** A login state change: state 0 = logged in, 2 = logged out; reason tells why. */
class LoginResultEvent(val message: String, val state: Int, val reason: Int) {
    val type: Int get() = state

    fun code(): Int = state
}
