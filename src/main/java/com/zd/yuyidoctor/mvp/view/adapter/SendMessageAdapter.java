/*
 * Binds each sent-message record into a row showing the send time to the minute, the avatar loaded
 * with a placeholder and copy options, and the message content.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.patient.SendMessageItemEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SendMessageAdapter extends BaseQuickAdapter<SendMessageItemEntity, BaseViewHolder> {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void convert(BaseViewHolder helper, SendMessageItemEntity item) {
        // getTime is scaled from seconds to milliseconds, so 120 is formatted as 120000 ms.
        helper.setText(R.id.message_send_time, dateFormat.format(item.getTime() * 1000L));
        ImageView photo = helper.getView(R.id.iv_send_message_photo);
        ImageRequestBuilder<Drawable> request = ImageLoader.with(photo).load(item.getAvatar());
        request.applyPlaceholder(R.drawable.avatar_placeholder);
        request.applyCopyOptions();
        // The placeholder and copy options are set before into so they apply to this request.
        request.into(photo);
        helper.setText(R.id.tv_send_message_record, item.getContent());
    }

    protected SendMessageAdapter() {
        super(0);
    }
}
