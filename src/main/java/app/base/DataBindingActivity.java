/*
 * Inflates the layout from getLayoutId through data binding, makes the window fullscreen and then
 * hands off to initViews, keeping the binding for getBinding.
 */
package app.base;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class DataBindingActivity extends FragmentActivity {

    private ViewDataBinding mDataBinding;

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the app class loader before the parent restores state lets saved parcelables of
        // app classes be read back.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
        }
        super.onCreate(savedInstanceState);
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    /**
     * Valid only after onCreate has assigned the binding.
     */
    protected final ViewDataBinding getBinding() {
        if (mDataBinding == null) {
            // Throws because the binding has not been set yet
            Intrinsics.throwUninitializedPropertyAccessException("mDataBinding");
        }
        return this.mDataBinding;
    }
}
