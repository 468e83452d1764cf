package androidx.leanback.widget;

import android.view.View;

/**
 * The project's leanback addition to FocusHighlightHelper: the browse-item zoom for the metro grid's MetroItemBridgeAdapter,
 * and the zoom itself for views that run it on their own focus changes.
 * Zoom indexes are FocusHighlight.ZOOM_FACTOR_* (0 none, 1 small, 2 medium, 3 large, 4 x-small).
 */
public final class MetroFocusHighlightHelper {
    private MetroFocusHighlightHelper() {
    }

    public static void setupBrowseItemFocusHighlight(MetroItemBridgeAdapter adapter, int zoomIndex, boolean useDimmer) {
        adapter.focusHighlight = new FocusHighlightHelper.BrowseItemFocusHighlight(zoomIndex, useDimmer);
    }

    /** FocusHighlightHelper.BrowseItemFocusHighlight for a single view. */
    public static class BrowseItemFocusHighlight {
        private final FocusHighlightHandler handler;

        public BrowseItemFocusHighlight(int zoomIndex, boolean useDimmer) {
            handler = new FocusHighlightHelper.BrowseItemFocusHighlight(zoomIndex, useDimmer);
        }

        public void onItemFocused(View view, boolean hasFocus) {
            handler.onItemFocused(view, hasFocus);
        }

        public void onInitializeView(View view) {
            handler.onInitializeView(view);
        }
    }
}
