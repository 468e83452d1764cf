/*
 * Resource for a drawable passed through without decoding, sized from its intrinsic dimensions.
 */
package drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class SimpleDrawableResource extends BaseDrawableResource {
    private SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    static Resource wrap(Drawable drawable) {
        return drawable != null ? new SimpleDrawableResource(drawable) : null;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class getResourceClass() {
        return drawable.getClass();
    }

    @Override
    public int getSize() {
        // Four bytes per pixel. The floor of 1 covers drawables that report -1 for no intrinsic
        // size: for example -1 × 50 × 4 = -200 becomes 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }
}
