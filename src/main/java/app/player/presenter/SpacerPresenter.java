/*
 * One non-focusable TextView is inflated from item_section_title for each title. On every bind it
 * is restyled from the model's optional fields.
 */
package app.player.presenter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bratavio.plugin.playerplugin.R;
import com.bratavio.plugin.playerplugin.presenter.model.SectionTitleModel;

/**
 * A section title between the rows of the detail screen: the SectionTitleModel's title, in its colour, size
 * (px), weight and margins; not focusable.
 */
public final class SpacerPresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching to it gives the view the parent's layout
        // params, which the margin step in onBindViewHolder needs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_title, parent, false);
        view.setFocusable(false);
        view.setClickable(false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a SectionTitleModel and the layout's root a TextView, or these casts
        // throw ClassCastException.
        SectionTitleModel model = (SectionTitleModel) item;
        TextView view = (TextView) viewHolder.view;
        view.setText(model.getTitle());
        if (model.getColor() != null) view.setTextColor(model.getColor());
        // The size is in raw pixels: 24 gives 24 px at every screen density.
        if (model.getFontSize() != null) view.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.getFontSize());
        // A null bold flag counts as false and gives normal weight.
        view.setTypeface(null, Boolean.TRUE.equals(model.isBold()) ? Typeface.BOLD : Typeface.NORMAL);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            // Each null margin becomes 0 through orZero.
            mlp.setMargins(orZero(model.getMarginStart()), orZero(model.getMarginTop()), orZero(model.getMarginEnd()), orZero(model.getMarginBottom()));
            view.setLayoutParams(mlp);
        }
    }

    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
