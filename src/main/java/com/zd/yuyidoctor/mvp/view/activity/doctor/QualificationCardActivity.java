/*
 * Shows a doctor's avatar, name, department, title and a three-column grid of qualification
 * pictures. initView first injects the doctor and presenter, then sets up the toolbar, then fills
 * the views from the doctor. Cached pictures are shown at once. When the doctor has none, the
 * adapter gets an empty list and a request is sent; the 65305 response appends the pictures to
 * that same list, stores them on the doctor and queues the doctor for saving.
 */
package com.zd.yuyidoctor.mvp.view.activity.doctor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.common.BaseActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;

import java.util.ArrayList;
import java.util.List;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

public class QualificationCardActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.name)
    SeparatedTextview mName;
    @BindView(R.id.department)
    SeparatedTextview mDepartment;
    @BindView(R.id.title)
    SeparatedTextview mTitle;
    @BindView(R.id.card_container)
    RecyclerView mCardContainer;
    private QualificationImageAdapter adapter;

    /**
     * The adapter is built over this exact list, so adding to it and then notifying the adapter is
     * how loaded pictures appear.
     */
    private List<String> qualificationPics;
    /**
     * doctor and presenter are not assigned anywhere in this class; setupStatusBar's inject call
     * must set them before createStatusBarView reads them.
     */
    Doctor doctor;
    MessageRequest presenter;

    private void createStatusBarView() {
        // The placeholder drawable shows in the avatar view until the loaded image replaces it.
        ImageRequestBuilder<Drawable> requestBuilder = ImageLoader.with(this).load(doctor.getAvatar());
        requestBuilder.applyPlaceholder(R.drawable.avatar_placeholder);
        requestBuilder.applyCopyOptions();
        requestBuilder.into(mAvatar);
        mName.setSecondText(doctor.getName());
        mDepartment.setSecondText(doctor.getDepartment());
        mTitle.setSecondText(doctor.getProfession());
        qualificationPics = doctor.getQualificationPics();
        if (qualificationPics == null) {
            // Nothing cached yet: start empty and request the pictures
            qualificationPics = new ArrayList<>();
            presenter.unpinMessage(doctor.getUid());
        }

        adapter = new QualificationImageAdapter(qualificationPics);
        // Three columns: with seven pictures, the grid shows rows of 3, 3 and 1.
        mCardContainer.setLayoutManager(new GridLayoutManager(this, 3));
        mCardContainer.setAdapter(adapter);
    }


    private void setupStatusBar() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectQualificationCardActivity(this);

    }

    private void initToolbar() {
        mToolbar.setTitle("资质证书");
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.requestFocus();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Order matters: createStatusBarView dereferences doctor and presenter, which stay null
        // until setupStatusBar has run the component's inject call.
        setupStatusBar();
        initToolbar();
        createStatusBarView();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qualification_card;
    }

    @Override
    public <T> void onResult(int requestCode, int errorCode, Result<T> result) {
        // Only responses with request code 65305 are handled; every other code is ignored.
        if (requestCode == 65305) {
            handleResult(errorCode, result, new ResultCallback<List<String>>() {
                @Override
                public boolean onSuccess(Result<List<String>> result) {
                    List<String> pictures = result.getData();
                    // Appending rather than replacing keeps the list the adapter holds, so
                    // notifyDataSetChanged redraws the grid with the new pictures.
                    qualificationPics.addAll(pictures);
                    adapter.notifyDataSetChanged();
                    // Storing the pictures on the doctor lets the next visit take the cached
                    // branch and skip the request; the doctor is then queued for saving with code
                    // 65280.
                    doctor.setQualificationPics(pictures);
                    AsyncSaveQueue.enqueue(65280, doctor);
                    return true;
                }
            });
        }
    }

    /**
     * Binds each picture URL string to its row's image view through the image loader.
     */
    private static class QualificationImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public QualificationImageAdapter(List<String> data) {
            super(R.layout.item_qualification_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.image);
            ImageLoader.with(imageView).load(item).into(imageView);
        }
    }
}
