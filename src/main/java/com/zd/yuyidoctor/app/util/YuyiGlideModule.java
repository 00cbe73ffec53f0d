package com.zd.yuyidoctor.app.util;

import b.b.a.r.a_2;

/**
 * Declares nothing of its own; all behavior comes from a_2.
 */
public class YuyiGlideModule extends a_2 {
}
