// Stand-in for androidx.databinding.DataBindingUtil (data-binding runtime, not served as a jar): written from its
// callers (DataBindingActivity, ViewModelFragment, DataBindingPresenter). Inflates a layout and hands the views
// to the root mapper, which returns the layout's binding.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            int added = parent.getChildCount() - startChildren;
            if (added == 1) {
                return (T) sMapper.getDataBinder(null, parent.getChildAt(parent.getChildCount() - 1), layoutId);
            }
            View[] children = new View[added];
            for (int i = 0; i < added; i++) {
                children[i] = parent.getChildAt(startChildren + i);
            }
            return (T) sMapper.getDataBinder(null, children, layoutId);
        }
        return (T) sMapper.getDataBinder(null, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only the last child of the content view is bound here, while the library binds every
        // added child as an array when the layout adds more than one, as a merge root does.
        View root = content.getChildAt(content.getChildCount() - 1);
        return (T) sMapper.getDataBinder(null, root, layoutId);
    }
}
