/*
 * Loads each string item as an image into iv_content, prefixing it with a host read from the
 * yuyi.imageHost system property or a built-in default when that property is unset.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image_content);
    }

    public ImageAdapter(List<String> data) {
        super(R.layout.item_image_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // No separator is added between host and item, so each item must supply its own leading
        // path character.
        ImageLoader.with(mContext).load(System.getProperty("yuyi.imageHost", "https://api.health-app.example")+item).into((ImageView) helper.getView(R.id.iv_content));
    }
}
