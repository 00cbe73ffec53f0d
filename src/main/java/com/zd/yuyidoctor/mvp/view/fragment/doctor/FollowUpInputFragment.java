/*
 * Lets a doctor write follow-up feedback for a patient, as text plus up to six images, and save
 * it. initViews injects the request objects and, depending on the parcelled params, issues one of
 * two requests. onResult then binds whichever detail entity arrives into the header views and
 * builds the image grid, whose last tile is the add button. Picked images come back through
 * onActivityResult and are inserted ahead of that tile. Saving reads imageItems and the id held in
 * params, so a detail must be bound first; the save reply closes the progress dialog and either
 * finishes the host or goes back.
 */
package com.zd.yuyidoctor.mvp.view.fragment.doctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;
import app.net.request.MessageRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.FollowUpDetailEntity;
import com.zd.repository.entity.patient.PartFollowUpDetailEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.app.util.ImageLoader;
import com.zd.yuyidoctor.app.util.ImageRequestBuilder;
import com.zd.yuyidoctor.mvp.view.activity.doctor.HistoryRecordActivity;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.FragmentActivity;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.common.ResultMessage;
import com.zd.yuyidoctor.mvp.view.widget.DeletableImageView;
import com.zd.yuyidoctor.mvp.view.widget.SeparatedTextview;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class FollowUpInputFragment extends BaseTitledFragment {

    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sex_age)
    VectorCompatTextView mSexAge;
    @BindView(R.id.health_plan_name)
    SeparatedTextview mHealthPlanName;
    @BindView(R.id.text_content)
    EditText mTextContent;
    @BindView(R.id.image_content)
    RecyclerView mImageContent;
    @BindView(R.id.save_btn)
    Button mSaveBtn;

    /**
     * initViews dereferences these right after injectDependencies, so that injection must fill
     * them; doctor.getUid() is sent with every request this fragment makes.
     */
    DoctorRequest inputPresenter;
    MessageRequest presenter;
    Doctor doctor;
    /**
     * imageItems is handed to imageAdapter, and both are replaced together each time a detail
     * result is bound; they are null before that, which is why saving checks imageItems.
     */
    private FollowUpImageAdapter imageAdapter;
    private List<FollowUpImageItem> imageItems;
    /**
     * Comes from the "params" argument. Its success or failure message picks the first request,
     * and its success message is sent as the id when saving (bindPartEntity overwrites it with the
     * module id).
     */
    private ResultMessage params;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_follow_up_input;
    }

    /**
     * Builds the patient fragment component from the app-wide component and a StorageModule tied
     * to this fragment, then injects into this instance; it must run before any injected field is
     * read.
     */
    private void injectDependencies()
    {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.setModule(new StorageModule(this));
        builder.build().injectFollowUpInputFragment(this);
    }

    private void showProgressDialog(){
        // Any dialog still showing is closed first, so repeated saves do not stack two visible
        // dialogs.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在保存随访反馈,请耐心等待~");
        // Touches outside the dialog do not close it; it is closed in onResult when the save reply
        // arrives.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void dismissProgressDialog(){
        // The field is cleared only when a showing dialog is dismissed; a dialog that is no longer
        // showing keeps its reference until showProgressDialog replaces it.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 188 is handled; other results only reach the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 188)
        {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 优先取压缩路径,其次裁剪路径
            if (selectList == null || selectList.size() == 0) return;
            // Each pick is inserted at index 0, so the add tile stays last and picks end up in
            // reverse order: choosing a, b, c on a grid holding only the add tile gives c, b, a,
            // add.
            for (LocalMedia localMedia : selectList)
            {
                if (localMedia.isCompressed())
                    imageItems.add(0, new FollowUpImageItem(localMedia.getCompressPath()));
                else if (localMedia.isCut())
                    imageItems.add(0, new FollowUpImageItem(localMedia.getCutPath()));
                else
                    imageItems.add(0, new FollowUpImageItem(localMedia.getPath()));
            }
            // All new items sit at the front, so one range notification starting at 0 and sized to
            // the number picked covers them.
            imageAdapter.notifyItemRangeInserted(0, selectList.size());
        }
    }

    @Override
    protected void initViews(View view)
    {
        // Injection comes first because the requests below use presenter, inputPresenter and
        // doctor.
        injectDependencies();
        Bundle args = getArguments();
        if (args != null)
        {
            // Without arguments or a "params" parcel, no request is made and the page stays empty;
            // saving then returns early because imageItems is still null.
            params = args.getParcelable("params");
            if(params == null)
                return;
            // A success result sends its success message to deleteMessage, a failure sends its
            // failure message to queryDoctorNote; the reply comes back through onResult.
            if(params.isSuccess()){
                presenter.deleteMessage(params.getSuccessMessage(), doctor.getUid());
            }else{
                inputPresenter.queryDoctorNote(params.getFailureMessage(), doctor.getUid());
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(int action, int status, Result<T> result)
    {
        // Dispatches on the action code of each reply; actions not listed here are ignored.
        switch (action)
        {
            // 随访详情
            case 65290:
                // The detail entity fills the header and builds a fresh image grid.
                handleResult(status, result, new ResultCallback<FollowUpDetailEntity>()
                {
                    @Override
                    public boolean onSuccess(Result<FollowUpDetailEntity> result)
                    {
                        bindFollowUpEntity(result.getData());
                        return true;
                    }
                });
                break;
            // 健康计划随访详情
            case 65325:
                // Unlike the other detail type, binding this one also replaces the id that saving
                // will send.
                handleResult(status, result, new ResultCallback<PartFollowUpDetailEntity>()
                {
                    @Override
                    public boolean onSuccess(Result<PartFollowUpDetailEntity> result)
                    {
                        bindPartEntity(result.getData());
                        return true;
                    }
                });
                break;
            // 保存反馈
            case 65326: {
                // The dialog is dismissed before handleResult, regardless of status, so it closes
                // on failure as well as on success.
                dismissProgressDialog();
                handleResult(status, result, new ResultCallback<T>()
                {
                    @Override
                    public boolean onSuccess(Result<T> result)
                    {
                        Toast.makeText(getContext(), "反馈信息保存成功", Toast.LENGTH_SHORT).show();
                        // Without arguments nothing happens after the toast and the page stays
                        // open.
                        Bundle args = getArguments();
                        if(args != null){
                            // needFinish defaults to false, so a caller must set it to close the
                            // whole host instead of going back one page; the host is cast to
                            // FragmentActivity, so it must be that type or a subclass.
                            boolean needFinish = args.getBoolean("needFinish", false);
                            if(needFinish){
                                ((FragmentActivity)activity).finish();
                            }else{
                                // Only HistoryRecordActivity is asked to refresh. Any host
                                // then goes back from the input page.
                                if(activity instanceof HistoryRecordActivity){
                                    ((HistoryRecordActivity)activity).refreshFragment();
                                }
                                ((FragmentActivity)activity).navigateBack();
                            }
                        }
                        return true;
                    }
                });
                break;
            }
        }
    }

    /**
     * Binds a health-plan detail. The module id first becomes the success message that
     * onViewClicked sends when saving; the header views and image grid are then set up as in
     * bindFollowUpEntity.
     */
    private void bindPartEntity(PartFollowUpDetailEntity result) {
        params.setSuccessMessage(result.getModuleId());
        ImageRequestBuilder<Drawable> builder = ImageLoader.with(this).
                load(result.getAvatar());
        builder.applyPlaceholder(R.drawable.avatar_placeholder);
        builder.applyDefaultOptions();
        builder.into(mAvatar);
        mName.setText(result.getName());
        // Sex 1 shows the male icon and 2 the female icon; any other value leaves whatever icon
        // the view already had.
        if (result.getSex() == 1)
            mSexAge.setCompatDrawableLeft(R.drawable.ic_gender_male);
        else if (result.getSex() == 2)
            mSexAge.setCompatDrawableLeft(R.drawable.ic_gender_female);
        // Age text is set only when non-empty, so an empty age keeps the view's previous text.
        if (!TextUtils.isEmpty(result.getAge()))
            mSexAge.setText(result.getAge() + "岁");
        mHealthPlanName.setSecondText(result.getHealthPlanName());
        // A new list holding just the add tile replaces any earlier one, dropping images picked
        // before a re-bind.
        imageItems = new ArrayList<>();
        imageItems.add(new FollowUpImageItem());
        imageAdapter = new FollowUpImageAdapter(imageItems, getContext());
        // Three tiles per row.
        mImageContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mImageContent.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the add tile opens the picker, and only while fewer than seven tiles exist.
            // maxSelectNum is 7 minus the tile count, so with only the add tile up to 6 images can
            // be chosen and with 4 tiles up to 3. This caps the grid at six images plus the add
            // tile.
            if (imageItems.get(position).getItemType() == FollowUpImageAdapter.TYPE_ADD_IMAGE)
            {
                // 上传图片
                if (imageItems.size() < 7)
                    PictureSelector.create(FollowUpInputFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(0)
                            .maxSelectNum(7 - imageItems.size())
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .compress(true)
                            .scaleEnabled(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Binds a follow-up detail the same way as bindPartEntity, except that the plan-name view
     * shows the follow-up name and params is left unchanged, so saving sends the original success
     * message.
     */
    private void bindFollowUpEntity(FollowUpDetailEntity result)
    {
        ImageRequestBuilder<Drawable> builder = ImageLoader.with(this).
                load(result.getAvatar());
        builder.applyPlaceholder(R.drawable.avatar_placeholder);
        builder.applyDefaultOptions();
        builder.into(mAvatar);
        mName.setText(result.getName());
        if (result.getSex() == 1)
            mSexAge.setCompatDrawableLeft(R.drawable.ic_gender_male);
        else if (result.getSex() == 2)
            mSexAge.setCompatDrawableLeft(R.drawable.ic_gender_female);
        if (!TextUtils.isEmpty(result.getAge()))
            mSexAge.setText(result.getAge() + "岁");
        mHealthPlanName.setSecondText(result.getFollowUpName());
        imageItems = new ArrayList<>();
        imageItems.add(new FollowUpImageItem());
        imageAdapter = new FollowUpImageAdapter(imageItems, getContext());
        mImageContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mImageContent.setAdapter(imageAdapter);
        // Same picker limit as in bindPartEntity: the gallery is capped at 7 minus the current
        // tile count.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (imageItems.get(position).getItemType() == FollowUpImageAdapter.TYPE_ADD_IMAGE)
            {
                // 上传图片
                if (imageItems.size() < 7)
                    PictureSelector.create(FollowUpInputFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .minSelectNum(0)
                            .maxSelectNum(7 - imageItems.size())
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .compress(true)
                            .scaleEnabled(true)
                            .isCamera(true)
                            .isZoomAnim(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Grid adapter with two tile kinds matching FollowUpImageItem's itemType: 0 for the add
     * button, 1 for a picked image path.
     */
    private static class FollowUpImageAdapter extends BaseQuickAdapter<FollowUpImageItem, BaseViewHolder>
    {
        final static int TYPE_ADD_IMAGE = 0;
        final static int TYPE_HAS_IMAGE = 1;

        private Context context;
        public FollowUpImageAdapter(List<FollowUpImageItem> data, Context context)
        {
            super(R.layout.item_image_descr, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, FollowUpImageItem item)
        {
            // Tile views are recycled, so deletability is reset to true and each branch sets the
            // delete listener explicitly; otherwise an add tile could keep a previous image's
            // delete handler.
            DeletableImageView contentImg = helper.getView(R.id.iv_content);
            contentImg.setDeletable(true);
            switch (item.getItemType())
            {
                case TYPE_ADD_IMAGE:
                    clearDeleteListener(contentImg);
                    contentImg.setImageResource(R.drawable.ic_add_photo);
                    contentImg.setDeletable(false);
                    break;
                case TYPE_HAS_IMAGE:
                    bindDeleteListener(contentImg, item);
                    // Loads the stored path into the same iv_content view.
                    ImageLoader.with(context).load(item.getPath()).into((ImageView)helper.getView(R.id.iv_content));
                    break;
            }
        }

        /**
         * Removal looks the item up with indexOf at click time rather than capturing a position,
         * since earlier inserts and deletes shift positions. FollowUpImageItem does not override
         * equals, so the lookup matches this exact object even when two tiles share a path.
         */
        private void bindDeleteListener(DeletableImageView img, FollowUpImageItem item)
        {
            img.setOnDeleteListener(() -> {
                int i = getData().indexOf(item);
                getData().remove(i);
                notifyItemRemoved(i);
            });
        }

        /**
         * Used for the add tile so that its recycled view cannot delete anything.
         */
        private void clearDeleteListener(DeletableImageView img)
        {
            img.setOnDeleteListener(null);
        }
    }

    /**
     * One grid tile: the no-argument form is the add button (type 0, no path), and the String form
     * is a picked image (type 1). path is typed Object, but only Strings are stored, which
     * onViewClicked relies on when casting.
     */
    private static class FollowUpImageItem implements MultiItemEntity
    {
        private int itemType = 0;
        private Object path;

        public Object getPath() {
            return path;
        }

        public FollowUpImageItem()
        {
            this.itemType = 0;
        }

        public FollowUpImageItem(String path)
        {
            this.itemType = 1;
            this.path = path;
        }

        @Override
        public int getItemType()
        {
            return itemType;
        }
    }

    /**
     * Handles both the save button and taps on the page background; a background tap only hides
     * the keyboard for whatever view has focus.
     */
    @OnClick({R.id.save_btn, R.id.root_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root_view:
                View viewFocus = activity.getWindow().getDecorView().findFocus();
                DisplayUtils.hideKeyboard(getContext(), viewFocus);
                break;
            case R.id.save_btn:
                DisplayUtils.hideKeyboard(getContext(), mTextContent);
                String content = mTextContent.getText().toString().trim();
                // imageItems is null until a detail result is bound, so saving before that does
                // nothing.
                if (imageItems == null)
                    return;
                // A tile count of 1 means only the add tile is present, so either text or at least
                // one image is required.
                if (TextUtils.isEmpty(content) && imageItems.size() == 1)
                {
                    Toast.makeText(getContext(), "必须输入反馈信息才能保存", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    // With images, every tile except the last (the add tile) is collected, so 3
                    // tiles yield 2 paths; without images, the text-only request is used. Both
                    // paths show the dialog first and send the success message from params as the
                    // id.
                    if (imageItems.size() > 1)
                    {
                        // 最后一项为添加图片按钮
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < imageItems.size() - 1; i++)
                            images.add((String) imageItems.get(i).getPath());
                        showProgressDialog();
                        inputPresenter.queryDoctorsByList(params.getSuccessMessage(), doctor.getUid(), content, images);
                    } else {
                        showProgressDialog();
                        inputPresenter.queryDoctorReviews(params.getSuccessMessage(), content, doctor.getUid());
                    }
                }
                break;
        }
    }
}
