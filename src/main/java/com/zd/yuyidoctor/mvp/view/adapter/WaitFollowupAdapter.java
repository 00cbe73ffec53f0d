/*
 * Binds each follow-up entry to a row showing the avatar with a placeholder, the name, and the age
 * with a gender icon. The row also has a progress line built from the completed and total
 * follow-up counts. The avatar, age and gender steps match the consultation adapter, applied to a
 * different entity type.
 */
package com.zd.yuyidoctor.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.work.WaitFollowupEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import java.util.List;

/**
 * 今日任务-待随访
 */
public class WaitFollowupAdapter extends BaseQuickAdapter<WaitFollowupEntity,BaseViewHolder> {

    /**
     * Every position inflates item_wait_followup, with the given list as data.
     */
    public WaitFollowupAdapter(List<WaitFollowupEntity> data) {
        super(R.layout.item_wait_followup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitFollowupEntity item) {
        ImageView imageView = helper.getView(R.id.avatar);
        ImageRequestBuilder<Drawable> requestBuilder = ImageLoader.with(imageView).load(item.getAvatar());
        requestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
        requestBuilder.into(imageView);
        helper.setText(R.id.name,item.getName());
        VectorCompatTextView age = helper.getView(R.id.age);
        // An empty or null age gives blank text, so a recycled row drops the previous patient's
        // age.
        if(!TextUtils.isEmpty(item.getAge())){
            age.setText(item.getAge()+"岁");
        }else{
            age.setText("");
        }
        // Sex values other than 1 or 2 clear the icon instead of leaving the last one shown.
        if(item.getSex() == 1){
            age.setCompatDrawableLeft(R.drawable.ic_gender_male);
        }else if(item.getSex() == 2){
            age.setCompatDrawableLeft(R.drawable.ic_gender_female);
        }else{
            age.clearCompatDrawableLeft();
        }
        VectorCompatTextView follow = helper.getView(R.id.follow);
        // The counts are joined as done/total in parentheses after the month prefix, so 2 done of
        // 4 ends in " (2/4)".
        follow.setText("本月"+" ("+item.getHadfollow()+"/"+item.getTotalfollow()+")");
    }
}
