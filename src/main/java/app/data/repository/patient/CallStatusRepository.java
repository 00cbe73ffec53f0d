/*
 * Builds signed requests for two call endpoints: a delayed one-shot poll of the last call status,
 * and an upload of a client id whose outcome is only logged. Each method puts its fields plus
 * timestamp and apikey into RequestParams, hashes the sorted string with CommonUtils.md5WithSalt,
 * and passes the same values and the sign to netService. The poll turns the JSON reply into a
 * Result<Boolean> and puts the call type in its extra.
 */
package app.data.repository.patient;

import android.util.Log;

import app.repository.base.BaseRepository;

import com.zd.repository.RepositoryManager;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.util.CommonUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CallStatusRepository extends BaseRepository
{

    public CallStatusRepository(RepositoryManager repositoryManager, Gson view)
    {
        super(repositoryManager, view);
    }

    // Asks once, after three seconds, for the last call status
    public Observable<Result<Boolean>> pollCallStatus(String id, String userId)
    {
        // The timestamp and sign are computed once, when pollCallStatus is called, so the request
        // sent three seconds later carries the earlier time.
        String timestamp = CommonUtils.nowTimestamp();
        String    apikey = CommonUtils.getAppId();
        String signStr = new RequestParams().add("member_id", id).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        // Arguments are start 0, count 1, initial delay 3, period 1: the single value 0 is emitted
        // after 3 seconds, and the period never comes into play because the count is 1.
        return Observable.intervalRange(0L, 1L, 3L, 1L, TimeUnit.SECONDS, Schedulers.io())
                .flatMap((Function<Long, ObservableSource<Result<Boolean>>>) tick ->
                        netService.getLastCallStatus(id, userId, timestamp, apikey, sign)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .onErrorResumeNext((Function<Throwable, ObservableSource<Result<JsonObject>>>) throwable -> Observable.just(new Result(throwable)))
                                .map(result -> {
                                    // A successful reply must hold a JsonObject with integer
                                    // fields is_success and type; is_success 1 becomes true, and
                                    // any other value becomes false.
                                    if (result.isSuccessful()) {
                                        JsonObject obj  = (JsonObject) result.getData();
                                        int is_success = obj.get("is_success").getAsInt();
                                        int type = obj.get("type").getAsInt();
                                        Result<Boolean> res = new Result<Boolean>(result.getCode()
                                                , result.getMsg(), is_success == 1);
                                        // The call type travels as a one-element Integer array, so
                                        // type 2 gives the extra {2}.
                                        res.setExtra(new Integer[]{type});
                                        return res;
                                    }
                                    // Unsuccessful results keep their code and message but carry
                                    // no data.
                                    return new Result<Boolean>(result.getCode(), result.getMsg());
                                })
                )
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Type is fixed at 2. The request runs on an io thread with no observeOn, so the logging
     * callbacks below run off the main thread, and nothing is returned to the caller.
     */
    public void registerGetuiClient(String cid, String uid)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        // The literal 2 is both signed here and sent as an argument below, so changing one means
        // changing the other.
        String signStr = new RequestParams().add("clientid", cid).addInt("type", 2).add("uid", uid)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        netService.uploadGetuiClientId(cid, 2, uid, timestamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<String>>()
                {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                    }

                    @Override
                    public void onNext(Result<String> result)
                    {
                        Log.e("getui", "onNext");
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // An error is only logged and never surfaces to any caller.
                        Log.e("getui", "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
    }

}
