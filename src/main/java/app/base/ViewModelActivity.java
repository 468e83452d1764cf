/*
 * Variant of the binding activity with a lazily created view model and no state observation.
 * onCreate runs the parent setup, sets window flags and then calls the subclass's initData.
 */
package app.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class ViewModelActivity extends DataBindingActivity {
    /**
     * Built once, on the first getViewModel call. The activity-scoped provider returns the same
     * instance after a configuration change.
     */
    private final Lazy viewModelHolder = LazyKt.lazy(new Function0() {
        @Override
        public final app.viewmodel.DataViewModel invoke() {
            Class viewModelClass = getViewModelClass();
            app.viewmodel.DataViewModel viewModel;
            if (viewModelClass != null) {
                viewModel = (app.viewmodel.DataViewModel) new ViewModelProvider(ViewModelActivity.this).get(viewModelClass);
            } else {
                viewModel = null;
            }
            return viewModel;
        }
    });

    public abstract Class getViewModelClass();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate already sets the content view and runs initViews, so initData runs
        // after both.
        super.onCreate(bundle);
        // setFlags replaces only the bits in the mask, here with the same value.
        getWindow().setFlags(1024, 1024);
        initData();
    }

    /**
     * Returns null when getViewModelClass returns null.
     */
    public app.viewmodel.DataViewModel getViewModel() {
        return (app.viewmodel.DataViewModel) this.viewModelHolder.getValue();
    }
}
