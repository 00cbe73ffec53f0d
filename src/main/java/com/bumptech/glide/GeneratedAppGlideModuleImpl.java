package com.bumptech.glide;

// Generated code: this is what Glide 4.1.1's annotation processor writes for the app's
// AppGlideModule (YuyiGlideModule). The processor does not run in this build, so it is written
// out by hand. Glide loads this class by name through reflection; its request manager factory
// makes Glide.with(...) return the app's ImageRequestManager, which ImageLoader casts to.

import android.content.Context;

import com.zd.yuyidoctor.app.util.YuyiGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final YuyiGlideModule appGlideModule;

    GeneratedAppGlideModuleImpl() {
        appGlideModule = new YuyiGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
