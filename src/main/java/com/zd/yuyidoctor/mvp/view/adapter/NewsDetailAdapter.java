/*
 * Binds each news detail entry into one row layout: a receive time formatted to the minute, the
 * sender's avatar loaded with a news placeholder and copy options, and the message content.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.NewsDetailItemEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NewsDetailAdapter extends BaseQuickAdapter<NewsDetailItemEntity, BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public NewsDetailAdapter(List<NewsDetailItemEntity> data) {
        super(R.layout.item_news_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetailItemEntity item) {
        // The stored time is in seconds and format expects milliseconds, so it is scaled by 1000;
        // the long literal keeps the product in long arithmetic, e.g. 90 becomes 90000.
        helper.setText(R.id.news_receive_time, dateFormat.format(item.getTime() * 1000L));
        ImageView photo = helper.getView(R.id.iv_news_detail_photo);
        // The avatar sits inside the sender info, so every entry needs a non-null getSenderinfo or
        // binding fails here.
        ImageRequestBuilder<Drawable> request = ImageLoader.with(photo).load(item.getSenderinfo().getAvatar());
        request.applyPlaceholder(R.drawable.ic_news_list_photos);
        request.applyCopyOptions();
        // into comes last so the placeholder and copy options are already set when the request is
        // aimed at the view.
        request.into(photo);
        helper.setText(R.id.tv_news_detail_description, item.getContent());
    }
}
