/*
 * Shows the static user-protocol layout and adds no view setup of its own.
 */
package com.zd.yuyidoctor.mvp.view.fragment.login;

import android.view.View;

import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;

public class UserProtocolFragment extends BaseTitledFragment {
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_protocol;
    }

    /**
     * Nothing to wire: this page has no listeners, bindings or injection.
     */
    @Override
    protected void initViews(View rootView) {

    }
}
