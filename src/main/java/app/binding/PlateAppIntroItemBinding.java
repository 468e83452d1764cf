/*
 * Abstract binding base holding a PlateData value and three views: a rounded icon, a name TextView
 * and an intro TextView. A subclass passes the mapped views through the constructor and fills them
 * from the data.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratavio.plugin.playerplugin.logic.model.PlateData;

import tv.huan.appstore.plugin.common.widget.round.RoundedImageView;

public abstract class PlateAppIntroItemBinding extends ViewDataBinding {
    protected PlateData data;
    public final RoundedImageView icon;
    public final TextView name;
    public final TextView intro;

    protected PlateAppIntroItemBinding(Object bindingComponent, View root, int localFieldCount, RoundedImageView icon, TextView name, TextView intro) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.name = name;
        this.intro = intro;
    }
}
