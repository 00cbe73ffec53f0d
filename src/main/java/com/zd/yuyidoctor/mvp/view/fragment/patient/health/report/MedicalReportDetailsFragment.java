/*
 * Shows one medical examination report passed in through the fragment arguments: the hospital, the
 * examination and upload dates, and a three-column grid of image paths. initViews reads the
 * parcelable and hands it to showReport, which fills the bound views. Tapping a grid image passes
 * its position and the whole path list to openImagePreview, which starts the preview activity.
 * When the arguments or the report are absent, the views keep their layout defaults.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.health.report.MedicalReportEntity;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.mvp.view.adapter.ImageAdapter;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.widget.wxImagePreview.ImagePreviewDelActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 体检报告详情
 */
public class MedicalReportDetailsFragment extends BaseTitledFragment {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_medical_time)
    TextView mTvMedicalTime;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.cl_img)
    ConstraintLayout mClImg;
    @BindView(R.id.tv_submint_time)
    TextView mTvSubmitTime;

    /**
     * Formats as four-digit year, two-digit month and two-digit day, each followed by its Chinese
     * unit character; Locale.CHINA fixes the symbols regardless of device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Set once from the arguments; stays null if the key is missing, and then showReport does
     * nothing.
     */
    private MedicalReportEntity report;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_medical_report_detail;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one MedicalReportHistoryFragment uses when it opens this
            // screen.
            report = bundle.getParcelable("MedicalReportEntity");
            showReport();
        }

    }

    private void showReport() {
        if (report != null) {

            // The entity times are in seconds and SimpleDateFormat wants milliseconds, so
            // 1,500,000,000 becomes 1,500,000,000,000; the L suffix makes the product a long.
            String examinTime = dateFormat.format(report.getExamintime() * 1000L);
            String uploadTime = dateFormat.format(report.getAddtime() * 1000L);
            mTvName.setText(report.getHospital());
            mTvMedicalTime.setText(String.format("体检时间:%s", examinTime));
            mTvSubmitTime.setText(String.format("上传时间:%s", uploadTime));
            final List<String> paths = report.getPath();
            // A null or empty path list hides the whole image section with GONE, so no empty grid
            // takes space.
            if (paths != null && paths.size() > 0) {
                mClImg.setVisibility(View.VISIBLE);
                BaseQuickAdapter<String, BaseViewHolder> adapter = new ImageAdapter();
                mRvImg.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                mRvImg.setAdapter(adapter);
                adapter.setNewData(paths);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // paths is final so the listener can capture it; the preview gets the full
                        // list and the tapped index.
                        openImagePreview(position, paths);
                    }
                });
            } else {
                mClImg.setVisibility(View.GONE);
            }

        }
    }

    private void openImagePreview(int position, List<String> paths) {
        Intent intent = new Intent(getContext(), ImagePreviewDelActivity.class);
        intent.putExtra("selected_image_position", position);  //设置默认打开的图片
        // putStringArrayListExtra takes an ArrayList, so this cast needs the list from getPath to
        // be one.
        intent.putStringArrayListExtra("extra_image_items", (ArrayList<String>) paths);  //传入图片列表
        startActivity(intent);
    }

}
