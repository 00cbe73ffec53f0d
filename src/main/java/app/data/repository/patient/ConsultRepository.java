/*
 * Issues signed consultation requests and hands each reply to a presenter's ResultCallback. Every
 * method follows the same steps: take a fresh timestamp and the app id, build RequestParams from
 * the request fields plus uid, timestamp and apikey, hash the sorted string into sign, and call
 * the matching netService endpoint. Each stream goes through applySchedulers with the caller's
 * loading transformer and ends in toObserver, so network errors reach the callback's onSuccess as
 * Result objects. Only uploadCallDuration changes the reply, pulling doctor_status out of a JSON
 * payload into a Result<Integer>.
 */
package app.data.repository.patient;

import app.repository.base.BasePresenter.ResultCallback;
import app.repository.base.BaseRepository;

import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.sign.UserSignEntity;
import com.zd.repository.entity.work.TodayConsultEntity;
import com.zd.repository.entity.work.WaitFollowupEntity;
import com.zd.repository.entity.work.WorkbenchConsulationDetailEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.util.CommonUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ConsultRepository extends BaseRepository
{

    public ConsultRepository(RepositoryManager repositoryManager, Gson view)
    {
        super(repositoryManager, view);
    }

    public void getTodayConsults(int page, String userId, ResultCallback<List<TodayConsultEntity>> callback,
                                 ObservableTransformer<Result<List<TodayConsultEntity>>, Result<List<TodayConsultEntity>>> loadingTransformer)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey    = CommonUtils.getAppId();
        // Worked example: page 3, uid "u1", timestamp T and apikey K sort as apikey, page,
        // timestamp, uid, giving "apikeyKpage3timestampTuidu1" before hashing.
        String signStr = new RequestParams().addInt("page", page).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        netService.getTodayConsulation(page, userId, timestamp, apikey, sign)
                .compose(applySchedulers(loadingTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * Same signed fields as getTodayConsults (page and uid); only the endpoint and the entity type
     * differ.
     */
    public void getWaitFollowups(int page, String userId, ResultCallback<List<WaitFollowupEntity>> callback,
                                 ObservableTransformer<Result<List<WaitFollowupEntity>>, Result<List<WaitFollowupEntity>>> loadingTransformer)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        String signStr = new RequestParams().addInt("page", page).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        netService.getWaitFollowup(page, userId, timestamp, apikey, sign)
                .compose(applySchedulers(loadingTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * consult_id takes the place of page, so the sorted order becomes apikey, consult_id,
     * timestamp, uid.
     */
    public void getConsultationDetail(int consultId, String userId, ResultCallback<WorkbenchConsulationDetailEntity> callback,
                                      ObservableTransformer<Result<WorkbenchConsulationDetailEntity>, Result<WorkbenchConsulationDetailEntity>> loadingTransformer)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        String signStr = new RequestParams().addInt("consult_id", consultId).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        netService.getWorkbenchConsulationDetail(consultId, userId, timestamp, apikey, sign)
                .compose(applySchedulers(loadingTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * Signs exactly the same fields as getConsultationDetail, so for equal inputs and timestamp
     * both produce the same sign; only the endpoint differs.
     */
    public void replyConsultation(int consultId, String userId, ResultCallback<String> callback,
                                  ObservableTransformer<Result<String>, Result<String>> loadingTransformer)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        String signStr = new RequestParams().addInt("consult_id", consultId).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        netService.replyCallConsulation(consultId, userId, timestamp, apikey, sign)
                .compose(applySchedulers(loadingTransformer))
                .subscribe(toObserver(callback));
    }

    public void uploadCallDuration(long duration, int consultId, String userId,
                                   ResultCallback<Integer> callback,
                                   ObservableTransformer<Result<Integer>, Result<Integer>> loadingTransformer)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        // duration is signed as its decimal string via addLong; the sorted order is apikey,
        // consult_id, duration, timestamp, uid.
        String signStr = new RequestParams().addLong("duration", duration).addInt("consult_id", consultId).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        // The map runs on an io thread. applySchedulers then still subscribes on io and delivers
        // on the main thread.
        netService.uploadVideoConsulationDuration(duration, consultId, userId, timestamp, apikey, sign)
                .observeOn(Schedulers.io())
                .map(result -> {
                    // A successful reply must hold a JsonObject with an integer doctor_status.
                    // Because this map sits upstream of applySchedulers, an exception thrown here
                    // is turned into a Result there rather than reaching onError.
                    if (result.isSuccessful()) {
                        JsonObject obj  = (JsonObject) result.getData();
                        int status = obj.get("doctor_status").getAsInt();
                        return new Result<Integer>(result.getCode(), result.getMsg(), status);
                    }
                    return new Result<Integer>(result.getCode(), result.getMsg());
                })
                .compose(applySchedulers(loadingTransformer))
                .subscribe(toObserver(callback));
    }

    public void getUserSign(String rtcUserId, String userId, ResultCallback<UserSignEntity.DataModel> callback,
                            ObservableTransformer<Result<UserSignEntity.DataModel>, Result<UserSignEntity.DataModel>> loadingTransformer)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        // The rtcUserId is signed and sent under the key member_id, the same key pollCallStatus
        // uses for its id.
        String signStr = new RequestParams().add("member_id", rtcUserId).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        netService.notifyVideoConsulationGetUserSign(rtcUserId, userId, timestamp, apikey, sign)
                .compose(applySchedulers(loadingTransformer))
                .subscribe(toObserver(callback));
    }

}
