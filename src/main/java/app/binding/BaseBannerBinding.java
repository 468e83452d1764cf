/*
 * Holds the one view of banner bindings, the BannerLayout, which the constructor sets once as a
 * final field.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import tv.huan.appstore.plugin.common.widget.banner.BannerLayout;

public abstract class BaseBannerBinding extends ViewDataBinding {

    protected BaseBannerBinding(Object bindingComponent, View root, int localFieldCount,
            BannerLayout bannerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bannerLayout = bannerLayout;
    }

    public final BannerLayout bannerLayout;
}
