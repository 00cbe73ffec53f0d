/*
 * Builds signed requests for a patient's data: service and signed patient lists, consultations,
 * follow-ups, health plans, archives, and health records such as diet, sports, steps, weight,
 * blood sugar, blood pressure, fetal heart and medical reports. Most public methods take the same
 * path: they take a timestamp and app id from CommonUtils, add the request values to a
 * RequestParams, sign them with CommonUtils.md5WithSalt, and call the matching netService method.
 * Some then map the Result into list item entities. The caller's transformer is composed in, and
 * the output goes to the callback through toObserver. All methods share only netService and view,
 * both inherited from BaseRepository.
 */
package app.data.repository.patient;

import android.text.TextUtils;

import app.repository.base.BasePresenter;
import app.repository.base.BaseRepository;

import com.google.gson.Gson;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zd.repository.RepositoryManager;
import com.zd.repository.entity.doctor.ConsulationDetailEntity;
import com.zd.repository.entity.doctor.ConsulationHistoryRecordEntity;
import com.zd.repository.entity.doctor.FollowUpDetailEntity;
import com.zd.repository.entity.doctor.FollowUpHistoryRecordEntity;
import com.zd.repository.entity.health.HealthRecordDetailEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureChartEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureDetailEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureHistoryRecordsEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSuagrDetailEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSugarChartHistoryRecordEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSugarHistoryRecordsEntity;
import com.zd.repository.entity.health.diet.DietDayRecordEntity;
import com.zd.repository.entity.health.diet.DietRecordEntity;
import com.zd.repository.entity.health.fetalheart.FetalHeartDetailEntity;
import com.zd.repository.entity.health.fetalheart.FetalHeartHistoryRecordEntity;
import com.zd.repository.entity.health.report.MedicalReportEntity;
import com.zd.repository.entity.health.sports.SportsDayRecordEntity;
import com.zd.repository.entity.health.sports.SportsRecordEntity;
import com.zd.repository.entity.health.step.StepChartEntity;
import com.zd.repository.entity.health.step.StepRecordEntity;
import com.zd.repository.entity.health.weight.WeightRecordEntity;
import com.zd.repository.entity.patient.HealthPlanDetailEntity;
import com.zd.repository.entity.patient.PartFollowUpDetailEntity;
import com.zd.repository.entity.patient.PatientSummaryEntity;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.util.CommonUtils;
import com.zd.yuyidoctor.mvp.view.adapter.entity.BloodPressureHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.BloodSugarHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.DietHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.FetalHeartHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.HealthRecordDetailItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.PatientArchivesItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.SportsHistortRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.StepHistoryRecordItemEntity;
import com.zd.yuyidoctor.mvp.view.adapter.entity.WeightHistoryRecordItemEntity;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import com.google.gson.JsonObject;
import okhttp3.RequestBody;

/**
 * Declares no fields of its own. Each method keeps its request values in locals and works through
 * the inherited netService and view. Calls therefore do not depend on one another, except that
 * uploadFollowUpFeedback chains into saveFollowUpFeedbackObservable.
 */
public class PatientHealthRepository extends BaseRepository{

    /**
     * Passes both collaborators unchanged to BaseRepository. This class relies on the base for
     * netService and view and sets up nothing else.
     */
    public PatientHealthRepository(RepositoryManager serviceManager,
                                   Gson configStore) {
        super(serviceManager,configStore);
    }

