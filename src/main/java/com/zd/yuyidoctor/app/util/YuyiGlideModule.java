package com.zd.yuyidoctor.app.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Declares nothing of its own; all behavior comes from AppGlideModule.
 */
public class YuyiGlideModule extends AppGlideModule {
}
