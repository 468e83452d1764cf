package androidx.leanback.widget;

import java.util.Collection;

/** The project's leanback addition: ArrayObjectAdapter under the short names the content page calls. */
public class a_2 extends ArrayObjectAdapter {
    public a_2(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    /** clear() */
    public void r() {
        clear();
    }

    /** addAll(index, items) */
    public void q(int index, Collection<?> items) {
        addAll(index, items);
    }

    /** size() */
    public int m() {
        return size();
    }
}
