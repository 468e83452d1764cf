package app.sync

import android.view.View

/** Focus looks of the tab rows. */
object ViewUtils {
    /** A focused tab that is not (yet) the chosen one shows its focus look, not a stale chosen look. */
    @JvmStatic
    fun applyFocusEffect(view: View) {
        view.isSelected = false
    }
}
