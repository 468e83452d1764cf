/*
 * Holds the views of a statistics plate: three rounded layout sections (top, middle, bottom) and
 * three text views for a title, subtitle and value. All six are passed to the constructor and kept
 * as final public fields, so callers can work on them directly. The class declares no data
 * variables.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public abstract class PlateStatsBinding extends ViewDataBinding {

    protected PlateStatsBinding(Object bindingComponent, View root, int localFieldCount,
            RoundConstraintLayout topLayout, RoundConstraintLayout middleLayout,
            RoundConstraintLayout bottomLayout, TextView titleView, TextView subtitleView,
            TextView valueView) {
        super(bindingComponent, root, localFieldCount);
        this.topLayout = topLayout;
        this.middleLayout = middleLayout;
        this.bottomLayout = bottomLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }

    public final RoundConstraintLayout topLayout;
    public final RoundConstraintLayout middleLayout;
    public final RoundConstraintLayout bottomLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView valueView;

}
