package app.data.repository.patient;

import android.util.Log;

import app.repository.base.BaseRepository;

import com.zd.repository.RepositoryManager;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.util.CommonUtils;

import d.a.g_2;
import d.a.i_2;
import d.a.l.b.a_2;
import d.a.o.d_2;
import d.a.s.Schedulers;

import java.util.concurrent.TimeUnit;

public class CallStatusRepository extends BaseRepository
{

    public CallStatusRepository(RepositoryManager repositoryManager, b.e.a.f_2 view)
    {
        super(repositoryManager, view);
    }

    // Asks once, after three seconds, for the last call status
    public d.a.f_2<Result<Boolean>> pollCallStatus(String id, String userId)
    {
        // The timestamp and sign are computed once, when this is called; every request made by the
        // returned stream reuses them.
        String timestamp = CommonUtils.nowTimestamp();
        String    apikey = CommonUtils.getAppId();
        String signStr = new RequestParams().add("member_id", id).add("uid", userId)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        return d.a.f_2.a(0L, 1L, 3L, 1L, TimeUnit.SECONDS, Schedulers.a())
                .a((d_2<Long, g_2<Result<Boolean>>>) tick ->
                        netService.getLastCallStatus(id, userId, timestamp, apikey, sign)
                                .b(Schedulers.a())
                                .a(Schedulers.a())
                                .c(throwable -> d.a.f_2.a(new Result(throwable)))
                                .b(result -> {
                                    if (result.isSuccessful()) {
                                        b.e.a.o obj  = (b.e.a.o) result.getData();
                                        // Only is_success equal to 1 gives true; the type value
                                        // rides along as a one-element Integer array in the extra.
                                        int is_success = obj.a("is_success").a();
                                        int type = obj.a("type").a();
                                        Result<Boolean> res = new Result<Boolean>(result.getCode()
                                                , result.getMsg(), is_success == 1);
                                        res.setExtra(new Integer[]{type});
                                        return res;
                                    }
                                    // A failed result keeps only its code and message, with no
                                    // Boolean payload.
                                    return new Result<Boolean>(result.getCode(), result.getMsg());
                                })
                )
                .a(a_2.a());
    }

    public void registerGetuiClient(String cid, String uid)
    {
        String timestamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        // The type value 2 is both signed and sent, so the two must change together.
        String signStr = new RequestParams().add("clientid", cid).addInt("type", 2).add("uid", uid)
                .add("timestamp", timestamp).add("apikey", apikey).toSignString();
        String sign = CommonUtils.md5WithSalt(signStr);
        // The result is only logged; nothing reports back to a caller.
        netService.uploadGetuiClientId(cid, 2, uid, timestamp, apikey, sign)
                .b(Schedulers.a())
                .a(new i_2<Result<String>>()
                {
                    @Override
                    public void onSubscribe(d.a.m.b_2 disposable)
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
                        Log.e("getui", "onError: " + e.toString());
                    }

                    @Override
                    public void onComplete()
                    {
                    }
                });
    }

}
