package com.bumptech.glide;

// Generated code: this is what Glide 4.1.1's annotation processor writes beside
// GeneratedAppGlideModuleImpl, written out by hand because the processor does not run in this
// build. It makes every RequestManager an ImageRequestManager (the app's generated request API).

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zd.yuyidoctor.app.util.ImageRequestManager;

final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        return new ImageRequestManager(glide, lifecycle, treeNode);
    }
}
