/*
 * RequestOptions subtype that re-declares Glide's fluent setters with ImageRequestOptions as their
 * return type, so chains built by ImageRequestBuilder and ImageRequestManager stay on this type.
 * Each override calls super and casts the result. The casts hold only while the base methods
 * return this instance or a copy with the same runtime class. All overrides are final, so no
 * subclass can change them.
 */
package com.zd.yuyidoctor.app.util;

import android.graphics.Bitmap;

public final class ImageRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    /**
     * Typed counterpart of dontAnimate(); the copy path in ImageRequestBuilder depends on it.
     */
    public final ImageRequestOptions cloneOptions() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @Override
    public final ImageRequestOptions lock() {
        // The value returned by super is discarded, and this is returned, so the same instance
        // comes back typed as ImageRequestOptions.
        super.lock();
        return this;
    }

    @Override
    public final ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final ImageRequestOptions circleCrop() {
        return (ImageRequestOptions) super.circleCrop();
    }

    @Override
    public final ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public final ImageRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    public final ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final ImageRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final ImageRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    public final ImageRequestOptions placeholder(int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final ImageRequestOptions skipMemoryCache(boolean flag) {
        return (ImageRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final ImageRequestOptions override(int width, int height) {
        // For example, new ImageRequestOptions().override(300, 200).circleCrop() keeps this type
        // at each step. The final value can therefore be assigned to ImageRequestBuilder's
        // requestOptions without a cast.
        return (ImageRequestOptions) super.override(width, height);
    }

    @Override
    public final ImageRequestOptions signature(com.bumptech.glide.load.Key option) {
        return (ImageRequestOptions) super.signature(option);
    }

    @Override
    public final <T> ImageRequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        // The shared type parameter T ties value to the option's type, so an option cannot be
        // paired with a value of another type.
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    public final ImageRequestOptions decode(Class<?> clazz) {
        return (ImageRequestOptions) super.decode(clazz);
    }

    @Override
    public final ImageRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @Override
    public final ImageRequestOptions optionalTransform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public final <T> ImageRequestOptions optionalTransform(Class<T> resourceClass, com.bumptech.glide.load.Transformation<T> transformation) {
        return (ImageRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public final ImageRequestOptions apply(com.bumptech.glide.request.RequestOptions other) {
        // Merges other's settings into this instance. ImageRequestBuilder and ImageRequestManager
        // call it on a fresh instance to turn a plain RequestOptions into this type.
        return (ImageRequestOptions) super.apply(other);
    }

    @Override
    public final ImageRequestOptions autoClone() {
        return (ImageRequestOptions) super.autoClone();
    }
}
