/*
 * Base for a plate-detail binding: holds a rounded cover image and a title text view, fixed at
 * construction, and a detail model for a subclass to set and read.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateDetail;

public abstract class PlateDetailBindingBase extends ViewDataBinding {
    protected PlateDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , tv.huan.appstore.plugin.common.widget.round.RoundedImageView coverImage
    , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
    }
    public final tv.huan.appstore.plugin.common.widget.round.RoundedImageView coverImage;
    public final android.widget.TextView titleText;
    /**
     * Starts null; a subclass must assign it before binding reads it.
     */
    protected PlateDetail detail;
}
