/*
 * Shows one meal as two lists: a vertical list of foods with name, amount and calories, and a
 * horizontal strip of photos loaded from their strings through ImageLoader. The meal is read once,
 * in initViews, from the arguments. Missing arguments, a null meal or null food or photo lists all
 * give empty lists. Tapping a photo opens the preview with every photo of the meal and the tapped
 * index.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.diet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.net.request.DoctorRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.diet.FoodEntity;
import com.zd.repository.entity.health.diet.MealEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.util.EmptyViewFactory;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.mvp.view.common.BaseFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.widget.wxImagePreview.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One meal of DietDayRecordDetailFragment's day: the foods eaten and the photos taken. The meal
 * comes as the Parcelable argument "data"; null means nothing was recorded for it.
 */
public class DietDayChildRecordDetailFragment extends BaseFragment<FragmentActivity> {

    /**
     * Fields written by DietDayChildRecordDetailInjector. The page only shows its argument, so it
     * sends no request itself.
     */
    DoctorRequest presenter;
    Doctor doctor;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_diet_day_child_record_detail;
    }

    @Override
    protected void initViews(View rootView) {
        MealEntity meal = getArguments() == null ? null : getArguments().getParcelable("data");
        List<FoodEntity> foods = meal == null || meal.getFoods() == null ? new ArrayList<>() : meal.getFoods();
        // The photos are held in an ArrayList because the preview intent takes them through
        // putStringArrayListExtra.
        ArrayList<String> imgs = meal == null || meal.getImgs() == null ? new ArrayList<>() : new ArrayList<>(meal.getImgs());

        RecyclerView foodList = rootView.findViewById(R.id.rv_food);
        foodList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        FoodAdapter foodAdapter = new FoodAdapter(foods);
        // Only the food list has an empty view. A meal with no photos shows an empty strip.
        foodAdapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.no_diet_history, "此餐暂未记录哦～"));
        foodList.setAdapter(foodAdapter);

        RecyclerView imgList = rootView.findViewById(R.id.rv_img);
        imgList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ImageAdapter imageAdapter = new ImageAdapter(imgs);
        // A photo opens the full-screen preview of all this meal's photos.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), ImagePreviewDelActivity.class);
            // position is the photo's index in imgs; for example, the third photo gives 2.
            intent.putExtra("selected_image_position", position);
            intent.putStringArrayListExtra("extra_image_items", imgs);
            startActivity(intent);
        });
        imgList.setAdapter(imageAdapter);
    }

    private static class FoodAdapter extends BaseQuickAdapter<FoodEntity, BaseViewHolder> {

        FoodAdapter(List<FoodEntity> data) {
            super(R.layout.item_diet_food, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FoodEntity item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_val, item.getVal());
            // Example: a calorie value of "350" is shown as "350千卡".
            helper.setText(R.id.tv_ca, String.format("%s千卡", item.getCa()));
        }
    }

    private static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        ImageAdapter(List<String> data) {
            super(R.layout.item_diet_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.iv_img);
            // Each row loads its photo string into its own ImageView.
            ImageLoader.with(imageView.getContext()).load(item).into(imageView);
        }
    }
}
