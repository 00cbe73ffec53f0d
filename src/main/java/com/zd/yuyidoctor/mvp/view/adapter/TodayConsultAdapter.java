/*
 * Binds each consultation entry to one row of the item layout. For each row it loads the avatar
 * with a placeholder, sets the name and age, and puts a gender icon beside the age. It then shows
 * a status label, with a top icon picked from the entry's type. BaseQuickAdapter calls convert
 * each time a row is bound, and rows are recycled. For that reason most branches below set or
 * clear every view they touch.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.work.TodayConsultEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import java.util.List;

/**
 * 今日任务-预约列表
 */
public class TodayConsultAdapter extends BaseQuickAdapter<TodayConsultEntity,BaseViewHolder> {

    /**
     * The given list becomes the adapter's data, and every position inflates the same
     * item_today_consult layout.
     */
    public TodayConsultAdapter(List<TodayConsultEntity> data) {
        super(R.layout.item_today_consult, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayConsultEntity item) {
        ImageView imageView = helper.getView(R.id.avatar);
        // The placeholder is applied to the request before into, so it shows while the avatar
        // loads.
        ImageRequestBuilder<Drawable> requestBuilder = ImageLoader.with(imageView).load(item.getAvatar());
        requestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
        requestBuilder.into(imageView);
        helper.setText(R.id.name,item.getName());
        VectorCompatTextView age = helper.getView(R.id.age);
        // An empty or null age gives blank text rather than the bare suffix, and clears the age
        // left by the row's previous entry.
        if(!TextUtils.isEmpty(item.getAge())){
            age.setText(item.getAge()+"岁");
        }else{
            age.setText("");
        }
        // Sex 1 and 2 each choose an icon; any other value clears it, so a recycled row shows no
        // icon from an earlier patient.
        if(item.getSex() == 1){
            age.setCompatDrawableLeft(R.drawable.ic_gender_male);
        }else if(item.getSex() == 2){
            age.setCompatDrawableLeft(R.drawable.ic_gender_female);
        }else{
            age.clearCompatDrawableLeft();
        }
        VectorCompatTextView tall = helper.getView(R.id.doctor_status);
        // Only status 1 gets the blue text. For that status, type 1 gets the call icon and type 2
        // the video icon.
        if(item.getStatus() == 1){// 待回拨
            tall.setTextColor(Color.parseColor("#3CB5FF"));
            tall.setText("待回拨");
            if(item.getType() == 1){
                tall.setCompatDrawableTop(R.drawable.ic_worktable_call);
            }else if(item.getType() == 2){
                tall.setCompatDrawableTop(R.drawable.ic_worktable_vedio);
            }
        }else{ // 已取消 / 已过期 / 已回拨
            // Inactive statuses use gray versions of the same call and video icons, still chosen
            // by type 1 or 2.
            if(item.getType() == 1){
                tall.setCompatDrawableTop(R.drawable.ic_workbench_call_inactivity);
            }else if(item.getType() == 2){
                tall.setCompatDrawableTop(R.drawable.ic_workbench_video_inactivity);
            }
            tall.setTextColor(Color.parseColor("#CCCCCC"));
            // Statuses 2, 3 and 4 each map to their own text; other values set no text here.
            if(item.getStatus() == 2){
                tall.setText("已取消");
            }else if(item.getStatus() == 3){
                tall.setText("已过期");
            }else if(item.getStatus() == 4){
                tall.setText("已回拨");
            }
        }
    }
}
