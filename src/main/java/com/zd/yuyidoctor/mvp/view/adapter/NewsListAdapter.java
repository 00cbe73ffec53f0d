/*
 * Binds each news list entry into one row: the sender avatar loaded with a news placeholder and
 * copy options, a day-precision receive date, the name in the hospital-name view and the message
 * text.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.NewsListEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends BaseQuickAdapter<NewsListEntity, BaseViewHolder> {
    /**
     * Day precision only, unlike the minute-precision pattern the detail adapter keeps for its own
     * rows.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public NewsListAdapter(List<NewsListEntity> data) {
        super(R.layout.item_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListEntity item) {
        ImageView photo = helper.getView(R.id.iv_news_list_photo);
        ImageRequestBuilder<Drawable> request = ImageLoader.with(photo).load(item.getAvatar());
        request.applyPlaceholder(R.drawable.ic_news_list_photos);
        request.applyCopyOptions();
        request.into(photo);

        // Seconds are scaled to milliseconds before formatting, so a time of 86400 becomes
        // 86400000 ms.
        helper.setText(R.id.tv_received_time, dateFormat.format(item.getTime() * 1000L));
        helper.setText(R.id.tv_hospital_name, item.getName());
        helper.setText(R.id.tv_detail_description, item.getMessageContent());
    }
}
