/*
 * Renders a patient's archive as one mixed list: a header row, a follow-up row with two click
 * targets, a health plan row, label rows and three kinds of data rows. convert dispatches on each
 * entity's item type and reads only the sub-object that type carries, so an entity's type and its
 * filled fields must agree. Child views registered with addOnClickListener report taps through the
 * base adapter's item-child click listener.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.adapter.entity.PatientArchivesItemEntity;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import java.util.List;

public class PatientArchivesAdapter extends BaseMultiItemQuickAdapter<PatientArchivesItemEntity, BaseViewHolder> {
    public PatientArchivesAdapter(List<PatientArchivesItemEntity> data) {
        super(data);
        // Types 0, 1, 2 and 6 each have their own layout; types 3, 4 and 5 share one data layout
        // whose root convert casts to SeparatedTextview.
        addItemType(0, R.layout.item_archives_patient_info);
        addItemType(1, R.layout.item_archives_follow_up);
        addItemType(2, R.layout.item_archives_health_plan);
        addItemType(6, R.layout.item_archives_label);

        addItemType(3, R.layout.item_archives_data);
        addItemType(4, R.layout.item_archives_data);
        addItemType(5, R.layout.item_archives_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientArchivesItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                bindPatientInfo(helper, item.getPatientInfo());
                break;

            case 1:
                // Only registers the two buttons for child clicks; this row has no data to bind.
                helper.addOnClickListener(R.id.follow_up);
                helper.addOnClickListener(R.id.message);
                break;

            case 2:
                // The root view is cast directly, so the health plan and data layouts must have a
                // SeparatedTextview as their root.
                SeparatedTextview planLayout = (SeparatedTextview) helper.itemView;
                planLayout.setSecondText(item.getHealthPlan().getName());
                break;

            case 6:
                // The label layout's root must be a TextView for this cast to hold.
                TextView textView = (TextView) helper.itemView;
                textView.setText(item.getLabel());
                break;

            case 3:
                SeparatedTextview mainLayout = (SeparatedTextview) helper.itemView;
                PatientArchivesItemEntity.MainModule mainModule = item.getMainModule();
                mainLayout.setText(mainModule.getName());
                // Value and unit are joined with no space, e.g. value 5.6 and unit mmol/L show as
                // 5.6mmol/L; a null part prints as the text null.
                mainLayout.setSecondText(String.format("%s%s", mainModule.getValue(), mainModule.getUnit()));
                // The colour is set on every bind because a recycled row would otherwise keep the
                // previous item's colour.
                if (mainModule.isUnusual())
                    mainLayout.setSecondTextColor(Color.parseColor("#F54336"));
                else
                    mainLayout.setSecondTextColor(Color.parseColor("#4A90E2"));
                break;

            case 4:
                SeparatedTextview otherLayout = (SeparatedTextview) helper.itemView;
                PatientArchivesItemEntity.OtherModule otherModule = item.getOtherModule();
                otherLayout.setText(otherModule.getName());
                otherLayout.setSecondText(String.format("%s%s", otherModule.getValue(), otherModule.getUnit()));
                // Other modules share the red for unusual values but fall back to grey instead of
                // the main modules' blue.
                if (otherModule.isUnusual())
                    otherLayout.setSecondTextColor(Color.parseColor("#F54336"));
                else
                    otherLayout.setSecondTextColor(Color.parseColor("#9B9B9B"));
                break;

            case 5:
                SeparatedTextview physicalLayout = (SeparatedTextview) helper.itemView;
                PatientArchivesItemEntity.PhysicalModule module = item.getPhysicalModule();
                physicalLayout.setText(module.getName());
                // The second text depends on getNextPage: 2 shows the step count as given, 3
                // appends kg to the weight (e.g. 62 becomes 62kg), and any other value blanks it
                // so a recycled row does not keep stale text.
                if (module.getNextPage() == 2)
                    physicalLayout.setSecondText(module.getSteps());
                else if (module.getNextPage() == 3)
                    physicalLayout.setSecondText(String.format("%skg", module.getWeight()));
                else
                    physicalLayout.setSecondText("");

                // Physical rows use one fixed blue whatever their data.
                physicalLayout.setSecondTextColor(Color.parseColor("#FF4A90E2"));
                break;

        }
    }

    /**
     * Fills the header row from the patient info, which must be non-null; the age view carries
     * both the age text and the gender icon, and the remark view is registered for child clicks.
     */
    private void bindPatientInfo(BaseViewHolder helper, PatientArchivesItemEntity.PatientInfo data) {
        ImageView avatar = helper.getView(R.id.avatar);
        ImageRequestBuilder<Drawable> request = ImageLoader.with(avatar).load(data.getAvatar());
        request.applyPlaceholder(R.drawable.avatar_placeholder);
        request.applyDefaultOptions();
        request.into(avatar);

        helper.setText(R.id.name, data.getName());

        VectorCompatTextView text = helper.getView(R.id.age);
        // Only sex codes 1 and 2 set an icon. Other values clear it.
        if (data.getSex() == 1)
            text.setCompatDrawableLeft(R.drawable.ic_gender_male);
        else if (data.getSex() == 2)
            text.setCompatDrawableLeft(R.drawable.ic_gender_female);
        else
            text.clearCompatDrawableLeft();

        // TextUtils.isEmpty also covers null, so a missing age clears the text.
        if (!TextUtils.isEmpty(data.getAge()))
            text.setText(data.getAge()+"岁");
        else
            text.setText("");

        helper.setText(R.id.type, data.getRemark());
        helper.addOnClickListener(R.id.type);
    }
}
