/*
 * Glide RequestBuilder subtype that keeps fluent chains typed as ImageRequestBuilder. It adds
 * apply methods for circle crop, dontAnimate, a placeholder and a fixed size. ImageRequestManager
 * creates these builders, and each apply method moves the builder's options onto
 * ImageRequestOptions so that its typed setters can be used. The overrides of Glide methods call
 * super for its effect on this builder and then return this. That keeps a chain such as
 * load(url).applyPlaceholder(id).applyOverrideSize(100, 100) on this type.
 */
package com.zd.yuyidoctor.app.util;

import com.bumptech.glide.request.RequestListener;

public class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private: within this package, only ImageRequestManager.as(Class) creates builders.
     */
    ImageRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * Every apply method follows one pattern. If getMutableOptions() is already an
     * ImageRequestOptions, it is called directly; otherwise requestOptions is first copied into a
     * new ImageRequestOptions. The result replaces requestOptions.
     */
    public ImageRequestBuilder<TranscodeType> applyDefaultOptions() {
        if (getMutableOptions() instanceof ImageRequestOptions) {
            // The circleCrop override on ImageRequestOptions already returns that type, so the
            // result is stored without a further cast.
            requestOptions = ((ImageRequestOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> applyCopyOptions() {
        if (getMutableOptions() instanceof ImageRequestOptions) {
            // cloneOptions applies dontAnimate, so the loaded image appears without a transition
            // animation.
            requestOptions = ((ImageRequestOptions) getMutableOptions()).cloneOptions();
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).cloneOptions();
        }
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // The cast relies on super.clone() returning an object of the same runtime class.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    public ImageRequestBuilder<TranscodeType> applyPlaceholder(int resourceId) {
        if (getMutableOptions() instanceof ImageRequestOptions) {
            requestOptions = ((ImageRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    public ImageRequestBuilder<TranscodeType> applyOverrideSize(int width, int height) {
        // For example, applyOverrideSize(200, 200) asks Glide for a 200 by 200 pixel result
        // whatever the target view's size.
        if (getMutableOptions() instanceof ImageRequestOptions) {
            requestOptions = ((ImageRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new ImageRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions) {
        // The value returned by super is ignored. Returning this keeps the subtype only because
        // super changes this builder rather than a separate one.
        super.apply(requestOptions);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public ImageRequestBuilder<TranscodeType> load(String url) {
        super.load(url);
        return this;
    }
}
