package com.zd.yuyidoctor.app.util;

import b.b.a.t.c_2;

public class ImageRequestBuilder<TranscodeType> extends b.b.a.k<TranscodeType> implements Cloneable {
    /**
     * Package-private: within this package, only ImageRequestManager.a(Class) creates builders.
     */
    ImageRequestBuilder(b.b.a.e_2 glide, b.b.a.l requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * Every apply method follows one pattern. If a() is already an ImageRequestOptions, it is
     * called directly; otherwise e is first copied into a new ImageRequestOptions. The result
     * replaces e.
     */
    public ImageRequestBuilder<TranscodeType> applyDefaultOptions() {
        if (a() instanceof ImageRequestOptions) {
            e = ((ImageRequestOptions) a()).b();
        } else {
            e = new ImageRequestOptions().a(e).b();
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> applyCopyOptions() {
        if (a() instanceof ImageRequestOptions) {
            e = ((ImageRequestOptions) a()).cloneOptions();
        } else {
            e = new ImageRequestOptions().a(e).cloneOptions();
        }
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    public ImageRequestBuilder<TranscodeType> applyPlaceholder(int resourceId) {
        if (a() instanceof ImageRequestOptions) {
            e = ((ImageRequestOptions) a()).a(resourceId);
        } else {
            e = new ImageRequestOptions().a(e).a(resourceId);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> applyOverrideSize(int width, int height) {
        if (a() instanceof ImageRequestOptions) {
            e = ((ImageRequestOptions) a()).a(width, height);
        } else {
            e = new ImageRequestOptions().a(e).a(width, height);
        }
        return this;
    }

    /**
     * These overrides call super and return this, keeping the ImageRequestBuilder type for
     * chaining.
     */
    @Override
    public ImageRequestBuilder<TranscodeType> a(b.b.a.t.d_2 requestOptions) {
        super.a(requestOptions);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(b.b.a.m<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(c_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(String url) {
        super.a(url);
        return this;
    }
}
