/*
 * RequestManager subclass that creates a GlideRequestBuilder for every request through as, so
 * asBitmap, asDrawable and loadFromString can cast their results safely. It also wraps plain
 * RequestOptions in GlideRequestOptions before storing them.
 */
package app.ellaro;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode reqTreeNode, Context context) {
        super(glide, lifecycle, reqTreeNode,context);
    }
    
    @Override
    public GlideRequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }
    
    public GlideRequestBuilder loadFromString(String str) {
        // super.load(String) goes through asDrawable and therefore through as, so the builder
        // returned is a GlideRequestBuilder.
        return (GlideRequestBuilder) super.load(str);
    }
    
    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Wrapping keeps the casts in GlideRequestOptions valid when the options come in as base
        // RequestOptions.
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }
    
    @Override
    public GlideRequestBuilder as(Class cls) {
        return new GlideRequestBuilder(this.glide, this, cls, this.context);
    }
}
