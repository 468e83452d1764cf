/*
 * Gives fragments a data-bound view, a fragment-scoped view model and state rendering tied to the
 * view's lifetime. onViewCreated creates the view model, lets the subclass set up views, observes
 * state, and calls initData only for the first view of this instance. onDestroyView releases the
 * binding, so a later onCreateView inflates fresh views while the view model and the loaded flag
 * survive.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.bratavio.plugin.tv_base.ui.wigdet.StateLayout;
import com.bratavio.plugin.tv_base.ui.wigdet.UiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewModelFragment<VM extends app.viewmodel.DataViewModel> extends Fragment {
    private ViewDataBinding binding;
    /**
     * Stays true when the view is recreated, such as after a return from the back stack, so data
     * loads once per fragment instance.
     */
    private boolean loaded;
    public VM viewModel;
    private StateLayout stateLayout;

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        if (binding == null) {
            // attachToParent is false because the fragment manager adds the returned root to the
            // container itself.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        }
        ViewDataBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveData mutableData = getViewModel().getMutableData();
        if (mutableData != null) {
            mutableData.removeObservers(getViewLifecycleOwner());
        }
        ViewDataBinding currentBinding = binding;
        if (currentBinding != null) {
            currentBinding.unbind();
        }
        // Cleared so getBinding fails once the view is gone and the next onCreateView inflates
        // again.
        binding = null;
    }

    public abstract int getLayoutId();

    public abstract Class getViewModelClass();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, null);
        // Must come before initView and observeState, which both go through getViewModel. If
        // getViewModelClass returns null, the field stays unset and observeState throws.
        initViewModel();
        initView();
        // Runs after initView so getStateLayout can return a view from the new binding. LiveData
        // delivers the latest state to the new observer without another initData.
        observeState();
        if (!this.loaded) {
            initData();
            loaded = true;
        }
    }

    protected final ViewDataBinding getBinding() {
        ViewDataBinding currentBinding = binding;
        Intrinsics.checkNotNull(currentBinding);
        return currentBinding;
    }

    /**
     * Throws instead of returning null when no view model has been set.
     */
    public VM getViewModel() {
        VM dataViewModel = this.viewModel;
        if (dataViewModel != null) {
            return dataViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        return null;
    }

    public StateLayout getStateLayout() {
        return null;
    }

    public final void observeState() {
        stateLayout = getStateLayout();
        final LiveData liveData = getViewModel().getLiveData();
        // Tying the observer to the view lifecycle removes it when the view is destroyed, so
        // recreated views do not stack up observers.
        final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        final Function1 function1 = new Function1() {
            @Override
            public final Object invoke(Object obj) {
                render((UiState) obj);
                return Unit.INSTANCE;
            }

            private final void render(UiState state) {
                StateLayout layout = stateLayout;
                if (layout != null) {
                    Intrinsics.checkNotNull(state);
                    layout.setState(state);
                }
            }
        };
        liveData.observe(viewLifecycleOwner, new StateObserver(function1));
    }

    public void initViewModel() {
        Class viewModelClass = getViewModelClass();
        if (viewModelClass != null) {
            setViewModel((VM) new ViewModelProvider(this).get(viewModelClass));
        }
    }

    public void setViewModel(VM viewModel) {
        Intrinsics.checkNotNullParameter(viewModel, "<set-?>");
        this.viewModel = viewModel;
    }
}
