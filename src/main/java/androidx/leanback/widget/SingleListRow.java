package androidx.leanback.widget;

/**
 * The project's leanback addition: a headerless row of one adapter, a ListRow of its own class so a
 * ClassPresenterSelector can give it its own presenter.
 */
public class SingleListRow extends ListRow {
    public SingleListRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
