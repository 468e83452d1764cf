package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ellaro.EllaRoGlideModule;
import app.ellaro.GlideRequestManager;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor would generate for the app's module: Glide looks this class up by name at
 * its first use, applies EllaRoGlideModule, and builds every RequestManager as a GlideRequestManager (the cast in
 * app.ellaro.GlideRequestManagers relies on it).
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final EllaRoGlideModule appGlideModule = new EllaRoGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequestManager::new;
    }
}
