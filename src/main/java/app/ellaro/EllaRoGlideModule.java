package app.ellaro;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module (com.bumptech.glide.GeneratedAppGlideModuleImpl hands it to Glide): adds the GIF
 * components of EllaRoRegistrar and the app-icon loader to Glide's registry.
 */
public final class EllaRoGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        EllaRoRegistrar.register(glide, registry);
        registry.prepend(AppIconModel.class, Drawable.class, new AppIconLoaderFactory(context));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
