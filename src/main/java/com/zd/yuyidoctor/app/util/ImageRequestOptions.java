package com.zd.yuyidoctor.app.util;

import android.graphics.Bitmap;

/**
 * Each override narrows the return type, so chained calls stay typed as ImageRequestOptions. Each
 * cast holds only when super returns this object or another of this class.
 */
public final class ImageRequestOptions extends b.b.a.t.d_2 implements Cloneable {
    /**
     * Typed counterpart of c(); the copy path in ImageRequestBuilder depends on it.
     */
    public final ImageRequestOptions cloneOptions() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    public final ImageRequestOptions E() {
        super.E();
        return this;
    }

    @Override
    public final ImageRequestOptions F() {
        return (ImageRequestOptions) super.F();
    }

    @Override
    public final ImageRequestOptions G() {
        return (ImageRequestOptions) super.G();
    }

    @Override
    public final ImageRequestOptions H() {
        return (ImageRequestOptions) super.H();
    }

    @Override
    public final ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    /**
     * Narrowed to ImageRequestOptions for callers; the class also declares Cloneable.
     */
    @Override
    public final ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public final ImageRequestOptions b(b.b.a.p.m<Bitmap> transformation) {
        return (ImageRequestOptions) super.b(transformation);
    }

    @Override
    public final ImageRequestOptions a(float sizeMultiplier) {
        return (ImageRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public final ImageRequestOptions a(b.b.a.p.o.h_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    public final ImageRequestOptions a(b.b.a.i_2 priority) {
        return (ImageRequestOptions) super.a(priority);
    }

    @Override
    public final ImageRequestOptions a(int resourceId) {
        return (ImageRequestOptions) super.a(resourceId);
    }

    @Override
    public final ImageRequestOptions a(boolean flag) {
        return (ImageRequestOptions) super.a(flag);
    }

    @Override
    public final ImageRequestOptions a(int width, int height) {
        return (ImageRequestOptions) super.a(width, height);
    }

    @Override
    public final ImageRequestOptions a(b.b.a.p.h_2 option) {
        return (ImageRequestOptions) super.a(option);
    }

    @Override
    public final <T> ImageRequestOptions a(b.b.a.p.i_2<T> option, T value) {
        return (ImageRequestOptions) super.a(option, value);
    }

    @Override
    public final ImageRequestOptions a(Class<?> clazz) {
        return (ImageRequestOptions) super.a(clazz);
    }

    @Override
    public final ImageRequestOptions a(b.b.a.p.q.c.l strategy) {
        return (ImageRequestOptions) super.a(strategy);
    }

    @Override
    public final ImageRequestOptions a(b.b.a.p.m<Bitmap> transformation) {
        return (ImageRequestOptions) super.a(transformation);
    }

    @Override
    public final <T> ImageRequestOptions a(Class<T> resourceClass, b.b.a.p.m<T> transformation) {
        return (ImageRequestOptions) super.a(resourceClass, transformation);
    }

    @Override
    public final ImageRequestOptions a(b.b.a.t.d_2 other) {
        return (ImageRequestOptions) super.a(other);
    }

    @Override
    public final ImageRequestOptions a() {
        return (ImageRequestOptions) super.a();
    }
}
