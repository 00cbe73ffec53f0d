/*
 * Static setter that lets injection code assign the package-private presenter field of a
 * FetchCodeFragment.
 */
package com.zd.yuyidoctor.mvp.view.fragment.login;

import app.net.request.MessageRequest;

public final class FetchCodeFragmentInjector {
    public static void injectPresenter(FetchCodeFragment target, MessageRequest presenter) {
        target.presenter = presenter;
    }
}
