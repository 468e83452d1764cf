/*
 * Picks a leanback Presenter for an item by its runtime class. addPresenter records an exact
 * class-to-presenter mapping, and getPresenter checks that map first, then a second map of
 * per-class presenter tables. When such a table holds several entries and the item is a ListRow,
 * the presenter that the row's adapter assigns is looked up in it by its class and then its
 * superclasses. Any lookup that ends without a presenter throws NullPointerException.
 */
package app.player.presenter;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 多样式 PresenterSelector。
 */
public abstract class MultiTypePresenterSelector extends PresenterSelector {

    /**
     * Distinct registered presenters in registration order; the contains check keeps a presenter
     * added for several classes from appearing twice.
     */
    private final ArrayList<Presenter> presenters = new ArrayList<Presenter>();
    private final ArrayMap classMap = new ArrayMap();
    private final ArrayMap presenterMap = new ArrayMap();

    @NotNull
    @Override
    public Presenter getPresenter(@Nullable Object item) {
        // A null item fails here, before any lookup.
        Intrinsics.checkNotNullParameter(item, "item");
        Class<? extends Object> itemClass = item.getClass();
        Presenter presenter = (Presenter) presenterMap.get(itemClass);

        if (presenter != null) {
            return presenter;
        }

        SimpleArrayMap presenterArray = (ArrayMap) classMap.get(itemClass);
        if (presenterArray != null) {
            int size = presenterArray.size();
            if (size == 1) {
                Object aItem = presenterArray.valueAt(0);
                Intrinsics.checkNotNullExpressionValue(aItem, "valueAt(...)");
                presenter = (Presenter) aItem;
            } else if (size > 1) {
                Object pItem;
                // With more than one candidate, only a ListRow can be resolved, through the
                // presenter its adapter assigns; any other item type throws.
                if (item instanceof ListRow) {
                    pItem = (Object) ((ListRow) item).getAdapter().getPresenter(item);
                } else {
                    throw new NullPointerException("presenter == null, please add presenter to PresenterSelector");
                }

                // 沿父类逐级查找已注册的 Presenter
                Class<? extends Object> pClass = pItem.getClass();
                // Walks from the presenter's class up toward Object and stops at the first class
                // with an entry, so a table keyed by a base class also serves its subclasses.
                do {
                    presenter = (Presenter) presenterArray.get(pClass);
                    Intrinsics.checkNotNull(pClass);
                    pClass = pClass.getSuperclass();
                } while (presenter == null && pClass != null);
            }
        }

        if (presenter != null) {
            return presenter;
        }
        throw new NullPointerException("presenter == null, please add presenter to PresenterSelector");
    }

    public MultiTypePresenterSelector() {
    }

    public final void addPresenter(@NotNull Class<? extends Object> cls, @NotNull Presenter presenter) {
        Intrinsics.checkNotNullParameter(cls, "cls");
        Intrinsics.checkNotNullParameter(presenter, "presenter");

        this.presenterMap.put(cls, presenter);
        if (!this.presenters.contains(presenter)) {
            this.presenters.add(presenter);
        }

    }
}
