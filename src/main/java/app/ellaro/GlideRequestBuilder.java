package app.ellaro;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * RequestBuilder whose overrides only narrow the return type so chained calls stay
 * GlideRequestBuilder. Every cast requires the parent to return an instance of this class;
 * otherwise ClassCastException is thrown.
 */
public class GlideRequestBuilder extends RequestBuilder implements Cloneable {

    /**
     * GlideRequestManager.as creates instances, passing itself as the request manager and its own
     * context.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder autoCloneRequest(){
        // GlideLoadAction calls this early in its chain, before g() and diskCacheStrategy.
        return (GlideRequestBuilder) super.f();
    }
    
    @Override
    public GlideRequestBuilder k0(B0.e_2 transitionOptions) {
        return (GlideRequestBuilder) super.k0(transitionOptions);
    }
    
    @Override
    public GlideRequestBuilder load(Object model) {
        // Overloads are chosen by static type. A String held in an Object variable goes through
        // this method, not load(String).
        return (GlideRequestBuilder) super.load(model);
    }
    
    @Override
    public GlideRequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public GlideRequestBuilder P() {
        return (GlideRequestBuilder) super.P();
    }

    @Override
    public GlideRequestBuilder Q() {
        return (GlideRequestBuilder) super.Q();
    }

    @Override
    public GlideRequestBuilder R() {
        return (GlideRequestBuilder) super.R();
    }

    @Override
    public GlideRequestBuilder S() {
        return (GlideRequestBuilder) super.S();
    }

    @Override
    public GlideRequestBuilder override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public GlideRequestBuilder W(Drawable error) {
        return (GlideRequestBuilder) super.W(error);
    }

    @Override
    public GlideRequestBuilder priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public GlideRequestBuilder set(Option option, Object value) {
        // The raw Option is not type-checked, so a wrong value type surfaces only when the option
        // is read.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public GlideRequestBuilder sizeMultiplier(float multiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public GlideRequestBuilder e0(boolean skipCache) {
        return (GlideRequestBuilder) super.e0(skipCache);
    }

    @Override
    public GlideRequestBuilder f0(Transformation transformation) {
        return (GlideRequestBuilder) super.f0(transformation);
    }

    @Override
    public GlideRequestBuilder j0(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideRequestBuilder) super.j0(useUnlimitedSourceGeneratorsPool);
    }

    @Override
    public GlideRequestBuilder apply(BaseRequestOptions options) {
        // Any BaseRequestOptions is accepted. Only the returned builder is cast.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override
    public GlideRequestBuilder clone() {
        // The copy must keep the runtime class, or this cast throws.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder decode(Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override
    public GlideRequestBuilder j(Drawable placeholder) {
        return (GlideRequestBuilder) super.j(placeholder);
    }
}
