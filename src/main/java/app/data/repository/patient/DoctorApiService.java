/*
 * Wraps the doctor-side HTTP endpoints in callback-style methods built on RxJava. Each public
 * method follows the same sequence. It reads the current timestamp and app id, puts the request
 * fields plus timestamp and apikey into a RequestParams, and takes the salted MD5 of its sign
 * string. It calls the matching netService endpoint with the same values and that signature,
 * sometimes reshapes the Result in a map step, applies scheduling together with the caller's
 * transformer, and delivers to the caller's ResultCallback through toObserver. Several methods
 * turn raw JSON payloads into typed entities or an extra array, and uploadCertification chains an
 * upload into a profile update.
 */
package app.data.repository.patient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.repository.base.BasePresenter.ResultCallback;
import app.repository.base.BaseRepository;

import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.doctor.BillEntity;
import com.zd.repository.entity.doctor.ChangeAvatarResult;
import com.zd.repository.entity.doctor.ConsulationDetailEntity;
import com.zd.repository.entity.doctor.ConsulationHistoryRecordEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.FollowUpDetailEntity;
import com.zd.repository.entity.doctor.FollowUpHistoryRecordEntity;
import com.zd.repository.entity.doctor.NewsDetailEntity;
import com.zd.repository.entity.doctor.NewsDetailItemEntity;
import com.zd.repository.entity.doctor.NewsListEntity;
import com.zd.repository.entity.doctor.QualificationEntity;
import com.zd.repository.entity.doctor.ServicePlanDetails;
import com.zd.repository.entity.doctor.ServicePlanEntity;
import com.zd.repository.entity.doctor.StatusEntity;
import com.zd.repository.entity.doctor.SummaryEntity;
import com.zd.repository.entity.patient.PatientSummaryEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.AsyncSaveQueue;
import com.zd.yuyidoctor.app.util.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 医生相关的网络请求
 */
public class DoctorApiService extends BaseRepository{

    /**
     * netService, applySchedulers and toObserver are used throughout but are not declared in this
     * class, so they are inherited; this constructor only forwards its two dependencies to
     * BaseRepository.
     */
    public DoctorApiService(RepositoryManager repositoryManager,
                            Gson gson) {
        super(repositoryManager, gson);
    }

