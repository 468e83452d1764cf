/*
 * Wraps one non-null Activity so callers can ask whether it is a plain Activity or a
 * FragmentActivity and get it back cast to the type they need.
 */
package app.lifecycle;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.internal.Preconditions;

/**
 * ActivityHolder类，适配器，用于持有Activity或FragmentActivity的引用。
 */
public class ActivityHolder {
    /**
     * Set only by the constructor, which throws on null, so isActivity returns true for every
     * instance.
     */
    private final Object holder;

    /**
     * 从Activity构造ActivityHolder。
     * @param activity Activity
     */
    public ActivityHolder(Activity activity) {
        Preconditions.checkNotNull(activity, "Activity must not be null");
        holder = activity;
    }

    /**
     * 获取内部持有的Activity。
     * @return Activity
     */
    public final Activity getActivity() {
        return (Activity) holder;
    }

    /**
     * 获取内部持有的FragmentActivity。
     * @return FragmentActivity
     */
    public final FragmentActivity getFragmentActivity() {
        // Throws ClassCastException when the held Activity is not a FragmentActivity; check
        // isFragmentActivity first.
        return (FragmentActivity) holder;
    }

    /**
     * 返回内部引用是否持有Activity。
     * @return 内部引用是否持有Activity
     */
    public final boolean isActivity() {
        return (holder instanceof Activity);
    }

    /**
     * 返回内部引用是否持有FragmentActivity。
     * @return 内部引用是否持有FragmentActivity
     */
    public final boolean isFragmentActivity() {
        return (holder instanceof FragmentActivity);
    }
}
