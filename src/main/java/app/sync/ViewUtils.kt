package app.sync

import android.view.View

/** Focus helpers of the tab bars and the top bar. */
object ViewUtils {
    /** A tab that gains focus but is not the chosen one drops its chosen look, so only the focus look shows. */
    fun resetFocusState(view: View) {
        view.isSelected = false
    }

    fun applyFocusEffect(view: View) = resetFocusState(view)

    /** Focus stays on the view (nothing lies beyond it): only a pressed look left on it goes. */
    fun clearFocus(view: View) {
        view.isPressed = false
    }

    /** Moves focus to the next focusable view on the right. */
    fun focusNext(view: View) {
        view.focusSearch(View.FOCUS_RIGHT)?.requestFocus()
    }
}