    /**
     * 登录
     * @param account 账号
     * @param pw 密码
     * @param callback callback
     */
    public void login(String account,
                      String pw,
                      ResultCallback<Doctor> callback,
                      ObservableTransformer<Result<Doctor>, Result<Doctor>> transformer) {

        // Timestamp and app id are read once and used both in the signed parameter set and in the
        // endpoint call, so the signature is computed over exactly the values the request carries.
        // Reading them again for the call would risk a different timestamp.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();

        // 参数排序
        RequestParams params = new RequestParams();
        // The names given to add are only what goes into the sign string; netService.login
        // receives the raw values by position, so renaming a key here changes the signature but
        // not the request fields.
        params.add("mobile", account);
        params.add("password", pw);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        // The signature is the salted MD5 of params.toSignString() and is passed as the last
        // argument of the login call.
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        // 登录成功后缓存医生信息
        netService.login(account, pw, timestamp, apiKey, sing)
                .map(ResultValidator.INSTANCE)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 登录成功后缓存医生信息 (ResultValidator)
     */
    static Result cacheDoctor(Result result) {
        // Only a successful result has its data handed to AsyncSaveQueue; a failed one is not
        // queued. The same Result object is returned either way, so the method fits a map step
        // without changing what downstream receives.
        if (result.isSuccessful()) {
            // The raw Result type means getData() is passed on unchecked, and the constant 65280
            // goes to enqueue unchanged alongside it.
            AsyncSaveQueue.enqueue(65280, result.getData());
        }
        return result;
    }

    /**
     * 发送验证码
     * @param type 验证码使用类型
     * @param mobile 手机号
     * @param callback callback
     */
    public void sendVerifyCode(int type,
                               String mobile,
                               ResultCallback<String> callback,
                               ObservableTransformer<Result<String>, Result<String>> transformer) {
        // Same signing pattern as login, with type as an extra signed field.
        String apiKey = CommonUtils.getAppId();
        String timestamp = CommonUtils.nowTimestamp();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("apikey", apiKey);
        params.add("mobile", mobile);
        params.add("timestamp", timestamp);
        // type is an int, so type+"" turns it into decimal text for the sign string, while the
        // endpoint receives the int itself; for example type 2 is signed as "2".
        params.add("type", type+"");

        // 生成 md5 签名
        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // sendCode takes the signature before apiKey, unlike most endpoints here where the
        // signature is last, so keep this argument order when editing. No map step is applied, so
        // the raw Result<String> reaches the callback.
        netService.sendCode(type, mobile, timestamp, sign, apiKey)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));


    }

    /**
     * 注册医生账号
     * @param account 用户的账号
     * @param pw 用户的密码
     * @param callback callback
     */
    public void register(String account,
                         String pw,
                         ResultCallback<Doctor> callback,
                         ObservableTransformer<Result<Doctor>,
                                 Result<Doctor>> transformer) {

        // The four signed fields match login's; unlike login, the response is not passed through
        // ResultValidator before delivery.
        String apiKey = CommonUtils.getAppId();
        String timestamp = CommonUtils.nowTimestamp();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("apikey", apiKey);
        params.add("mobile", account);
        params.add("password", pw);
        params.add("timestamp", timestamp);

        // 生成 md5 签名
        String sign = CommonUtils.md5WithSalt(params.toSignString());
        netService.register(account, pw, timestamp, apiKey, sign)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 验证验证码
     * @param mobile 手机号
     * @param code 验证码
     * @param callback callback
     */
    public void verifyCode(String mobile,
                           String code,
                           ResultCallback<String> callback,
                           ObservableTransformer<Result<String>,
                                   Result<String>> transformer) {

        // The code and mobile are signed under their own names together with timestamp and apikey.
        String apiKey = CommonUtils.getAppId();
        String timestamp = CommonUtils.nowTimestamp();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("apikey", apiKey);
        params.add("code", code);
        params.add("mobile", mobile);
        params.add("timestamp", timestamp);
        // 生成 md5 签名
        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // Here apiKey comes before the signature, the common order for these endpoints; the result
        // is delivered as returned.
        netService.verifyCode(mobile, code, timestamp, apiKey, sign)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 修改密码
     * @param account 手机号
     * @param newPW 新密码
     * @param code 验证码
     * @param callback callback
     */
    public void resetPassword(String account,
                              String newPW,
                              String code,
                              ResultCallback<String> callback,
                              ObservableTransformer<Result<String>,
                                      Result<String>> transformer) {

        // Mobile, new password and verification code are signed together with timestamp and
        // apikey.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("mobile", account);
        params.add("password", newPW);
        params.add("code", code);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        // forgetPwd receives mobile, new password and code in one signed request, followed by
        // timestamp, apiKey and the signature.
        netService.forgetPwd(account, newPW, code, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 修改医生个人信息
     * @param uid 用户的id
     * @param key 用户需要修改的字段，例如昵称等
     * @param value 需要修改的值
     * @param callback callback
     */
    public void modifyDoctorInfo(String uid,
                                 String key,
                                 String value,
                                 ResultCallback<String> callback,
                                 ObservableTransformer<Result<String>,
                                         Result<String>> transformer) {

        // key is signed under key_name and value under val_name; changeAvatar signs key_name
        // "head_pic" the same way and uploadCertification reuses this endpoint with key_name
        // "certification".
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("key_name", key);
        params.add("val_name", value);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        // The endpoint receives uid, key and value by position, so the signed names and the
        // argument order must stay in step.
        netService.modifyDoctorInfo(uid, key, value, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }


    /**
     * 医生登出
     * @param uid 当前用户的id
     * @param callback callback
     */
    public void logout(String uid,
                       ResultCallback<String> callback,
                       ObservableTransformer<Result<String>,
                               Result<String>> transformer) {
        // Only uid plus the shared timestamp and apikey are signed.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.logout(uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 设置常规随访的服务费用
     * @param price 需要设置的随访费用
     * @param uid 当前医生的id
     * @param callback callback
     *
     */
    public void setFollowUpPrice(String price,
                                 String uid,
                                 ResultCallback<String> callback,
                                 ObservableTransformer<Result<String>,
                                         Result<String>> transformer) {

        // price is a string and is neither parsed nor formatted here; whatever text the caller
        // gives, for example "50.00", is signed and sent unchanged.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("price", price);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        // This is the five-argument setFollowUpPrice endpoint; setServicePlanPrice below uses a
        // six-argument overload with a plan type.
        netService.setFollowUpPrice(price, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 医生提现
     * @param amount 提现的金额
     * @param uid 当前用户的id
     * @param callback callback
     */
    public void withdraw(String amount,
                         String uid,
                         ResultCallback<String> callback,
                         ObservableTransformer<Result<String>,
                                 Result<String>> transformer) {


        // The amount is signed under the name money, while the endpoint receives it positionally
        // as its first argument.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("money", amount);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.withDrawals(amount, uid, timestamp, apiKey, sing)
                .<Result<String>>map(result -> {
                    if (result.isSuccessful()) {
                        JsonObject json = result.getData();
                        String account = json.get("account").getAsString();
                        return new Result<>(result.getCode(), result.getMsg(), account);
                    } else  {
                        return new Result<>(result.getCode(), result.getMsg());
                    }
                })
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 停止服务
     * @param uid 当前用户的id
     * @param orderNo 订单号
     * @param callback callback
     */
    public void suspendService(String uid,
                               String orderNo,
                               ResultCallback<String> callback,
                               ObservableTransformer<Result<String>,
                                       Result<String>> transformer) {

        // orderNo is signed under member_id and passed to the hanging endpoint; the response is
        // delivered without reshaping.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", orderNo);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.hanging(uid, orderNo, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 通知用户进入复诊
     * @param memberId 订单id
     * @param uid 用户id
     * @param callback callback
     */
    public void notifyVideoConsultation(String memberId,
                                              String uid,
                                              ResultCallback<String> callback,
                                              ObservableTransformer<Result<String>,
                                                      Result<String>> transformer) {

        // memberId is signed under member_id, then uid, timestamp and apikey.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        // The notification endpoint's Result<String> is delivered unchanged.
        netService.notifyVideoConsulationByGetui(memberId, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));


    }

    /**
     * 医生的资质证明
     * @param uid 当前登录用户的id
     * @param callback callback
     */
    public void getQualification(String uid,
                                 ResultCallback<QualificationEntity> callback,
                                 ObservableTransformer<Result<QualificationEntity>,
                                         Result<QualificationEntity>> transformer) {

        // Only uid plus timestamp and apikey are signed; the typed Result<QualificationEntity>
        // goes straight to the callback.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.getQualification(uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));


    }

    /**
     * 修改头像
     * @param uid 当前用户的uid
     * @param path 本地图片的路径
     */
    public void changeAvatar(String uid,
                             String path,
                             ResultCallback<ChangeAvatarResult> callback,
                             ObservableTransformer<Result<ChangeAvatarResult>,
                                     Result<ChangeAvatarResult>> transformer) {

        // keyName is a fixed literal, so this method only ever updates the head_pic field; the
        // same variable feeds both the sign string and its multipart part so they cannot disagree.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        String keyName = "head_pic";

        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("key_name", keyName);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        // Each text field becomes its own RequestBody with a null media type because the multipart
        // endpoint takes parts, not strings; the values are the same ones signed above.
        RequestBody uidRequest = RequestBody.create(null, uid);
        RequestBody keyNameRequest
                = RequestBody.create(null, keyName);
        RequestBody timestampRequest = RequestBody.create(null, timestamp);
        RequestBody appIdRequest = RequestBody.create(null, apiKey);
        RequestBody paramsRequest = RequestBody.create(null, sing);

        // The file is read when the request body is written, so a bad path surfaces as a stream
        // error rather than at this line.
        File file = new File(path);
        // 生成文件的 requestBody
        RequestBody picRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part picMultipartBody = MultipartBody.Part.createFormData("file", file.getName(), picRequestBody);

        // Instead of applySchedulers, the caller's transformer is applied first, then
        // subscribeOn(io) and observeOn(main thread), so the upload runs on the io scheduler and
        // the callback runs on the Android main thread.
        netService.changeAvatar(uidRequest,
                keyNameRequest,
                picMultipartBody,
                timestampRequest,
                appIdRequest,
                paramsRequest)
                .compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));

    }

    /**
     * 获取用户的历史咨询信息
     * @param page 请求的页数
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getHistoryConsultationRecords(int page,
                                              String uid,
                                              ResultCallback<List<ConsulationHistoryRecordEntity>> callback,
                                              ObservableTransformer<Result<List<ConsulationHistoryRecordEntity>>,
                                                      Result<List<ConsulationHistoryRecordEntity>>> transformer) {

        // page is an int signed with addInt, and the endpoint receives the int itself.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.getHistoryConsulationRecords(page, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 获取常规随访的历史记录
     * @param page 请求的页数
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getFollowUpRecords(int page,
                                   String uid,
                                   ResultCallback<List<FollowUpHistoryRecordEntity>> callback,
                                   ObservableTransformer<Result<List<FollowUpHistoryRecordEntity>>,
                                           Result<List<FollowUpHistoryRecordEntity>>> transformer) {

        // Same signed fields as the consultation history request: page, uid, timestamp and apikey.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getHistoryFollowUpRecords(page, uid, timestamp, apiKey, sing)
                .map(ResultLogger.INSTANCE)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 统计状态为 1 的记录数，放入 extra (ResultLogger)
     */
    static Result countFinishedFollowUps(Result result) {
        // count starts at 0 and extra is set even when the result failed, so a failure still
        // carries an extra of {0}.
        int count = 0;
        if (result.isSuccessful()) {
            // The raw Result's data is cast to a list of FollowUpHistoryRecordEntity; for example
            // records with statuses 1, 2 and 1 give count 2 and extra {2}.
            for (FollowUpHistoryRecordEntity entity : (List<FollowUpHistoryRecordEntity>) result.getData()) {
                // getStatus() is unboxed with intValue(), so a record with a null status would
                // throw here and stop the count.
                if (entity.getStatus().intValue() == 1) {
                    count++;
                }
            }
        }
        // setExtra receives an array, so the single count sits at index 0.
        result.setExtra(new Integer[]{count});
        return result;
    }

    /**
     * 查看咨询详情
     * @param orderNo 订单号
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getConsultationDetail(String orderNo,
                                      String uid,
                                      ResultCallback<ConsulationDetailEntity> callback,
                                      ObservableTransformer<Result<ConsulationDetailEntity>,
                                              Result<ConsulationDetailEntity>> transformer) {
        // orderNo is signed under consult_id, and the typed detail entity is delivered unchanged.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("consult_id", orderNo);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getConsulationDetail(orderNo, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 查看复诊详情
     * @param orderNo 订单号
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getFollowUpDetail(String orderNo,
                                  String uid,
                                  ResultCallback<FollowUpDetailEntity> callback,
                                  ObservableTransformer<Result<FollowUpDetailEntity>,
                                          Result<FollowUpDetailEntity>> transformer) {
        // orderNo is signed under followup_id here, not consult_id as in the consultation detail
        // request.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("followup_id", orderNo);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getFollowUpDetail(orderNo, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 获取医生的认证和资质信息
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getQualificationImages(String uid ,
                                       ResultCallback<List<String>> callback,
                                       ObservableTransformer<Result<List<String>>,
                                               Result<List<String>>> transformer) {

        // Only uid, timestamp and apikey are signed; the list of image strings is delivered as
        // returned.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getQualificationImages(uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));


    }

    /**
     * 获取医生设置的服务计划
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getServicePlans(String uid,
                                ResultCallback<List<ServicePlanEntity>> callback,
                                ObservableTransformer<Result<List<ServicePlanEntity>>,
                                               Result<List<ServicePlanEntity>>> transformer) {

        // Signed like the other single-uid requests; the work is in the map step below.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getServicePlans(uid, timestamp, apiKey, sing)
                .map(result -> {

                    // handledResult copies code and message first, so a failed response reaches
                    // the callback with no data and no extra.
                    Result<List<ServicePlanEntity>> handledResult = new Result<>(result.getCode(), result.getMsg());

                    if (result.isSuccessful()) {
                        List<ServicePlanEntity> servicePlans = new ArrayList<>();
                        // The data is a JsonObject whose health_plan array is mapped element by
                        // element to ServicePlanEntity in order, so a two-element array yields a
                        // two-entry list and an empty array yields an empty list.
                        JsonObject json = result.getData();
                        for (JsonElement element : json.get("health_plan").getAsJsonArray()) {
                            Gson gson = new Gson();
                            ServicePlanEntity servicePlan = gson.fromJson(element, ServicePlanEntity.class);
                            servicePlans.add(servicePlan);
                        }
                        handledResult.setData(servicePlans);
                        // extra holds three prices as strings at fixed positions: 0 follow-up, 1
                        // telephone, 2 video. A JSON null becomes an empty string, so
                        // followup_price null, tel_price 30 and video_price 80 give {"", "30",
                        // "80"}.
                        String[] extra = new String[3];
                        JsonElement followUpElement = json.get("followup_price");
                        // isJsonNull only catches an explicit JSON null; the key must still be
                        // present, because json.get returns null for an absent key and calling
                        // isJsonNull on that throws.
                        if (!followUpElement.isJsonNull()) {
                            String followUpPrice = followUpElement.getAsString();
                            extra[0] = followUpPrice;
                        } else {
                            extra[0] = "";
                        }
                        JsonElement telElement = json.get("tel_price");
                        if (!telElement.isJsonNull()) {
                            String telPrice = telElement.getAsString();
                            extra[1] = telPrice;
                        } else {
                            extra[1] = "";
                        }
                        JsonElement videoElement = json.get("video_price");
                        if (!videoElement.isJsonNull()) {
                            String videoPrice = videoElement.getAsString();
                            extra[2] = videoPrice;
                        } else {
                            extra[2] = "";
                        }
                        handledResult.setExtra(extra);
                    }

                    return handledResult;
                })
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取服务计划的详情
     * @param uid 当前用户的uid
     * @param type 服务计划的类型
     * @param callback callback
     */
    public void getServicePlanDetails(String uid,
                                      String type,
                                      ResultCallback<ServicePlanDetails> callback,
                                      ObservableTransformer<Result<ServicePlanDetails>,
                                              Result<ServicePlanDetails>> transformer) {
        // type is signed under plantype and sent as a string.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("plantype", type);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getServicePlansDetails(uid, type, timestamp, apiKey, sing)
                .map(result -> {

                    // Code and message are copied first; on failure the Result carries no data.
                    Result<ServicePlanDetails> servicePlanDetails = new Result<>(result.getCode(), result.getMsg());
                    if (result.isSuccessful()) {
                        ServicePlanDetails details = new ServicePlanDetails();
                        JsonObject data = result.getData();
                        // status, name and health_plan_type are read without a null check, so the
                        // response must supply real values for them, since getAsInt or getAsString
                        // on a JSON null throws.
                        int status = data.get("status").getAsInt();
                        details.setStatus(status);
                        String name = data.get("name").getAsString();
                        details.setName(name);
                        int healthPlanType = data.get("health_plan_type").getAsInt();
                        details.setHealth_plan_type(healthPlanType);
                        // The three optional fields fall back to an empty string on JSON null; for
                        // example price null gives "" and price 99.5 gives "99.5".
                        JsonElement priceElement = data.get("price");
                        if (!priceElement.isJsonNull()) {
                            String price = priceElement.getAsString();
                            details.setPrice(price);
                        } else {
                            details.setPrice("");
                        }
                        JsonElement frequencyElement = data.get("access_frequency");
                        if (!frequencyElement.isJsonNull()) {
                            String accessFrequencyElement = frequencyElement.getAsString();
                            details.setAccess_frequency(accessFrequencyElement);
                        } else {
                            details.setAccess_frequency("");
                        }
                        JsonElement timeElement = data.get("service_time");
                        if (!timeElement.isJsonNull()) {
                            String time = timeElement.getAsString();
                            details.setService_time(time);
                        } else {
                            details.setService_time("");
                        }
                        servicePlanDetails.setData(details);
                    }

                    return servicePlanDetails;
                })
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 签约用户列表
     * @param page 请求的页码
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getSignedPatients(int page,
                                  String uid,
                                  ResultCallback<List<PatientSummaryEntity>> callback,
                                  ObservableTransformer<Result<List<PatientSummaryEntity>>,
                                          Result<List<PatientSummaryEntity>>> transformer) {
        // page is signed with addInt; the patient summaries are delivered as returned.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.getSignedUsers(page, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取医生的账户
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getAccount(String uid,
                           ResultCallback<String> callback,
                           ObservableTransformer<Result<String>,
                                   Result<String>> transformer) {

        // Signed with uid, timestamp and apikey only.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.getAccount(uid, timestamp, apiKey, sing)
                .<Result<String>>map(result -> {
                    if (result.isSuccessful()) {
                        JsonObject json = result.getData();
                        String account = json.get("account").getAsString();
                        return new Result<>(result.getCode(), result.getMsg(), account);
                    } else  {
                        return new Result<>(result.getCode(), result.getMsg());
                    }
                })
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 医生的流水
     * @param page 请求的页码
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getBill(int page,
                        String uid,
                        ResultCallback<List<BillEntity>> callback,
                        ObservableTransformer<Result<List<BillEntity>>,
                                Result<List<BillEntity>>> transformer) {

        // page is an int signed with addInt; bill entries are delivered unchanged.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.getBill(page, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取医生的简介信息
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getDoctorSummary(String uid,
                                 ResultCallback<SummaryEntity> callback,
                                 ObservableTransformer<Result<SummaryEntity>,
                                         Result<SummaryEntity>> transformer) {

        // Only uid, timestamp and apikey are signed for the summary request.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.getDoctorSummary(uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 修改医生的简介信息
     * @param speciality 擅长
     * @param workExp 工作经历
     * @param qualifications 资质
     * @param honor 荣誉
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void modifyDoctorSummary(String speciality,
                                    String workExp,
                                    String qualifications,
                                    String honor,
                                    String uid,
                                    ResultCallback<String> callback,
                                    ObservableTransformer<Result<String>,
                                            Result<String>> transformer) {

        // The four text fields plus uid are signed under snake_case names and passed to the
        // endpoint in the same positional order.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("speciality", speciality);
        params.add("work_exp", workExp);
        params.add("qualifications", qualifications);
        params.add("honor", honor);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.modifyDoctorSummary(speciality, workExp, qualifications, honor, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取医生的个人中心状态信息
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getDoctorCenterStatus(String uid,
                                      ResultCallback<StatusEntity> callback,
                                      ObservableTransformer<Result<StatusEntity>,
                                              Result<StatusEntity>> transformer) {
        // Signed with uid, timestamp and apikey; the status entity goes straight to the callback.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        netService.getDoctorCenterStatus(uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取服务计划设置的列表
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getServicePlansFrequencyOrTime(String uid,
                                               String type,
                                               ResultCallback<List<String>> callback,
                                               ObservableTransformer<Result<List<String>>,
                                                       Result<List<String>>> transformer) {
        // type is a string here, unlike the int type in sendVerifyCode and setConsulationPrice,
        // and is signed as given.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("type", type);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getServicePlansFrequencyOrTime(uid, type, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 消息列表
     * @param uid 当前用户的uid
     * @param callback callback
     */
    public void getNewsList(String uid,
                            ResultCallback<List<NewsListEntity>> callback,
                            ObservableTransformer<Result<List<NewsListEntity>>,
                                    Result<List<NewsListEntity>>> transformer) {

        // Signed with uid, timestamp and apikey; the list is delivered unchanged.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.getNewsList(uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 消息详情
     * @param uid 当前用户的uid
     * @param sendType 发送方的type
     * @param senderId 发送方的id
     * @param page 页码
     * @param callback callback
     */
    public void getNewsDetail(String uid,
                              int sendType,
                              String senderId,
                              int page,
                              ResultCallback<List<NewsDetailItemEntity>> callback,
                              ObservableTransformer<Result<List<NewsDetailItemEntity>>,
                                      Result<List<NewsDetailItemEntity>>> transformer) {

        // sendType and page are ints signed with addInt, and senderId is signed under sender_id.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.addInt("sendtype", sendType);
        params.add("sender_id", senderId);
        params.addInt("page", page);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        // subscribeOn(io) comes before map and the caller's transformer, and observeOn(main
        // thread) is added last, so the callback runs on the Android main thread.
        netService.getNewsDetail(uid, sendType, senderId, page, timestamp, apiKey, sing)
                .subscribeOn(Schedulers.io())
                .<Result<List<NewsDetailItemEntity>>>map(result -> {

                    // Each message becomes a NewsDetailItemEntity with its time and content plus
                    // the one sender info object shared by all, in message order; three messages
                    // give three items with the same sender, and an empty message list gives an
                    // empty data list.
                    if (result.isSuccessful()) {
                        List<NewsDetailItemEntity> newsDetailArray = new ArrayList<>();
                        NewsDetailEntity newsDetailEntity = result.getData();
                        NewsDetailEntity.SenderinfoBean senderinfoBean = newsDetailEntity.getSenderinfo();
                        List<NewsDetailEntity.MessageBean> messageBeans = newsDetailEntity.getMessage();
                        for (NewsDetailEntity.MessageBean messageBean : messageBeans) {
                            String content = messageBean.getContent();
                            long time = messageBean.getTime();
                            NewsDetailItemEntity newsDetail = new NewsDetailItemEntity(time, content, senderinfoBean);
                            newsDetailArray.add(newsDetail);
                        }
                        return new Result<>(result.getCode(), result.getMsg(), newsDetailArray);
                    } else {
                        // On failure only code and message are kept, matching the other reshaping
                        // maps in this class.
                        return new Result<>(result.getCode(), result.getMsg());
                    }

                })
                .compose(transformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 医生上传认证图片时必须先上传图片，然后才能更新certification这个字段
     * @param uid 当前用户的uid
     * @param picPaths 需要上传的图片路径
     * @param callback callback
     */
    public void uploadCertification(String uid,
                                    List<String> picPaths,
                                    ResultCallback<String> callback,
                                    ObservableTransformer<Result<String>,
                                            Result<String>> transformer) {
        // Both requests in this chain reuse this timestamp and apikey.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        // is_multi and type are both signed as 1, and the upload call receives textBody(1) twice
        // in its leading positions.
        params.addInt("is_multi", 1);
        params.addInt("type", 1);
        // uid+"" turns a null uid into the text "null" in the sign string.
        params.add("uid", uid+"");
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());

        RequestBody uidRequest = RequestBody.create(null, uid);
        RequestBody timestampRequest = RequestBody.create(null, timestamp);
        RequestBody appIdRequest = RequestBody.create(null, apiKey);
        RequestBody paramsRequest = RequestBody.create(null, sing);

        // fileParts builds the map of image parts from picPaths under the name file; the files
        // themselves are not among the signed parameters.
        Map<String, RequestBody> fileParts
                = RequestParams.fileParts("image/*", "file", picPaths);

        netService
                .upload(RequestParams.textBody(1),
                        RequestParams.textBody(1),
                        uidRequest,
                        fileParts,
                        timestampRequest,
                        appIdRequest,
                        paramsRequest)
                .flatMap((Result<JsonObject> res) -> {
                    // The second request runs only after a successful upload and uses the returned
                    // path as val_name, which is why the upload must come first. It is signed
                    // separately, with the same timestamp and apikey.
                    if (res.isSuccessful()) {
                        String path = res.getData().get("path").getAsString();
                        RequestParams innerParams = new RequestParams();
                        String keyName = "certification";
                        innerParams.add("uid", uid);
                        innerParams.add("key_name", keyName);
                        innerParams.add("val_name", path);
                        innerParams.add("timestamp", timestamp);
                        innerParams.add("apikey", apiKey);
                        String innerSing = CommonUtils.md5WithSalt(innerParams.toSignString());
                        // subscribeOn(io) on the inner call makes the profile update subscribe on
                        // the io scheduler regardless of the thread flatMap runs on.
                        return netService
                                .modifyDoctorInfo(uid, keyName, path, timestamp, apiKey, innerSing)
                                .subscribeOn(Schedulers.io());
                    } else {
                        // On upload failure the code and message are rewrapped as a Result<String>
                        // with no data, so both branches emit the same type and the certification
                        // field is not updated.
                        Result<String> r = new Result<>(res.getCode(), res.getMsg());
                        return Observable.just(r);
                    }
                })
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));

    }

    /**
     * 首次开启服务计划
     * @param uid 当前用户的uid
     * @param planType 计划的类型
     * @param followUpPrice 随访的价格
     * @param accessFrequency 接入频率
     * @param serviceTime 服务时间
     * @param callback callback
     */
    public void setFirstOpenPlan(String uid,
                                 String planType,
                                 String followUpPrice,
                                 String accessFrequency,
                                 String serviceTime,
                                 ResultCallback<String> callback,
                                 ObservableTransformer<Result<String>,
                                         Result<String>> transformer) {
        // Five plan fields plus timestamp and apikey are signed, and the endpoint receives them
        // positionally in the same order as the add calls.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("plantype", planType);
        params.add("followup_price", followUpPrice);
        params.add("access_frequency", accessFrequency);
        params.add("service_time", serviceTime);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.setFirstOpenPlan(
                uid,
                planType,
                followUpPrice,
                accessFrequency,
                serviceTime,
                timestamp,
                apiKey,
                sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 修改服务计划的状态
     * @param planType 服务计划的类型
     * @param status 状态
     * @param uid 当前注册的用户
     * @param callback callback
     */
    public void changeServicePlanStatus(int planType,
                                        int status,
                                        String uid,
                                        ResultCallback<String> callback,
                                        ObservableTransformer<Result<String>,
                                                Result<String>> transformer) {

        // status is signed under the name type, not status; planType and status are ints signed
        // with addInt.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.addInt("plantype", planType);
        params.addInt("type", status);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.changeServicePlanStatus(
                planType,
                status,
                uid,
                timestamp,
                apiKey,
                sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 设置电话或者视频咨询的费用
     * @param price 需要设置的费用
     * @param type 电话或者视频咨询的类型号
     * @param uid 当前用户的id
     * @param callback callback
     */
    public void setConsulationPrice(String price,
                                    int type,
                                    String uid,
                                    ResultCallback<String> callback,
                                    ObservableTransformer<Result<String>,
                                            Result<String>> transformer) {
        // price stays a string while type is an int signed with addInt; for example price "30"
        // with type 2 is signed as price 30 and type 2.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("price", price);
        params.addInt("type", type);
        params.add("uid", uid);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.setConsulationPrice(price, type, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 设置服务计划的接入频率或者时间
     * @param uid 当前用户的id
     * @param planType 服务计划的类型
     * @param type 设置的类型
     * @param val 需要设置的值
     * @param callback callback
     */
    public void setFrequencyOrTime(String uid,
                                   String planType,
                                   String type,
                                   String val,
                                   ResultCallback<String> callback,
                                   ObservableTransformer<Result<String>,
                                           Result<String>> transformer) {
        // Every input is a string, signed under uid, plantype, type and val.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("plantype", planType);
        params.add("type", type);
        params.add("val", val);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.setFrequencyOrTime(uid, planType, type, val, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 设置服务计划的费用
     * @param price 需要设置的费用
     * @param planType 设置哪一项服务计划
     * @param uid 当前用户的id
     * @param callback callback
     */
    public void setServicePlanPrice(String price,
                                    String planType,
                                    String uid,
                                    ResultCallback<String> callback,
                                    ObservableTransformer<Result<String>,
                                            Result<String>> transformer) {

        // planType is signed under plantype. The call goes to a six-argument setFollowUpPrice
        // overload with price, planType and uid, distinct from the five-argument one used by
        // setFollowUpPrice above.
        String timestamp = CommonUtils.nowTimestamp();
        String apiKey = CommonUtils.getAppId();
        // 参数排序
        RequestParams params = new RequestParams();
        params.add("price", price);
        params.add("uid", uid);
        params.add("plantype", planType);
        params.add("timestamp", timestamp);
        params.add("apikey", apiKey);
        String sing = CommonUtils.md5WithSalt(params.toSignString());
        netService.setFollowUpPrice(price, planType, uid, timestamp, apiKey, sing)
                .compose(applySchedulers(transformer))
                .subscribe(toObserver(callback));
    }

}
