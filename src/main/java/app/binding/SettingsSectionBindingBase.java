/*
 * Holds the five views of a settings section, passed in once by the subclass constructor and
 * exposed as public final fields for callers to use directly. There is no model field, so content
 * for these views must be set from outside the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsSectionBindingBase extends ViewDataBinding {
    protected SettingsSectionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
    , tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout sectionOne
    , tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout sectionTwo
    , android.widget.TextView titleView
    , android.widget.TextView subtitleView
    , android.widget.TextView descView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descView = descView;
    }
    /**
     * First rounded panel, from slot 1.
     */
    public final tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout sectionOne;
    /**
     * Second rounded panel, from slot 3.
     */
    public final tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout sectionTwo;
    /**
     * From slot 2.
     */
    public final android.widget.TextView titleView;
    /**
     * From slot 5; this argument comes before the description in the constructor, although its
     * slot number is higher.
     */
    public final android.widget.TextView subtitleView;
    /**
     * From slot 4.
     */
    public final android.widget.TextView descView;


}
