/*
 * Lets the doctor pick up to five certificate photos from the gallery or camera, shows them in a
 * three-column grid and uploads their paths in one request. imageItems is shared with ImageAdapter
 * and always ends with a placeholder tile; new photos are inserted in front of it and removed
 * through each photo tile's delete control. Tapping upload sends every path but the placeholder's
 * through presenter.sendGroupMessage behind a progress dialog. The type 65293 reply closes that
 * dialog and, on success, finishes the host activity with RESULT_OK.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import app.di.DaggerAppComponent;
import app.di2.ConfigModule;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.DeletableImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class QualificationUploadFragment extends BaseTitledFragment {
    @BindView(R.id.qualification_cotainer)
    RecyclerView mQualificationCotainer;

    /**
     * Backing list shared with imageAdapter: selected images first and the placeholder last, so
     * its size is always one more than the number of images.
     */
    private List<ImageItem> imageItems;
    private ImageAdapter imageAdapter;

    /**
     * At most one dialog is kept; showProgress closes any earlier one before creating a new one.
     */
    private ProgressDialog progressDialog;

    @Inject
    Doctor doctor;
    @Inject
    MessageRequest presenter;

    private void initComponent() {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.dependencies(YuyiDoctorApplication.getComponent());
        builder.appModule(new ConfigModule(this));
        builder.build().injectQualificationUploadFragment(this);
    }

    private void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在上传资质认证");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        // The field is nulled only when the dialog was showing; a dialog that is no longer showing
        // stays referenced until the next showProgress replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @OnClick(R.id.upload)
    public void onViewClicked() {
        // the last item is the "add image" placeholder
        if (imageItems.size() == 1) {
            Toast.makeText(getContext(), "请选择资质证书照片", Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            List<String> images = new ArrayList<>();
            // Stops one short of the end to skip the placeholder; with two images and the
            // placeholder, size is 3 and the paths at 0 and 1 are sent.
            for (int index = 0, length = imageItems.size() - 1; index < length; index++) {
                images.add(imageItems.get(index).getPath());
            }
            presenter.sendGroupMessage(doctor.getUid(), images);
        }
    }

    @Override
    protected void initViews(View view) {
        initComponent();
        imageItems = new ArrayList<>();
        // The placeholder is added first; every later image goes in at index 0, which keeps it
        // last.
        imageItems.add(new ImageItem());
        imageAdapter = new ImageAdapter(imageItems);

        // Three tiles per row.
        mQualificationCotainer.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mQualificationCotainer.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (imageItems.get(position).getType() == 1) {

            } else {
                // The placeholder opens the picker only while fewer than five images are chosen,
                // and the picker's maximum is the remaining room: with two images the list holds 3
                // items, so 3 more may be picked, bringing the total to five.
                if (imageItems.size() < 6) {
                    PictureSelector.create(QualificationUploadFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(0)
                            .maxSelectNum(6 - imageItems.size())
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .compress(true)
                            .scaleEnabled(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the picker request is used; cancelled or unrelated results
        // are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && list.size() != 0) {
                for (LocalMedia media : list) {
                    // Each image prefers the compressed file, then the cropped one, then the
                    // original path.
                    if (media.isCompressed()) {
                        // Inserting each at index 0 reverses the picked order, but the placeholder
                        // stays last and the new rows fill exactly positions 0 to list.size() - 1,
                        // the range notified below.
                        imageItems.add(0, new ImageItem(media.getCompressPath()));
                    } else if (media.isCut()) {
                        imageItems.add(0, new ImageItem(media.getCutPath()));
                    } else {
                        imageItems.add(0, new ImageItem(media.getPath()));
                    }
                }
                imageAdapter.notifyItemRangeInserted(0, list.size());
            }
        }
    }

    @Override
    public <T> void onResult(int requestType, int status, Result<T> result) {
        if (requestType == 65293) {
            handleResult(status, result, new ResultCallback<T>() {
                @Override
                public boolean onSuccess(Result<T> result) {
                    // On success the host activity receives RESULT_OK and is finished, closing
                    // this screen.
                    Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    ((FragmentActivity) activity).setResult(Activity.RESULT_OK);
                    ((FragmentActivity) activity).finish();
                    return true;
                }
            });
            // Runs after handleResult whatever the outcome, so the progress dialog also closes on
            // failure.
            dismissProgress();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_qualification_upload;
    }

    /**
     * Draws photo tiles with a delete control and the placeholder as a fixed insert icon without
     * one.
     */
    private static class ImageAdapter extends BaseQuickAdapter<ImageItem, BaseViewHolder> {
        public ImageAdapter(List<ImageItem> data) {
            super(R.layout.item_qualification_image_descr, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageItem item) {
            DeletableImageView image = helper.getView(R.id.iv_content);
            // Deletable is set first and turned off again for the placeholder, since holders are
            // reused between item types.
            image.setDeletable(true);
            if (item.getType() == 1) {
                // Holders are reused, so each photo tile rebinds the listener to its own item and
                // the placeholder clears it.
                bindDeleteListener(image, item);
                ImageLoader.with(mContext).load(item.getPath()).into(image);
            } else {
                clearDeleteListener(image);
                image.setImageResource(R.drawable.ic_insert_image);
                image.setDeletable(false);
            }
        }

        private void bindDeleteListener(DeletableImageView image, ImageItem item) {
            image.setOnDeleteListener(() -> {
                // The row is found by identity, since ImageItem does not override equals; removing
                // it shrinks the list shared with the fragment, freeing room for another pick.
                int index = getData().indexOf(item);
                getData().remove(index);
                notifyItemRemoved(index);
            });
        }

        private void clearDeleteListener(DeletableImageView image) {
            image.setOnDeleteListener(null);
        }
    }

    private static class ImageItem {
        // 0: "add image" placeholder, 1: selected image
        private int type = 0;
        /**
         * Null for the placeholder; the path from the picker for a selected image.
         */
        private String path;

        public ImageItem() {

        }

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        /**
         * Only this constructor sets type 1, so any item created with a path counts as a selected
         * image.
         */
        public ImageItem(String path) {
            this.type = 1;
            this.path = path;
        }
    }
}
