/*
 * Adds a fixed blue theme color and a loadData hook that every subclass must implement.
 */
package com.zd.yuyidoctor.mvp.view.common;

import android.graphics.Color;

public abstract class BaseColorFragment extends BaseFragment{

    public int getThemeColor(){
        return Color.parseColor("#2A8CFF");
    }

    public abstract void loadData();

}
