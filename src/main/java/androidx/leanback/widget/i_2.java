package androidx.leanback.widget;

import android.view.View;

/**
 * The project's leanback addition to FocusHighlightHelper: the browse-item zoom for the metro grid's A_2 (d),
 * and the zoom itself (a_2) for views that run it on their own focus changes.
 * Zoom indexes are FocusHighlight.ZOOM_FACTOR_* (0 none, 1 small, 2 medium, 3 large, 4 x-small).
 */
public final class i_2 {
    private i_2() {
    }

    public static void d(A_2 adapter, int zoomIndex, boolean useDimmer) {
        adapter.focusHighlight = new FocusHighlightHelper.BrowseItemFocusHighlight(zoomIndex, useDimmer);
    }

    /** FocusHighlightHelper.BrowseItemFocusHighlight: a = onItemFocused, b = onInitializeView. */
    public static class a_2 {
        private final FocusHighlightHandler handler;

        public a_2(int zoomIndex, boolean useDimmer) {
            handler = new FocusHighlightHelper.BrowseItemFocusHighlight(zoomIndex, useDimmer);
        }

        public void a(View view, boolean hasFocus) {
            handler.onItemFocused(view, hasFocus);
        }

        public void b(View view) {
            handler.onInitializeView(view);
        }
    }
}
