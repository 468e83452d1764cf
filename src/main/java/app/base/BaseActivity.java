/*
 * Adds a lazily created view model and state rendering on top of the binding activity's setup.
 * onCreate lets the parent inflate the layout and call initViews. It then subscribes the state
 * layout to the view model's LiveData and calls initData, so loading starts with views and the
 * observer in place. Both hooks default to null, which turns the feature off.
 */
package app.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;
import com.bratavio.plugin.tv_base.ui.wigdet.UiState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends DataBindingActivity {
    /**
     * Built once, on the first getViewModel call. The provider scoped to this activity returns the
     * same instance after a configuration change.
     */
    private final Lazy viewModelHolder = LazyKt.lazy(new Function0() {
        @Override
        public final app.viewmodel.DataViewModel invoke() {
            Class viewModelClass = getViewModelClass();
            app.viewmodel.DataViewModel viewModel;
            if (viewModelClass != null) {
                viewModel = (app.viewmodel.DataViewModel) new ViewModelProvider(BaseActivity.this).get(viewModelClass);
            } else {
                viewModel = null;
            }
            return viewModel;
        }
    });
    private StateLayout stateLayout;

    public Class getViewModelClass() {
        return null;
    }

    public StateLayout getStateLayout() {
        return null;
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate sets the content view and runs initViews, so getStateLayout and
        // initData see a ready binding.
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs before initData so the observer is registered before any load can post a state.
        observeState();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The cast to T is unchecked, so a wrong type fails at the caller. The result is null when
     * getViewModelClass returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends app.viewmodel.DataViewModel> T getViewModel() {
        return (T) this.viewModelHolder.getValue();
    }

    public final void observeState() {
        // Read once here, while the observer reads the field on every change. With a null layout,
        // state updates are dropped rather than failing.
        stateLayout = getStateLayout();
        app.viewmodel.DataViewModel dataViewModel = getViewModel();
        if (dataViewModel != null) {
            LiveData liveData = dataViewModel.getLiveData();
            if (liveData != null) {
                Function1 function1 = new Function1() {
                    @Override
                    public Object invoke(Object obj) {
                        StateLayout stateLayout2 = stateLayout;
                        if (stateLayout2 == null) {
                            return Unit.INSTANCE;
                        }
                        UiState state = (UiState) obj;
                        // Throws on a null state, but only while a layout is present.
                        Intrinsics.checkNotNull(state);
                        stateLayout2.setState(state);
                        return Unit.INSTANCE;
                    }
                };
                liveData.observe(this, new StateObserver(function1));
            }
        }
    }
}
