/*
 * Defines the base binding for the plate detail page. It exposes a rounded root layout, two
 * radio-box containers, a vertical grid and eight TextViews. Each is stored once in the
 * constructor and never reassigned. DetailPageBindingImpl supplies the views by id and has no data
 * variables, so these fields are the only way callers reach the page's views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.widget.VerticalGridView;

import tv.huan.appstore.plugin.common.widget.round.RoundConstraintLayout;

public abstract class PlateDetailPageBinding extends ViewDataBinding  {
    
    @NonNull
    public final RoundConstraintLayout rootLayout;
    @NonNull
    public final TextView note;
    @NonNull
    public final ConstraintLayout idRadioBox;
    @NonNull
    public final ConstraintLayout idRadioBox2;
    @NonNull
    public final TextView onlineCount;
    @NonNull
    public final TextView durationMinutes;
    @NonNull
    public final TextView gradeValue;
    @NonNull
    public final TextView attributes;
    @NonNull
    public final TextView details;
    @NonNull
    public final VerticalGridView gridList;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    
    /**
     * The parameter order (root layout, subtitle, title, note, two radio boxes, counts, grade,
     * attributes, details, grid) differs from the field declaration order. A subclass must pass
     * each mapped view in this parameter order, or the casts will assign views to the wrong
     * fields.
     */
    protected PlateDetailPageBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull RoundConstraintLayout rootLayout
        , @NonNull TextView subtitle
        , @NonNull TextView title
        , @NonNull TextView note
        , @NonNull ConstraintLayout idRadioBox
        , @NonNull ConstraintLayout idRadioBox2
        , @NonNull TextView onlineCount
        , @NonNull TextView durationMinutes
        , @NonNull TextView gradeValue
        , @NonNull TextView attributes
        , @NonNull TextView details
        , @NonNull VerticalGridView gridList
        ) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.note = note;
        this.idRadioBox = idRadioBox;
        this.idRadioBox2 = idRadioBox2;
        this.onlineCount = onlineCount;
        this.durationMinutes = durationMinutes;
        this.gradeValue = gradeValue;
        this.attributes = attributes;
        this.details = details;
        this.gridList = gridList;
        this.subtitle = subtitle;
        this.title = title;
    }
}
