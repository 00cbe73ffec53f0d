/*
 * Shows one fetal heart recording (date, duration, average rate and chart) and plays its audio
 * while stepping the clock and current value once per second. initViews injects dependencies, then
 * loadDetail shows a progress dialog and calls the presenter with the "id" and "fid" arguments and
 * the doctor's uid. onResult's 65318 branch closes the dialog, stores the entity, binds it and
 * reveals the play button. The play button toggles between startPlayback and stopPlayback on the
 * playing flag. Player, tick subscription and button state are reset together on stop, completion,
 * error or view destruction.
 */
package com.zd.yuyidoctor.mvp.view.fragment.patient.health.fetalheart;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.di.PatientFragmentComponent;
import app.di2.StorageModule;
import app.net.request.DoctorRequest;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.health.fetalheart.FetalHeartDetailEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.R;
import com.zd.yuyidoctor.app.YuyiDoctorApplication;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.mvp.view.common.BaseTitledFragment;
import com.zd.yuyidoctor.mvp.view.common.ResultCallback;
import com.zd.yuyidoctor.mvp.view.widget.VectorCompatTextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FetalHeartDetailFragment extends BaseTitledFragment {


    DoctorRequest presenter;
    Doctor doctor;

    @BindView(R.id.tv_fetal_heart_value)
    TextView mFetalHeartValue;
    @BindView(R.id.tv_average_fetal_heart_rate)
    TextView mFetalHeartAverageValue;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_clock)
    VectorCompatTextView mClock;
    @BindView(R.id.chart_fetal_heart)
    NewHeartRateChart mFetalHeartChart;
    @BindView(R.id.iv_play)
    VectorCompatTextView mPlay;


    /**
     * Null until the 65318 success; the play button stays hidden until then, so playback cannot be
     * started without it.
     */
    private FetalHeartDetailEntity detailEntity;
    private MediaPlayer player;
    /**
     * Set true only in the prepared callback and cleared on stop, completion or error; the tick
     * consumer checks it so ticks arriving after a stop leave the views alone.
     */
    private boolean playing = false;
    private Disposable playDisposable;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_fetal_heart_detail;
    }

    /**
     * decryption picks decodeValues() over getRawValues(); bindDetail always passes true.
     */
    private void showChart(boolean decryption) {
        if (decryption) {
            mFetalHeartChart.updateData(detailEntity.decodeValues());
        } else {
            mFetalHeartChart.updateData(detailEntity.getRawValues());
        }
    }

    @OnClick(R.id.iv_play)
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (!playing) {
                    startPlayback();
                } else {
                    stopPlayback();
                }
                break;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void initPresenter() {
        PatientFragmentComponent.Builder builder = PatientFragmentComponent.builder();
        builder.setModule(new StorageModule(this));
        builder.setAppComponent(YuyiDoctorApplication.getComponent());
        builder.build().injectFetalHeartDetailFragment(this);
    }

    @Override
    protected void initViews(View view) {
        initPresenter();
        mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
        mPlay.setText("开始播放");
        loadDetail();
    }

    /**
     * The play button is hidden here and shown only on a successful result. Without arguments no
     * request is sent and the views stay empty.
     */
    private void loadDetail() {
        mPlay.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String sponsorId = arguments.getString("id");
            String fetalId = arguments.getString("fid");
            showProgressDialog();
            presenter.deleteDoctorNote(sponsorId, fetalId, doctor.getUid());
        }
    }

    private void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在获取胎心率数据, 请稍等~");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing while a player exists, so a second tap during preparation creates no second
     * player.
     */
    private void startPlayback() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                player.setDataSource(detailEntity.getVoicePath());
                // Preparation is asynchronous: audio start, the chart sequence and the switch to
                // the stop label all wait for the prepared callback.
                player.prepareAsync();
                player.setOnPreparedListener(mp -> {
                    List<Integer> data = detailEntity.decodeValues();
                    Log.e("data", "size: " + data.size());
                    // playSequence emits a tick once per second; tick n shows n on the clock via
                    // formatHourMinuteSecond and data.get(n) as the current rate, e.g. tick 5
                    // shows the sixth decoded value.
                    playDisposable = mFetalHeartChart
                            .playSequence(data, 1, TimeUnit.SECONDS)
                            .subscribe((Consumer<Long>) tick -> {
                                if (playing) {
                                    mClock.setText(CommonUtils.formatHourMinuteSecond(tick));
                                    int value = data.get((int) tick.longValue());
                                    mFetalHeartValue.setText(value + "");
                                }
                            });
                    player.start();
                    mPlay.setText("停止播放");
                    mPlay.setCompatDrawableTop(R.drawable.ic_record_pause);
                    playing = true;
                });
                // Completion and error undo the same state: dispose the ticks, release the player,
                // restore the play label and icon, and clear player and playing so the next tap
                // starts fresh.
                player.setOnCompletionListener(mp -> {
                    if (playDisposable != null) {
                        playDisposable.dispose();
                    }
                    mp.release();
                    mPlay.setText("开始播放");
                    mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
                    player = null;
                    playing = false;
                });
                player.setOnErrorListener((mp, what, extra) -> {
                    if (playDisposable != null) {
                        playDisposable.dispose();
                    }
                    mp.release();
                    mPlay.setText("开始播放");
                    mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
                    player = null;
                    playing = false;
                    return false;
                });
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                player = null;
            }
        }
    }

    /**
     * Acts only while audio is actually playing; playing is cleared before disposing so the
     * consumer's guard is already off.
     */
    private void stopPlayback() {
        if (player != null && player.isPlaying()) {
            playing = false;
            playDisposable.dispose();
            playDisposable = null;
            player.stop();
            player.release();
            player = null;
            mPlay.setText("开始播放");
            mPlay.setCompatDrawableTop(R.drawable.ic_record_play);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops audio and the tick subscription before the views go away, since the consumer and
        // listeners write to bound views.
        if (playing) {
            stopPlayback();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public <T> void onResult(int requestCode, int responseCode, Result<T> result) {
        switch (requestCode) {
            case 65318:
                // The dialog is closed before handleResult, so it also goes away on failure; only
                // success reveals the play button.
                dismissProgressDialog();
                handleResult(responseCode, result, new ResultCallback<FetalHeartDetailEntity>() {
                    @Override
                    public boolean onSuccess(Result<FetalHeartDetailEntity> entityResult) {
                        detailEntity = entityResult.getData();
                        bindDetail(true);
                        mPlay.setVisibility(View.VISIBLE);
                        return true;
                    }
                });
                break;
        }
    }

    private void bindDetail(boolean containsDecryptedValue) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The timestamp is scaled by 1000 to the epoch milliseconds that SimpleDateFormat.format
        // takes, formatted in the default locale.
        String timePrefix = sdf.format(detailEntity.getTimestamp() * 1000L);
        mTime.setText(timePrefix);
        // The clock starts at the full duration; playback ticks then overwrite it with elapsed
        // time.
        mClock.setText(CommonUtils.formatHourMinuteSecond(detailEntity.getDuration()));
        mFetalHeartAverageValue.setText("平均心率: " + detailEntity.getAverageValue());
        mFetalHeartValue.setText(detailEntity.getAverageValue());
        showChart(containsDecryptedValue);
    }
}
