/*
 * Glide transcoder that wraps a bitmap resource as a lazily created BitmapDrawable bound to the
 * given Resources.
 */
package transcode;

import android.content.res.Resources;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

public class ResourceDrawableDecoder implements ResourceTranscoder{
    private final Resources resources;

    public ResourceDrawableDecoder(Resources resources) {
        // The null check fails fast, so a missing Resources is caught at construction rather than
        // at transcode time.
        this.resources = Preconditions.checkNotNull(resources);
    }
    @Override
    public Resource transcode(Resource resource, Options options) {
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }
}
