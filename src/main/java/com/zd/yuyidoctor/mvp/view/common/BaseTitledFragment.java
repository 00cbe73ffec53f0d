/*
 * Fragment base that sets the host toolbar title when its view is created and puts the previous
 * title back when its view is destroyed. On first creation the titles come from the arguments, and
 * after recreation they come from the saved state. An empty string is the default when a key is
 * absent.
 */
package com.zd.yuyidoctor.mvp.view.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseTitledFragment extends BaseFragment<FragmentActivity> {

    protected String currentTitle;
    protected String prevTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation with no arguments, both titles stay null, and setToolbarTitle then
        // receives null.
        if (savedInstanceState == null){
            Bundle args = getArguments();
            if (args != null){
                currentTitle = args.getString("currentTitle", "");
                prevTitle = args.getString("prevTitle", "");
            }
        }else{
            currentTitle = savedInstanceState.getString("currentTitle", "");
            prevTitle = savedInstanceState.getString("prevTitle", "");
        }
        // Runs before super.onCreateView, so it relies on activity already being set by onAttach.
        activity.setToolbarTitle(currentTitle);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When prevTitle is empty or null, the toolbar keeps showing this fragment's title after
        // its view is gone.
        if (!TextUtils.isEmpty(prevTitle)){
            activity.setToolbarTitle(prevTitle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentTitle", currentTitle);
        outState.putString("prevTitle", prevTitle);
    }
}