    /**
     * 服务患者
     * @param page 页数
     * @param uid 用户 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getServicePatientList(int page,
                                      String uid,
                                      BasePresenter.ResultCallback<List<PatientSummaryEntity>> callback,
                                      ObservableTransformer<Result<List<PatientSummaryEntity>>,Result<List<PatientSummaryEntity>>> composeTransformer) {

        // The timestamp and app id are read once into locals because the same two values must
        // reach both the signed params and the netService call. Calling nowTimestamp twice could
        // yield two different values, and then the sign would cover a timestamp that was not sent.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        // This params object is used only to compute the sign and is never passed to netService.
        // Page goes in through addInt and every other value through add.
        RequestParams params = new RequestParams();
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        // The sign covers exactly the keys added above: page, uid, timestamp and apikey. A value
        // passed to netService but not added to params is left out of the sign.
        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // No mapping step here. The Result goes through applySchedulers wrapped around the
        // caller's transformer, and toObserver then hands it to the callback.
        netService.getServicePatients(page, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 签约患者
     * @param page 页数
     * @param uid 用户 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getSignedPatientList(int page,
                                      String uid,
                                      BasePresenter.ResultCallback<List<PatientSummaryEntity>> callback,
                                      ObservableTransformer<Result<List<PatientSummaryEntity>>,Result<List<PatientSummaryEntity>>> composeTransformer) {

        // Follows the same signing path as getServicePatientList, with identical keys added in the
        // same order. Only the netService endpoint differs.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // As with the service list, the patient summaries reach the callback without any
        // conversion.
        netService.getSignedPatients(page, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取患者咨询详情
     * @param memberId 患者 id
     * @param consultId 咨询 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getConsulationDetail(String memberId,
                                     String consultId,
                                     String uid,
                                     BasePresenter.ResultCallback<ConsulationDetailEntity> callback,
                                     ObservableTransformer<Result<ConsulationDetailEntity>,Result<ConsulationDetailEntity>> composeTransformer) {

        // The signed set is member_id, consult_id, uid, timestamp and apikey. These are the same
        // five values netService receives after the ids, and uid is signed even though the Javadoc
        // does not list it.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("consult_id", consultId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The ConsulationDetailEntity reaches the callback exactly as netService delivers it. No
        // map is placed in the chain.
        netService.getPatientConsulationDetail(memberId, consultId, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取随访详情
     * @param memberId 患者 id
     * @param followUpId 随访 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getFollowUpDetail(String memberId,
                                  String followUpId,
                                  String uid,
                                  BasePresenter.ResultCallback<FollowUpDetailEntity> callback,
                                  ObservableTransformer<Result<FollowUpDetailEntity>,Result<FollowUpDetailEntity>> composeTransformer) {

        // The key for followUpId is followup_id. The key strings, not the Java parameter names,
        // are what go into the sign.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("followup_id", followUpId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // This is the only detail call here that maps the response through
        // ResultNotifier.INSTANCE. That map sits before compose, so the caller's transformer and
        // the callback see its output rather than the raw response.
        netService.getPatientFollowUpDetail(memberId, followUpId, uid, timeStamp, apikey, sign)
                .map(ResultNotifier.INSTANCE)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 修改患者备注
     * @param memberId 患者 id
     * @param remark 备注
     * @param callback 回调
     * @param composeTransformer 转换
     */
    public void modifyPatientRemark(String memberId,
                                    String remark,
                                    String  uid,
                                    BasePresenter.ResultCallback<String> callback,
                                    ObservableTransformer<Result<String>,Result<String>> composeTransformer) {

        // The remark text is signed and sent as given. Nothing in this method checks it for empty
        // or null before signing.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("remark", remark);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The server's Result<String> is passed straight through, with no transformation of its
        // data.
        netService.modifyPatientRemark(memberId, remark, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取日饮食记录
     * @param memberId 患者 id
     * @param ymd 日期
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getDietDayRecord(String uid,
                                  String memberId,
                                  String ymd,
                                  BasePresenter.ResultCallback<DietDayRecordEntity> callback,
                                  ObservableTransformer<Result<DietDayRecordEntity>,Result<DietDayRecordEntity>> composeTransformer) {

        // Params are added in the order uid, member_id, ymd, which matches the order of the first
        // three netService arguments.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", memberId);
        params.add("ymd", ymd);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // observeOn(Schedulers.io()) sits before the map, so the JSON conversion below runs on an
        // io scheduler thread rather than on the thread that emits the response.
        netService.queryDietRecordWithDay(uid, memberId, ymd, timeStamp, apikey, sign)
                .observeOn(Schedulers.io())
                .map(result -> {
                    // On success, the raw JsonObject is turned into a DietDayRecordEntity field by
                    // field instead of being parsed as one object. This lets doctor and record be
                    // handled differently.
                    if (result.isSuccessful()) {
                        DietDayRecordEntity entity = new DietDayRecordEntity();

                        JsonObject data = result.getData();
                        // doctor is parsed into DoctorBean only when it is not a JSON array. When
                        // the server sends an array such as [], setDoctor is skipped and the
                        // entity keeps its constructor default for that field.
                        if (!data.get("doctor").isJsonArray()) {
                            entity.setDoctor(view.fromJson(data.get("doctor"), DietDayRecordEntity.DoctorBean.class));
                        }
                        // record is parsed every time, using the Type from
                        // MealListType(this).getType() as the target type for view.fromJson.
                        entity.setRecord(view.fromJson(data.get("record"), new MealListType(this).getType()));

                        // The server's code and msg are copied into a new Result, so the callback
                        // gets the original status together with the built entity.
                        return new Result<>(result.getCode(), result.getMsg(), entity);
                    } else {
                        // On failure, no entity is built and getData is never read. The new Result
                        // carries only the server's code and msg.
                        return new Result<DietDayRecordEntity>(result.getCode(), result.getMsg());
                    }
                })
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取患者运动记录
     * @param memberId 患者 id
     * @param ymd 日期
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getSportsDayRecordList(String uid,
                                        String memberId,
                                        String ymd,
                                        BasePresenter.ResultCallback<List<SportsDayRecordEntity>> callback,
                                        ObservableTransformer<Result<List<SportsDayRecordEntity>>,Result<List<SportsDayRecordEntity>>> composeTransformer) {

        // Params are added as uid, ymd, member_id, while netService receives uid, memberId, ymd.
        // The sign is built from params alone, so the netService argument order does not affect
        // it.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("ymd", ymd);
        params.add("member_id", memberId);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The day's sports records are delivered as a list, unmapped, through the shared
        // applySchedulers path.
        netService.querySportsRecordWithDay(uid, memberId, ymd, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 随访反馈
     * @param followUpId 随访 id
     * @param intro 反馈文本
     * @param uid 用户 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void saveFollowUpFeedback(String followUpId,
                                    String intro,
                                    String uid,
                                    BasePresenter.ResultCallback<String> callback,
                                    ObservableTransformer<Result<String>,Result<String>> composeTransformer) {

        // intro is wrapped in a one-entry map keyed intro. This lets the text-only path use the
        // same map-taking netService.saveFollowUpFeedback call that the image path reaches through
        // saveFollowUpFeedbackObservable.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        HashMap<String,String> param = new HashMap<>();
        param.put("intro",intro);

        // addAll puts the map's entries into the signed params between followup_id and uid. For a
        // text-only feedback that is the single intro entry.
        RequestParams params = new RequestParams();
        params.add("followup_id", followUpId);
        params.addAll(param);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The same map object is both signed, through addAll, and sent. So the feedback values
        // covered by the sign and the values sent are the same entries.
        netService.saveFollowUpFeedback(param, followUpId, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取血糖图表数据
     * @param memberId 患者 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getBloodSugarChart(String memberId,
                                    String uid,
                                    BasePresenter.ResultCallback<BloodSugarChartHistoryRecordEntity> callback,
                                    ObservableTransformer<Result<BloodSugarChartHistoryRecordEntity>, Result<BloodSugarChartHistoryRecordEntity>> composeTransformer){
        // This method sets threads itself instead of calling applySchedulers. subscribeOn(io)
        // subscribes to the request on an io thread, the caller's transformer is composed next,
        // and observeOn(mainThread) delivers to the callback on the Android main thread.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());
        // The chart entity is not mapped. Because the caller's transformer sits between
        // subscribeOn and observeOn, whatever it adds runs before delivery moves to the main
        // thread.
        netService.getBloodSugarChartHistoryRecords(memberId, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 获取用户咨询历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getConsulationHistory(String memberId,
                                       int page,
                                       String uid,
                                       BasePresenter.ResultCallback<List<ConsulationHistoryRecordEntity>> callback,
                                       ObservableTransformer<Result<List<ConsulationHistoryRecordEntity>>,Result<List<ConsulationHistoryRecordEntity>>> composeTransformer) {

        // page is added with addInt here, as in the patient lists. Several history methods further
        // down add it as text with ""+page instead, but netService still receives the int.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // Consultation history records reach the callback as a plain list, with no grouping or
        // mapping.
        netService.getPatientHistoryConsulationRecords(memberId, page, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取患者档案
     * @param type 类型，为 2 时附带健康计划
     * @param memberId 患者 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getPatientArchives(int type,
                                   String memberId,
                                   String uid,
                                   BasePresenter.ResultCallback<List<PatientArchivesItemEntity>> callback,
                                   ObservableTransformer<Result<List<PatientArchivesItemEntity>>,Result<List<PatientArchivesItemEntity>>> composeTransformer) {

        // type is signed and sent, and is used again after the response arrives to decide whether
        // health-plan rows are added. Only the value 2 adds them.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.addInt("type", type);
        params.add("member_id", memberId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The map runs on an io thread because observeOn(io) comes first. It turns one JsonObject
        // into a flat list of typed rows.
        netService.getPatientArchives(type, memberId, uid, timeStamp, apikey, sign)
                .observeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccessful()) {
                        List<PatientArchivesItemEntity> itemEntities = new ArrayList<PatientArchivesItemEntity>();

                        // The first constructor argument of each item is a small integer tag: 0
                        // for the memberinfo header, 1 for a row with only memberId, 2 for a
                        // health plan, 3 for a main module, 4 for an other module, 5 for a fixed
                        // physical module and 6 for a section title.
                        JsonObject data = result.getData();
                        // 病历头部公共信息
                        PatientArchivesItemEntity.PatientInfo patientInfo = view.fromJson(data.get("memberinfo"), PatientArchivesItemEntity.PatientInfo.class);
                        // The tag 0 header and the tag 1 row always come first, whatever the type
                        // and whatever the server lists hold.
                        itemEntities.add(new PatientArchivesItemEntity(0, memberId, patientInfo));
                        itemEntities.add(new PatientArchivesItemEntity(1, memberId));

                        // Example: type 2 with 2 plans, 3 main modules and 1 other module gives 2
                        // + 2 + 1 + 3 + 1 + 4 + 1 + 1 + 1 + 1 = 17 rows. The same data with type 1
                        // gives 15, because the two plan rows are skipped.
                        if (type == 2) {// 类型为 2 时增加健康计划
                            PlanListType healthPlanSToken = new PlanListType(this);
                            List<PatientArchivesItemEntity.HealthPlan> healthPlans = view.fromJson(data.get("health_plan"), healthPlanSToken.getType());

                            // Each parsed health plan becomes one tag 2 row, in server order. An
                            // empty health_plan list adds no rows but leaves every later section
                            // in place.
                            for (PatientArchivesItemEntity.HealthPlan healthPlan : healthPlans) {
                                itemEntities.add(new PatientArchivesItemEntity(2, memberId, healthPlan));
                            }
                        }

                        // Section titles are tag 6 rows holding a fixed text. This one is the
                        // measurement-data heading, and one tag 3 row follows for each main_module
                        // entry.
                        itemEntities.add(new PatientArchivesItemEntity(6, "测量数据"));
                        MainModuleListType mainModuleLsType = new MainModuleListType(this);
                        List<PatientArchivesItemEntity.MainModule> mainModules = view.fromJson(data.get("main_module"), mainModuleLsType.getType());
                        for (PatientArchivesItemEntity.MainModule mainModule : mainModules) {
                            itemEntities.add(new PatientArchivesItemEntity(3, memberId, mainModule));
                        }

                        // Under the fat-loss heading, four fixed physical modules with ids 1 to 4
                        // are added in this order: diet, steps, weight, sports. They do not depend
                        // on any server list.
                        itemEntities.add(new PatientArchivesItemEntity(6, "减脂瘦身"));
                        PatientArchivesItemEntity.PhysicalModule dietModule = new PatientArchivesItemEntity.PhysicalModule(1, "饮食记录");
                        itemEntities.add(new PatientArchivesItemEntity(5, memberId, dietModule));
                        // Only the step and weight rows carry a value, read from the top-level
                        // steps and weight fields with getAsString. A JSON number such as 8000
                        // becomes the text "8000".
                        PatientArchivesItemEntity.PhysicalModule stepModule = new PatientArchivesItemEntity.PhysicalModule(2, data.get("steps").getAsString(), "步数记录");
                        itemEntities.add(new PatientArchivesItemEntity(5, memberId, stepModule));
                        PatientArchivesItemEntity.PhysicalModule weightModule = new PatientArchivesItemEntity.PhysicalModule(3, data.get("weight").getAsString(), "体重记录");
                        itemEntities.add(new PatientArchivesItemEntity(5, memberId, weightModule));
                        PatientArchivesItemEntity.PhysicalModule sportModule = new PatientArchivesItemEntity.PhysicalModule(4, "运动训练");
                        itemEntities.add(new PatientArchivesItemEntity(5, memberId, sportModule));

                        // The medical-report module, id 5, is the only row under the physical-exam
                        // heading.
                        itemEntities.add(new PatientArchivesItemEntity(6, "体检数据"));
                        PatientArchivesItemEntity.PhysicalModule medicalModule = new PatientArchivesItemEntity.PhysicalModule(5, "体检记录");
                        itemEntities.add(new PatientArchivesItemEntity(5, memberId, medicalModule));

                        // other_module entries come last, under the health-data heading, each as a
                        // tag 4 row in server order.
                        itemEntities.add(new PatientArchivesItemEntity(6, "健康数据"));
                        OtherModuleListType otherModuleLsType = new OtherModuleListType(this);
                        List<PatientArchivesItemEntity.OtherModule> otherModules = view.fromJson(data.get("other_module"),
                                otherModuleLsType.getType());
                        for (PatientArchivesItemEntity.OtherModule otherModule : otherModules) {
                            itemEntities.add(new PatientArchivesItemEntity(4, memberId, otherModule));
                        }

                        // The server's code and msg are kept, so the caller sees the original
                        // status along with the built list.
                        return new Result<>(result.getCode(), result.getMsg(), itemEntities);
                    } else {
                        // On failure, nothing from data is parsed. The Result carries only code
                        // and msg, so no partial list is delivered.
                        return new Result<List<PatientArchivesItemEntity>>(result.getCode(), result.getMsg());
                    }
                })
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 随访历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getFollowUpHistory(String memberId,
                                    int page,
                                    String uid,
                                    BasePresenter.ResultCallback<List<FollowUpHistoryRecordEntity>> callback,
                                    ObservableTransformer<Result<List<FollowUpHistoryRecordEntity>>,Result<List<FollowUpHistoryRecordEntity>>> composeTransformer) {

        // Signs member_id, page (through addInt), uid, timestamp and apikey, the same set as the
        // consultation history.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The follow-up history is delivered unmapped, page by page, as the server returns it.
        netService.getPatientHistoryFollowUpRecords(memberId, page, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 服务随访
     * @param memberId 患者 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void serviceFollowUp(String memberId,
                                String uid,
                                BasePresenter.ResultCallback<String> callback,
                                ObservableTransformer<Result<String>,Result<String>> composeTransformer) {

        // Only member_id, uid, timestamp and apikey are signed. The String result is passed to the
        // callback without mapping.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        netService.serviceFollowUp(memberId, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 患者详情 健康计划 计划管理
     * @param memberId 患者 id
     * @param healthPlanId 健康计划 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getHealthPlanDetail(String memberId,
                                    String healthPlanId,
                                    String uid,
                                    BasePresenter.ResultCallback<HealthPlanDetailEntity> callback,
                                    ObservableTransformer<Result<HealthPlanDetailEntity>,Result<HealthPlanDetailEntity>> composeTransformer) {

        // health_plan_id is the signed key for healthPlanId, next to member_id and uid.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("health_plan_id", healthPlanId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The HealthPlanDetailEntity goes to the callback as netService parses it.
        netService.getHealthPlanDetail(memberId, healthPlanId, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 患者详情 胎心档案 历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getFetalHeartHistory(String memberId,
                                     int page,
                                     String uid,
                                     BasePresenter.ResultCallback<List<FetalHeartHistoryRecordItemEntity>> callback,
                                     ObservableTransformer<Result<List<FetalHeartHistoryRecordItemEntity>>,Result<List<FetalHeartHistoryRecordItemEntity>>> composeTransformer) {
        // page is signed as its decimal text, so 3 becomes "3", while netService still receives
        // the int value.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();// api key

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // subscribeOn(io) subscribes to the request on an io thread. The map runs on whatever
        // thread the response is emitted on, and observeOn(mainThread) after the caller's
        // transformer moves delivery to the main thread.
        netService.getFetalHeartHistoryRecords(memberId, page, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccessful()){
                        // Flattens the server's groups into one list. Each group row (monthEntity)
                        // is followed by its day rows, and every day row repeats its group's date.
                        // Example: two groups with 3 and 1 days become 1 + 3 + 1 + 1 = 6 items.
                        List<FetalHeartHistoryRecordItemEntity> entities = new ArrayList<FetalHeartHistoryRecordItemEntity>();
                        for (FetalHeartHistoryRecordEntity item : result.getData()){
                            // 时间轴
                            FetalHeartHistoryRecordItemEntity monthEntity = new FetalHeartHistoryRecordItemEntity(item.getDate(), item.getUnusualTotal(), item.getCounts());
                            entities.add(monthEntity);
                            for (FetalHeartHistoryRecordEntity.DayData dayData : item.getDayDatas()){
                                // 详情
                                FetalHeartHistoryRecordItemEntity dayEntity = new FetalHeartHistoryRecordItemEntity(item.getDate(), dayData);
                                entities.add(dayEntity);
                            }
                        }
                        // The server's code and msg travel with the flattened list. On failure,
                        // only code and msg are returned.
                        return new Result<List<FetalHeartHistoryRecordItemEntity>>(result.getCode(), result.getMsg(), entities);
                    } else {
                        return new Result<List<FetalHeartHistoryRecordItemEntity>>(result.getCode(), result.getMsg());
                    }
                })
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 获取患者血压图表
     * @param memberId 患者 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getBloodPressureChart(String memberId,
                                      String uid,
                                      BasePresenter.ResultCallback<List<BloodPressureChartEntity>> callback,
                                      ObservableTransformer<Result<List<BloodPressureChartEntity>>,Result<List<BloodPressureChartEntity>>> composeTransformer) {
        // Uses the same explicit threading as getBloodSugarChart: subscribe on io, compose the
        // caller's transformer, then deliver on the main thread.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());
        netService.getBloodPressureChartHistoryRecords(memberId, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 标记为患者
     * @param result 随访详情响应
     */
    static Result markAsPatient(Result result) {
        // Changes the data in place and returns the same Result object. An unsuccessful result is
        // returned untouched. On success the data must be a FollowUpDetailEntity, or the cast
        // throws ClassCastException.
        if (result.isSuccessful()) {
            FollowUpDetailEntity data = (FollowUpDetailEntity) result.getData();
            data.setPatient(true);
        }
        return result;
    }

    /**
     * 获取步数图表数据
     * @param memberId 患者 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getStepChartList(String uid,
                                 String memberId,
                                  BasePresenter.ResultCallback<List<StepChartEntity>> callback,
                                  ObservableTransformer<Result<List<StepChartEntity>>,Result<List<StepChartEntity>>> composeTransformer) {

        // Signs uid, member_id, timestamp and apikey. The chart list arrives unmapped through
        // applySchedulers.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", memberId);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        netService.queryStepChartList(uid, memberId, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取续随访计划信息
     * @param memberId 患者 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getPartFollowUpDetail(String memberId,
                                      String uid,
                                     BasePresenter.ResultCallback<PartFollowUpDetailEntity> callback,
                                     ObservableTransformer<Result<PartFollowUpDetailEntity>,Result<PartFollowUpDetailEntity>> composeTransformer) {

        // Signs member_id, uid, timestamp and apikey. The partial follow-up detail is delivered as
        // received.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        netService.getPartFollowUpDetail(memberId, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 血糖历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getBloodSugarHistory(String memberId,
                                     int page,
                                     String uid,
                                     BasePresenter.ResultCallback<List<BloodSugarHistoryRecordItemEntity>> callback,
                                     ObservableTransformer<Result<List<BloodSugarHistoryRecordItemEntity>>,Result<List<BloodSugarHistoryRecordItemEntity>>> composeTransformer) {
        // page is signed as text with ""+page, as in getFetalHeartHistory, while the int goes to
        // netService.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // Same threading as the fetal heart history: subscribeOn(io) for the request, then the
        // map, the caller's transformer, and main-thread delivery.
        netService.getBloodSugarHistoryRecords(memberId, page, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccessful()){
                        List<BloodSugarHistoryRecordItemEntity> entities = new ArrayList<BloodSugarHistoryRecordItemEntity>();
                        // Same flattening as the fetal heart history, but the group date comes
                        // from getGroupDate. Each group row is followed by its day rows, and every
                        // day row repeats the group date.
                        for (BloodSugarHistoryRecordsEntity item : result.getData()){
                            // 时间轴
                            BloodSugarHistoryRecordItemEntity monthEntity = new BloodSugarHistoryRecordItemEntity(item.getGroupDate(), item.getUnusualTotal(), item.getCounts());
                            entities.add(monthEntity);
                            for (BloodSugarHistoryRecordsEntity.Daydata daydata : item.getDaydata()){
                                // 详情
                                BloodSugarHistoryRecordItemEntity dayEntity = new BloodSugarHistoryRecordItemEntity(item.getGroupDate(), daydata);
                                entities.add(dayEntity);
                            }
                        }
                        // The server's code and msg are kept with the flattened list. The failure
                        // branch returns them without data.
                        return new Result<List<BloodSugarHistoryRecordItemEntity>>(result.getCode(), result.getMsg(), entities);
                    } else {
                        return new Result<List<BloodSugarHistoryRecordItemEntity>>(result.getCode(), result.getMsg());
                    }
                })
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 获取胎心记录详情
     * @param memberId 患者 id
     * @param fetalId 胎心ID
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getFetalHeartDetail(String memberId,
                                    String fetalId,
                                    String uid,
                                    BasePresenter.ResultCallback<FetalHeartDetailEntity> callback,
                                    ObservableTransformer<Result<FetalHeartDetailEntity>,Result<FetalHeartDetailEntity>> composeTransformer) {
        // fid is the signed key for fetalId. It is added between member_id and uid.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();
        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("fid", fetalId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());
        // ResultSaver is built with the same uid and fetalId that were signed. It is applied as a
        // map after subscribeOn and before the caller's transformer.
        netService.getFetalHeartDetail(memberId, fetalId, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .map(new ResultSaver(uid, fetalId))
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 获取体重历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getWeightRecordList(String uid,
                                    String memberId,
                                    int page,
                                    BasePresenter.ResultCallback<List<MultiItemEntity>> callback,
                                    ObservableTransformer<Result<List<MultiItemEntity>>,Result<List<MultiItemEntity>>> composeTransformer) {

        // page is signed as text. The map below builds a two-level structure instead of a flat
        // list.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // subscribeOn comes after compose here, yet it still controls subscription to the whole
        // upstream chain, including the request. If the caller's transformer sets its own
        // subscribeOn, that one is closer to the source and takes effect instead.
        netService.queryWeightRecordList(uid, memberId, page, timeStamp, apikey, sign)
                .map(new Function<Result<List<WeightRecordEntity>>, Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<WeightRecordEntity>> result) {
                        if (result.isSuccessful()) {
                            // Only top-level items go into the returned list, and each holds its
                            // day records as sub items. Example: two dates with 3 and 1 day
                            // records give a list of 2 items holding 3 and 1 sub items.
                            List<MultiItemEntity> lv0s = new ArrayList<MultiItemEntity>();
                            for (WeightRecordEntity item0 : result.getData()) {
                                WeightHistoryRecordItemEntity lv0 = new WeightHistoryRecordItemEntity(item0.getDate());
                                for (WeightRecordEntity.DaydataBean item1 : item0.getDaydata()) {
                                    // Each day record copies day, hour, initial and newest from
                                    // the server bean, in that constructor order.
                                    WeightHistoryRecordItemEntity.WeightDayRecord lv1 = new WeightHistoryRecordItemEntity.WeightDayRecord(item1.getDay(),
                                            item1.getHour(), item1.getInitial(), item1.getNewest());
                                    lv0.addSubItem(lv1);
                                }
                                lv0s.add(lv0);
                            }
                            // The server's code and msg are copied across. On failure, no list is
                            // built and only code and msg are returned.
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg(), lv0s);
                        } else {
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg());
                        }
                    }
                })
                .compose(composeTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 获取步数历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getStepRecordList(String uid,
                                  String memberId,
                                  int page,
                                  BasePresenter.ResultCallback<List<MultiItemEntity>> callback,
                                  ObservableTransformer<Result<List<MultiItemEntity>>,Result<List<MultiItemEntity>>> composeTransformer) {

        // page is signed as text. The response is later grouped into top-level items with sub
        // items, as in the weight history.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // Threading follows the weight history: map, compose, subscribeOn(io), then
        // observeOn(mainThread) for the callback.
        netService.queryStepRecordList(uid, memberId, page, timeStamp, apikey, sign)
                .map(new Function<Result<List<StepRecordEntity>>, Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<StepRecordEntity>> result) {
                        if (result.isSuccessful()) {
                            List<MultiItemEntity> lv0s = new ArrayList<MultiItemEntity>();
                            for (StepRecordEntity item0 : result.getData()) {
                                StepHistoryRecordItemEntity lv0 = new StepHistoryRecordItemEntity(item0.getDate());
                                for (StepRecordEntity.StepDaydataBean item1 : item0.getDaydata()) {
                                    // Unlike the weight records, each step day record also
                                    // receives its parent's date through item0.getDate(). This
                                    // gives every sub item its group date, next to steps, calorie
                                    // and kilometre.
                                    StepHistoryRecordItemEntity.StepDayRecord lv1 = new StepHistoryRecordItemEntity.StepDayRecord(item1.getDay(),
                                            item1.getSteps(), item1.getCalorie(), item1.getKilometre(), item0.getDate());
                                    lv0.addSubItem(lv1);
                                }
                                lv0s.add(lv0);
                            }
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg(), lv0s);
                        } else {
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg());
                        }
                    }
                })
                .compose(composeTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 血糖详情
     * @param memberId 患者 id
     * @param bloodSugarId 血糖 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getBloodSugarDetail(String memberId,
                                      String bloodSugarId,
                                      String uid,
                                      BasePresenter.ResultCallback<BloodSuagrDetailEntity> callback,
                                      ObservableTransformer<Result<BloodSuagrDetailEntity>,Result<BloodSuagrDetailEntity>> composeTransformer) {
        // sid is the signed key for bloodSugarId, added between member_id and uid.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("sid", bloodSugarId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The detail entity is not mapped. subscribeOn(io), the caller's transformer and
        // observeOn(mainThread) are applied in that order.
        netService.getBloodSuagrDetailData(memberId, bloodSugarId, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 获取运动历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getSportsRecordList(String uid,
                                    String memberId,
                                    int page,
                                    BasePresenter.ResultCallback<List<MultiItemEntity>> callback,
                                    ObservableTransformer<Result<List<MultiItemEntity>>,Result<List<MultiItemEntity>>> composeTransformer) {

        // page is signed as text. The sports records are grouped into top-level items with day sub
        // items below.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // Same thread placement as the weight and step histories: subscribeOn comes after compose,
        // and delivery is moved to the main thread last.
        netService.querySportsRecordList(uid, memberId, page, timeStamp, apikey, sign)
                .map(new Function<Result<List<SportsRecordEntity>>, Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<SportsRecordEntity>> result) {
                        if (result.isSuccessful()) {
                            List<MultiItemEntity> sportDayRecordLs = new ArrayList<MultiItemEntity>();
                            for (SportsRecordEntity item0: result.getData()) {
                                SportsHistortRecordItemEntity sportMonthItemEntity = new SportsHistortRecordItemEntity(item0.getDate());
                                for (SportsRecordEntity.DaydataBean item1 : item0.getDaydata()) {
                                    // Each sports day record keeps day, minute and ymd. Each
                                    // top-level item keeps only the group date.
                                    SportsHistortRecordItemEntity.SportDayRecord sportDayRecord = new SportsHistortRecordItemEntity.SportDayRecord(item1.getDay(),
                                            item1.getMinute(), item1.getYmd());
                                    sportMonthItemEntity.addSubItem(sportDayRecord);
                                }
                                sportDayRecordLs.add(sportMonthItemEntity);
                            }
                            // The server's code and msg travel with the grouped list. The failure
                            // branch drops data and keeps only the status.
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg(), sportDayRecordLs);
                        } else {
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg());
                        }
                    }
                })
                .compose(composeTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 血压历史记录
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getBloodPressureHistory(String memberId,
                                        int page,
                                        String uid,
                                        BasePresenter.ResultCallback<List<BloodPressureHistoryRecordItemEntity>> callback,
                                        ObservableTransformer<Result<List<BloodPressureHistoryRecordItemEntity>>,Result<List<BloodPressureHistoryRecordItemEntity>>> composeTransformer) {
        // page is signed as text here too, while netService receives the int.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // Same pattern as the blood sugar history: subscribeOn(io), the flattening map, the
        // caller's transformer, then main-thread delivery.
        netService.getBloodPressHistoryRecords(memberId, page, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    if (result.isSuccessful()){
                        List<BloodPressureHistoryRecordItemEntity> entities = new ArrayList<BloodPressureHistoryRecordItemEntity>();
                        // Each group row is followed by its day rows, and each day row repeats the
                        // group date. Example: three groups with 2, 0 and 1 days give 1 + 2 + 1 +
                        // 1 + 1 = 6 items, and a group with no days still gets its own row.
                        for (BloodPressureHistoryRecordsEntity item : result.getData()){
                            // 时间轴
                            BloodPressureHistoryRecordItemEntity monthEntity = new BloodPressureHistoryRecordItemEntity(item.getGroupDate(),
                                    item.getUnusualTotal(), item.getCounts());
                            entities.add(monthEntity);
                            for (BloodPressureHistoryRecordsEntity.BloodPressureDaydata daydata : item.getDaydata()){
                                // 详情
                                BloodPressureHistoryRecordItemEntity dayEntity = new BloodPressureHistoryRecordItemEntity(item.getGroupDate(), daydata);
                                entities.add(dayEntity);
                            }
                        }
                        return new Result<List<BloodPressureHistoryRecordItemEntity>>(result.getCode(), result.getMsg(), entities);
                    } else {
                        return new Result<List<BloodPressureHistoryRecordItemEntity>>(result.getCode(), result.getMsg());
                    }
                })
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 运动记录反馈，建议和标签都为空时不提交
     * @param uid uid
     * @param memberId 患者 id
     * @param sportId 运动周历 id
     * @param advice 反馈 文本
     * @param label 标签
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void addSportsRecordFeedback(String uid,
                                        String memberId,
                                        String sportId,
                                        String advice,
                                        String label,
                                        BasePresenter.ResultCallback<String> callback,
                                        ObservableTransformer<Result<String>,Result<String>> composeTransformer) {
        // Three branches cover which of advice and label are non-empty, and TextUtils.isEmpty
        // treats null and "" alike. When both are empty, no branch matches: no request is made,
        // and the callback is never invoked.
        if (!TextUtils.isEmpty(advice) && !TextUtils.isEmpty(label)) {
            String timeStamp = CommonUtils.nowTimestamp();
            String apikey = CommonUtils.getAppId();

            RequestParams params = new RequestParams();
            params.add("uid", uid);
            params.add("member_id", memberId);
            params.add("sportid", sportId);
            params.add("advice", advice);
            params.add("label", label);
            params.add("timestamp", timeStamp);
            params.add("apikey", apikey);

            String sign = CommonUtils.md5WithSalt(params.toSignString());

            // Both advice and label are present, so both are signed and both are sent.
            netService.addSportsRecordFeedback(uid, memberId, sportId, advice, label, timeStamp, apikey, sign)
                    .compose(applySchedulers(composeTransformer))
                    .subscribe(toObserver(callback));
        } else if (!TextUtils.isEmpty(advice) && TextUtils.isEmpty(label)) {
            String timeStamp = CommonUtils.nowTimestamp();
            String apikey = CommonUtils.getAppId();

            RequestParams params = new RequestParams();
            params.add("uid", uid);
            params.add("member_id", memberId);
            params.add("sportid", sportId);
            params.add("advice", advice);
            params.add("timestamp", timeStamp);
            params.add("apikey", apikey);

            String sign = CommonUtils.md5WithSalt(params.toSignString());

            // Only advice is present. label is left out of the sign and passed to netService as
            // null, so the signed set matches what is sent.
            netService.addSportsRecordFeedback(uid, memberId, sportId, advice, null, timeStamp, apikey, sign)
                    .compose(applySchedulers(composeTransformer))
                    .subscribe(toObserver(callback));
        } else if (TextUtils.isEmpty(advice) && !TextUtils.isEmpty(label)) {
            String timeStamp = CommonUtils.nowTimestamp();
            String apikey = CommonUtils.getAppId();

            RequestParams params = new RequestParams();
            params.add("uid", uid);
            params.add("member_id", memberId);
            params.add("sportid", sportId);
            params.add("label", label);
            params.add("timestamp", timeStamp);
            params.add("apikey", apikey);

            String sign = CommonUtils.md5WithSalt(params.toSignString());


            // Only label is present. advice is left out of the sign and passed as null.
            netService.addSportsRecordFeedback(uid, memberId, sportId, null, label, timeStamp, apikey, sign)
                    .compose(applySchedulers(composeTransformer))
                    .subscribe(toObserver(callback));
        }
    }

    /**
     * 血压详情
     * @param memberId 患者 id
     * @param bloodPId 血压 id
     * @param callback 回调
     * @param composeTransformer 转换
     */
    public void getBloodPressureDetail(String memberId,
                                       String bloodPId,
                                       String uid,
                                       BasePresenter.ResultCallback<BloodPressureDetailEntity> callback,
                                       ObservableTransformer<Result<BloodPressureDetailEntity>,Result<BloodPressureDetailEntity>> composeTransformer) {
        // bid is the signed key for bloodPId. The detail is delivered unmapped, with explicit io
        // subscription and main-thread delivery.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("bid", bloodPId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        netService.getBloodPressureValue(memberId, bloodPId, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io())
                .compose(composeTransformer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }

    /**
     * 为胎心详情补充用户 id 与胎心 id
     * @param uid 用户 id
     * @param fetalId 胎心 id
     * @param result 胎心详情响应
     */
    static Result fillFetalHeartIds(String uid, String fetalId, Result result) {
        // Writes uid and fetalId into the data in place and returns the same Result. An
        // unsuccessful result passes through untouched. On success the data must be a
        // FetalHeartDetailEntity, or the cast throws ClassCastException.
        if (result.isSuccessful()) {
            FetalHeartDetailEntity data = (FetalHeartDetailEntity) result.getData();
            data.setUid(uid);
            data.setFid(fetalId);
        }
        return result;
    }

    /**
     * 获取健康记录详情
     * @param memberId 患者 id
     * @param moduleId 模块 id
     * @param page 页号
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getHealthRecordDetail(String memberId,
                                      int moduleId,
                                      int page,
                                      String uid,
                                      BasePresenter.ResultCallback<List<HealthRecordDetailItemEntity>> callback,
                                      ObservableTransformer<Result<List<HealthRecordDetailItemEntity>>, Result<List<HealthRecordDetailItemEntity>>> composeTransformer){
        // module_id and page both go into the sign through addInt. moduleId is also reused by the
        // map below to tag every row.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.addInt("module_id", moduleId);
        params.addInt("page", page);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // observeOn(io) comes before the map, so the conversion runs on an io thread before the
        // shared applySchedulers step.
        netService.getHealthRecordDetail(memberId, moduleId, page, uid, timeStamp, apikey, sign)
                .observeOn(Schedulers.io())
                .map(healthRecordResult -> {
                    if (healthRecordResult.isSuccessful()){
                        List<HealthRecordDetailEntity> history =
                                healthRecordResult.getData();
                        List<HealthRecordDetailItemEntity> healthRecordDetailItems =
                                new ArrayList<HealthRecordDetailItemEntity>();
                        // Each date produces one header row from moduleId, uid and the date,
                        // followed by one row per day carrying day, hour and val. Example: one
                        // date with 2 day entries gives 3 rows.
                        for (HealthRecordDetailEntity item0 : history) {
                            int date = item0.getDate();
                            // Rows receive uid as their second argument, not memberId, so the
                            // built items carry the signed-in user id rather than the patient id.
                            HealthRecordDetailItemEntity recordDetailItem = new HealthRecordDetailItemEntity(moduleId, uid, date);
                            healthRecordDetailItems.add(recordDetailItem);
                            for (HealthRecordDetailEntity.Daydata item1 : item0.getDaydata()) {
                                HealthRecordDetailItemEntity healthRecordDetailItemEntity = new HealthRecordDetailItemEntity(moduleId, uid, item0.getDate(),
                                        item1.getDay(), item1.getHour(), item1.getVal());
                                healthRecordDetailItems.add(healthRecordDetailItemEntity);
                            }
                        }
                        // The server's code and msg are kept with the flat list. On failure, only
                        // the status is returned.
                        return new Result<List<HealthRecordDetailItemEntity>>(healthRecordResult.getCode(), healthRecordResult.getMsg(),
                                healthRecordDetailItems);
                    } else {
                        return new Result<List<HealthRecordDetailItemEntity>>(healthRecordResult.getCode(), healthRecordResult.getMsg());
                    }
                })
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 获取体检历史报告列表
     * @param memberId 患者 id
     * @param page 页号
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getMedicalReportList(String uid,
                                     String memberId,
                                     int page,
                                     BasePresenter.ResultCallback<List<MedicalReportEntity>> callback,
                                     ObservableTransformer<Result<List<MedicalReportEntity>>,Result<List<MedicalReportEntity>>> composeTransformer) {
        // page is signed as text. The medical report list goes to the callback unmapped through
        // applySchedulers.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        netService.queryMedicalReportList(uid, memberId, page, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }
    /**
     * 每日随访
     * @param memberId 患者 id
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void dailyFollowUp(String memberId,
                              String uid,
                              BasePresenter.ResultCallback<String> callback,
                              ObservableTransformer<Result<String>,Result<String>> composeTransformer) {
        // Signs member_id, uid, timestamp and apikey. The String result reaches the callback as
        // received.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("member_id", memberId);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        netService.dailyFollowUp(memberId, uid, timeStamp, apikey, sign)
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 随访反馈 RxObservable
     * @param followUpId 随访 id
     * @param feedback 反馈内容
     * @param uid 用户 id
     */
    public Observable<Result<String>> saveFollowUpFeedbackObservable(
            String followUpId,
            HashMap<String, String> feedback,
            String uid) {

        // Returns the Observable instead of subscribing, so nothing is sent until something
        // subscribes. Only subscribeOn(io) is applied here, which leaves transformers and delivery
        // threads to the subscriber. It computes its own timestamp and sign at call time.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("followup_id", followUpId);
        // Every entry of feedback is signed through addAll, and the same map is sent. Any keys put
        // into the map, such as intro and intro_img, are therefore covered by the sign.
        params.addAll(feedback);
        params.add("uid", uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());
        return netService.saveFollowUpFeedback(feedback, followUpId, uid, timeStamp, apikey, sign)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 随访反馈 ,有图
     * @param followUpId 随访 id
     * @param uid 用户 id
     * @param imgUrl 路径
     * @param imgTxt 反馈文本
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void uploadFollowUpFeedback(String followUpId,
                                         String uid,
                                         String imgTxt,
                                         List<String> imgUrl,
                                         BasePresenter.ResultCallback<String> callback,
                                         ObservableTransformer<Result<String>, Result<String>> composeTransformer) {
        // Two requests run in order. The images are uploaded first, and the feedback is saved with
        // the returned path only after a successful upload.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        // The upload sign covers is_multi 1, type 2, uid, timestamp and apikey. The same 1 and 2
        // are sent as text bodies through RequestParams.textBody, so the signed and sent numbers
        // must stay equal.
        params.addInt("is_multi", 1);
        params.addInt("type", 2);
        params.add("uid", ""+uid);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // Each signed text value is sent as its own multipart body. With OkHttp,
        // RequestBody.create with a null media type sends the text without a Content-Type.
        RequestBody uidBody = RequestBody.create(null, uid);
        RequestBody timestampBody = RequestBody.create(null, timeStamp);
        RequestBody apikeyBody = RequestBody.create(null, apikey);
        RequestBody signBody = RequestBody.create(null, sign);

        Map<String, RequestBody> fileParams = RequestParams.fileParts("image/*",
                "file", imgUrl);

        // flatMap waits for the upload Result and then switches to the save request. The caller's
        // transformer and callback see only the second request's Result on success.
        netService.upload(RequestParams.textBody(1), RequestParams.textBody(2), uidBody,
                fileParams, timestampBody, apikeyBody, signBody)
                .flatMap(new Function<Result<JsonObject>, Observable<Result<String>>>() {
                    @Override
                    public Observable<Result<String>> apply(Result<JsonObject> result) {
                        if (result.isSuccessful()) {
                            // The upload response's data must contain path. Its text is stored
                            // under intro_img, and imgTxt is stored under intro.
                            String path = result.getData().get("path").getAsString();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("intro_img", path);
                            map.put("intro", imgTxt);
                            // saveFollowUpFeedbackObservable reads a new timestamp and computes a
                            // new sign, so the upload and the save are signed independently.
                            return saveFollowUpFeedbackObservable(followUpId, map, uid);
                        } else {
                            // A failed upload becomes a Result<String> with the upload's code and
                            // msg. The callback sees the failure, and no save request is made.
                            return Observable.just(new Result<String>(result.getCode(), result.getMsg()));
                        }
                    }
                })
                .compose(applySchedulers(composeTransformer))
                .subscribe(toObserver(callback));
    }

    /**
     * 日饮食建议添加
     *
     * @param memberId 患者 id
     * @param calorie 卡路里
     * @param ymd 日期
     * @param advice 饮食建议
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void addDietFeedback(String uid,
                                String memberId,
                                String ymd,
                                String calorie,
                                String advice,
                                BasePresenter.ResultCallback<String> callback,
                                ObservableTransformer<Result<String>,Result<String>> composeTransformer) {
        // When advice is empty (null or ""), it is left out of the sign and sent as null. calorie
        // is signed and sent in both branches.
        if (TextUtils.isEmpty(advice)) {
            String timeStamp = CommonUtils.nowTimestamp();
            String apikey = CommonUtils.getAppId();

            RequestParams params = new RequestParams();
            params.add("uid", uid);
            params.add("member_id", memberId);
            params.add("ymd", ymd);
            params.add("calorie", calorie);
            params.add("timestamp", timeStamp);
            params.add("apikey", apikey);

            String sign = CommonUtils.md5WithSalt(params.toSignString());

            netService.addDietFeedback(uid, memberId, ymd, calorie, null, timeStamp, apikey, sign)
                    .compose(applySchedulers(composeTransformer))
                    .subscribe(toObserver(callback));
        } else {
            // advice is present, so it is signed after calorie and sent. The other keys match the
            // empty-advice branch.
            String timeStamp = CommonUtils.nowTimestamp();
            String apikey = CommonUtils.getAppId();

            RequestParams params = new RequestParams();
            params.add("uid", uid);
            params.add("member_id", memberId);
            params.add("ymd", ymd);
            params.add("calorie", calorie);
            params.add("advice", advice);
            params.add("timestamp", timeStamp);
            params.add("apikey", apikey);

            String sign = CommonUtils.md5WithSalt(params.toSignString());

            netService.addDietFeedback(uid, memberId, ymd, calorie, advice, timeStamp, apikey, sign)
                    .compose(applySchedulers(composeTransformer))
                    .subscribe(toObserver(callback));
        }
    }

    /**
     * 获取饮食历史记录
     *
     * @param memberId 患者 id
     * @param page 页数
     * @param callback 回调
     * @param composeTransformer 转换器
     */
    public void getDietRecordList(String uid,
                                  String memberId,
                                  int page,
                                  BasePresenter.ResultCallback<List<MultiItemEntity>> callback,
                                  ObservableTransformer<Result<List<MultiItemEntity>>,Result<List<MultiItemEntity>>> composeTransformer) {

        // page is signed as text. The diet history is grouped into top-level items with day sub
        // items, like the weight, step and sports histories.
        String timeStamp = CommonUtils.nowTimestamp();
        String apikey = CommonUtils.getAppId();

        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("member_id", memberId);
        params.add("page", ""+page);
        params.add("timestamp", timeStamp);
        params.add("apikey", apikey);

        String sign = CommonUtils.md5WithSalt(params.toSignString());

        // The map builds the grouped list. The thread placement afterwards matches the other
        // grouped histories: compose, subscribeOn(io), then observeOn(mainThread).
        netService.queryDietRecordList(uid, memberId, page, timeStamp, apikey, sign)
                .map(new Function<Result<List<DietRecordEntity>>, Result<List<MultiItemEntity>>>() {
                    @Override
                    public Result<List<MultiItemEntity>> apply(Result<List<DietRecordEntity>> result) {
                        if (result.isSuccessful()) {
                            List<MultiItemEntity> multiItemEntityList = new ArrayList<MultiItemEntity>();
                            for (DietRecordEntity item0 : result.getData()) {
                                // One top-level item per server date. Only these go into the
                                // returned list, and each carries its days as sub items.
                                DietHistoryRecordItemEntity lv0 = new DietHistoryRecordItemEntity(item0.getDate());
                                for (DietRecordEntity.DaydataBean item1 : item0.getDaydata()) {
                                    // Each diet day record keeps day and ymd.
                                    DietHistoryRecordItemEntity.DietDayRecord lv1 = new DietHistoryRecordItemEntity.DietDayRecord(item1.getDay(), item1.getYmd());
                                    lv0.addSubItem(lv1);
                                }
                                multiItemEntityList.add(lv0);
                            }
                            // The server's code and msg travel with the grouped list. On failure,
                            // only code and msg are returned, and data is not read.
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg(), multiItemEntityList);
                        } else {
                            return new Result<List<MultiItemEntity>>(result.getCode(), result.getMsg());
                        }
                    }
                })
                .compose(composeTransformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(toObserver(callback));
    }
}
