// Stands for leanback's ArrayObjectAdapter under the shrunk class and method names its callers use
// (SettingsActivity, HomeActivity, ContentFragment): r clear, q addAll, t notifyArrayItemRangeChanged,
// g notifyItemRangeChanged, m size, x unmodifiableList.
package androidx.leanback.widget;

import java.util.Collection;
import java.util.List;

public class a_2 extends ArrayObjectAdapter {
    public a_2(Presenter presenter) { super(presenter); }

    public a_2(PresenterSelector selector) { super(selector); }

    public void r() { clear(); }

    public void q(int index, Collection items) { addAll(index, items); }

    public void t(int start, int count) { notifyArrayItemRangeChanged(start, count); }

    public void g(int start, int count) { notifyItemRangeChanged(start, count); }

    public int m() { return size(); }

    public List x() { return unmodifiableList(); }
}
