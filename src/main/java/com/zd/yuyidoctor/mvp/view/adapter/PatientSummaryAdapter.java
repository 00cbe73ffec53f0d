/*
 * Binds each patient summary into one row: avatar with a placeholder, name, remark, and an age
 * text whose left drawable shows the gender, both on a single VectorCompatTextView.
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

import java.util.List;

public class PatientSummaryAdapter extends BaseQuickAdapter<PatientSummaryEntity, BaseViewHolder> {
    public PatientSummaryAdapter(List<PatientSummaryEntity> data) {
        super(R.layout.item_patient_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientSummaryEntity item) {
        ImageView avatar = helper.getView(R.id.avatar);
        // Only a placeholder is applied to this request; no copy or default options are set.
        ImageRequestBuilder<Drawable> request = ImageLoader.with(avatar).load(item.getAvatar());
        request.applyPlaceholder(R.drawable.avatar_placeholder);
        request.into(avatar);

        helper.setText(R.id.name, item.getName());
        // The remark is shown as text only; unlike the archive header it is not registered for
        // clicks.
        helper.setText(R.id.type, item.getRemark());

        // Text and icon are each set or cleared on every bind, so a recycled row never keeps
        // another patient's age or gender.
        VectorCompatTextView text = helper.getView(R.id.age);
        // A null or empty age clears the text rather than showing the suffix on its own.
        if (!TextUtils.isEmpty(item.getAge()))
            text.setText(item.getAge()+"岁");
        else
            text.setText("");

        // Only sex codes 1 and 2 set an icon. Other values clear it.
        if (item.getSex() == 1)
            text.setCompatDrawableLeft(R.drawable.ic_gender_male);
        else if (item.getSex() == 2)
            text.setCompatDrawableLeft(R.drawable.ic_gender_female);
        else
            text.clearCompatDrawableLeft();
    }
}
