package tv.huan.appstore.plugin.common.widget.round;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded image view of the item layouts: a RoundGifImageView (any drawable, still or animated, drawn in a
 * rounded rect of RoundStyleable's roundRadius).
 */
public class RoundedImageView extends RoundGifImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
