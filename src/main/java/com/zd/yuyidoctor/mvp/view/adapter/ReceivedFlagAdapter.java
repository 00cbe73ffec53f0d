/*
 * Binds each follow-up history record into one row: a minute-precision receive time, an avatar
 * with a placeholder, the name, and a second image in the flag view.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.FollowUpHistoryRecordEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ReceivedFlagAdapter extends BaseQuickAdapter<FollowUpHistoryRecordEntity, BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public ReceivedFlagAdapter(List<FollowUpHistoryRecordEntity> data) {
        super(R.layout.item_received_flag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowUpHistoryRecordEntity item) {
        // Seconds become milliseconds before formatting, e.g. 3600 turns into 3600000 ms, one hour
        // after the epoch.
        helper.setText(R.id.received_time, dateFormat.format(item.getTime() * 1000L));

        ImageView avatar = helper.getView(R.id.avatar);
        // Only a placeholder is applied here, so no copy or default options reach this request.
        ImageRequestBuilder<Drawable> request = ImageLoader.with(avatar).load(item.getAvatar());
        request.applyPlaceholder(R.drawable.avatar_placeholder);
        request.into(avatar);

        helper.setText(R.id.name, item.getName());

        ImageView flag = helper.getView(R.id.flag);
        ImageLoader.with(flag).load(item.getAvatar()).into(flag);
    }
}
