/*
 * Binds each signed patient into one row: avatar with a placeholder, name, a slash-separated sign
 * time to the minute, and the age text with its gender icon, reading the same PatientSummaryEntity
 * as the summary list.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.patient.PatientSummaryEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SignedUserAdapter extends BaseQuickAdapter<PatientSummaryEntity, BaseViewHolder> {
    /**
     * Slash-separated pattern, unlike the dashes used by the other adapters' formatters.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA);

    public SignedUserAdapter(List<PatientSummaryEntity> data) {
        super(R.layout.item_signed_users, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PatientSummaryEntity item) {
        ImageView avatar = helper.getView(R.id.avatar);
        ImageRequestBuilder<Drawable> request = ImageLoader.with(avatar).load(item.getAvatar());
        request.applyPlaceholder(R.drawable.avatar_placeholder);
        // Only the placeholder is applied before the request targets the avatar view.
        request.into(avatar);

        helper.setText(R.id.name, item.getName());
        // The time is in seconds and is scaled to milliseconds, e.g. 7200 becomes 7200000 ms, two
        // hours after the epoch.
        helper.setText(R.id.time, dateFormat.format(item.getTime() * 1000L));

        VectorCompatTextView text = helper.getView(R.id.age);
        // Age and gender are handled the same way as in PatientSummaryAdapter: an empty age clears
        // the text, and only codes 1 and 2 set an icon.
        if (!TextUtils.isEmpty(item.getAge()))
            text.setText(item.getAge()+"岁");
        else
            text.setText("");

        // This branch runs on every bind, so a recycled row whose new patient has an unknown sex
        // code loses the previous icon.
        if (item.getSex() == 1)
            text.setCompatDrawableLeft(R.drawable.ic_gender_male);
        else if (item.getSex() == 2)
            text.setCompatDrawableLeft(R.drawable.ic_gender_female);
        else
            text.clearCompatDrawableLeft();
    }
}
