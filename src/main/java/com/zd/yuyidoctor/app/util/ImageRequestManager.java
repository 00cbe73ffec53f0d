package com.zd.yuyidoctor.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageRequestManager extends b.b.a.l {

    public ImageRequestManager(b.b.a.e_2 glide, b.b.a.q.h_2 lifecycle, b.b.a.q.m treeNode) {
        super(glide, lifecycle, treeNode);
    }

    @Override
    public ImageRequestBuilder<Drawable> b() {
        return (ImageRequestBuilder<Drawable>) super.b();
    }

    @Override
    public ImageRequestBuilder<b.b.a.p.q.g.c_2> c() {
        return (ImageRequestBuilder<b.b.a.p.q.g.c_2>) super.c();
    }

    @Override
    public <ResourceType> ImageRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(a, this, resourceClass);
    }

    @Override
    public ImageRequestBuilder<Bitmap> a() {
        return (ImageRequestBuilder<Bitmap>) super.a();
    }

    @Override
    public ImageRequestBuilder<Drawable> a(Object model) {
        return (ImageRequestBuilder<Drawable>) super.a(model);
    }

    @Override
    protected void a(b.b.a.t.d_2 options) {
        if (options instanceof ImageRequestOptions) {
            super.a(options);
        } else {
            super.a(new ImageRequestOptions().a(options));
        }
    }
}
