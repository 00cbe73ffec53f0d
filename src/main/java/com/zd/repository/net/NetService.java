package com.zd.repository.net;

import com.google.gson.JsonObject;

import com.zd.repository.entity.doctor.BillEntity;
import com.zd.repository.entity.doctor.ChangeAvatarResult;
import com.zd.repository.entity.doctor.ConsulationDetailEntity;
import com.zd.repository.entity.doctor.ConsulationHistoryRecordEntity;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.doctor.FollowUpDetailEntity;
import com.zd.repository.entity.doctor.FollowUpHistoryRecordEntity;
import com.zd.repository.entity.doctor.NewsDetailEntity;
import com.zd.repository.entity.doctor.NewsListEntity;
import com.zd.repository.entity.doctor.QualificationEntity;
import com.zd.repository.entity.doctor.StatusEntity;
import com.zd.repository.entity.doctor.SummaryEntity;
import com.zd.repository.entity.health.HealthRecordDetailEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureChartEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureDetailEntity;
import com.zd.repository.entity.health.bloodpressure.BloodPressureHistoryRecordsEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSuagrDetailEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSugarChartHistoryRecordEntity;
import com.zd.repository.entity.health.bloodsugar.BloodSugarHistoryRecordsEntity;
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
import com.zd.repository.entity.patient.SendMessageEntity;
import com.zd.repository.entity.sign.UserSignEntity;
import com.zd.repository.entity.work.TodayConsultEntity;
import com.zd.repository.entity.work.WaitFollowupEntity;
import com.zd.repository.entity.work.WorkbenchConsulationDetailEntity;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务
 */

public interface NetService {

    /**
     * 登录
     *
     * @param mobile    //手机号码
     * @param password  //密码
     * @param timestamp //时间戳
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docregister/dologin")
    Observable<Result<Doctor>> login(@Field("mobile") String mobile, @Field("password") String password, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 注册
     *
     * @param mobile
     * @param password
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docregister/doregister")
    Observable<Result<Doctor>> register(@Field("mobile") String mobile, @Field("password") String password, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 发送验证码
     *
     * @param type      1 注册或忘记密码的验证码,2 修改手机号码
     * @param mobile
     * @param timestamp
     * @param sign
     * @param apikey
     * @return
     */
    @FormUrlEncoded
    @POST("docregister/sendcode")
    Observable<Result<String>> sendCode(@Field("type") int type, @Field("mobile") String mobile, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("apikey") String apikey);

    /**
     * 验证验证码
     *
     * @param mobile
     * @param code
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docregister/verifycode")
    Observable<Result<String>> verifyCode(@Field("mobile") String mobile, @Field("code") String code, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 忘记密码
     *
     * @param mobile
     * @param password
     * @param code
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docregister/forgetpassword")
    Observable<Result<String>> forgetPwd(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 专家信息
     *
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/myintro")
    Observable<Result<SummaryEntity>> getDoctorSummary(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param speciality
     * @param work_exp
     * @param qualifications
     * @param honor
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 修改专家信息
     */
    @FormUrlEncoded
    @POST("doccenter/modifyintro")
    Observable<Result<String>> modifyDoctorSummary(@Field("speciality") String speciality, @Field("work_exp") String work_exp, @Field("qualifications") String qualifications, @Field("honor") String honor, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 上传图片(多图上传)
     *
     * @param isMulti   true 为多图
     * @param type      1代表图片 2代表的视频 3代表的音频
     * @param uid
     * @param pandas
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @Multipart
    @POST("pub/upload")
    Observable<Result<JsonObject>> upload(@Part("is_multi") RequestBody isMulti, @Part("type") RequestBody type, @Part("uid") RequestBody uid, @PartMap Map<String, RequestBody> pandas, @Part("timestamp") RequestBody timestamp, @Part("apikey") RequestBody apikey, @Part("sign") RequestBody sign);

    /**
     * 修改头像
     *
     * @param uid
     * @param keyName
     * @param avatar
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @Multipart
    @POST("doccenter/modify")
    Observable<Result<ChangeAvatarResult>> changeAvatar(@Part("uid") RequestBody uid, @Part("key_name") RequestBody keyName, @Part MultipartBody.Part avatar, @Part("timestamp") RequestBody timestamp, @Part("apikey") RequestBody apikey, @Part("sign") RequestBody sign);

    /**
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 退出登录
     */
    @FormUrlEncoded
    @POST("doccenter/loginout")
    Observable<Result<String>> logout(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param uid
     * @param keyName
     * @param valName
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 修改医生信息
     */
    @FormUrlEncoded
    @POST("doccenter/modify")
    Observable<Result<String>> modifyDoctorInfo(@Field("uid") String uid, @Field("key_name") String keyName, @Field("val_name") String valName, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 获取账户
     */
    @FormUrlEncoded
    @POST("doccenter/account")
    Observable<Result<JsonObject>> getAccount(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param money     提现金额
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 提现
     */
    @FormUrlEncoded
    @POST("doccenter/dowithdrawal")
    Observable<Result<JsonObject>> withDrawals(@Field("money") String money, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 消费明细
     */
    @FormUrlEncoded
    @POST("doccenter/consumerecord")
    Observable<Result<List<BillEntity>>> getBill(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 资质
     */
    @FormUrlEncoded
    @POST("doccenter/qualification")
    Observable<Result<QualificationEntity>> getQualification(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 资质图片
     */
    @FormUrlEncoded
    @POST("doccenter/certificationimg")
    Observable<Result<List<String>>> getQualificationImages(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 获取医生的状态
     */
    @FormUrlEncoded
    @POST("doccenter/extradata")
    Observable<Result<StatusEntity>> getDoctorCenterStatus(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param uid       医生id
     * @param member_id 患者id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 挂起/结束患者服务
     */
    @FormUrlEncoded
    @POST("doccenter/hanging")
    Observable<Result<String>> hanging(@Field("uid") String uid, @Field("member_id") String member_id, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 设置单次咨询价格
     *
     * @param price     金额
     * @param type      1图文 2视频 3电话
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/singleprice")
    Observable<Result<String>> setConsulationPrice(@Field("price") String price, @Field("type") int type, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 我的随访(图文跟电话随访)
     *
     * @param page      分页
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/followuprecord")
    Observable<Result<List<FollowUpHistoryRecordEntity>>> getHistoryFollowUpRecords(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 历史的单次图文跟历史电话点击跳转详情接口
     *
     * @param followup_id 单次随访的id
     * @param uid         医生的id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/followupdetail")
    Observable<Result<FollowUpDetailEntity>> getFollowUpDetail(@Field("followup_id") String followup_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 设置单次电话价格或者指定图文随访价格
     *
     * @param price
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/setfollowupprice")
    Observable<Result<String>> setFollowUpPrice(@Field("price") String price, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param price
     * @param plantype  2 定性指标 3情绪管理
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 设置某一项服务包的语音随访的价格
     */
    @FormUrlEncoded
    @POST("doccenter/setfollowupprice")
    Observable<Result<String>> setFollowUpPrice(@Field("price") String price, @Field("plantype") String plantype, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 给患者指定随访定制的项目--服务价格设置接口
     *
     * @param uid
     * @param plantype          //2 定性指标 3 情绪管理
     * @param followup_price    //指定图文随访价格
     * @param access_frequency  //定性指标和情绪管理随访次数
     * @param service_time      //服务时长
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/firstopenplan")
    Observable<Result<String>> setFirstOpenPlan(@Field("uid") String uid, @Field("plantype") String plantype, @Field("followup_price") String followup_price, @Field("access_frequency") String access_frequency, @Field("service_time") String service_time, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);




    /**
     *  当前月汇总的签约患者+历史签约的患者的总数量汇总
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/signpatient")
    Observable<Result<List<PatientSummaryEntity>>> getSignedUsers(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取固定调用频次、固定频次开启模式、时间章节
     *
     * @param uid
     * @param type
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/frequencyortime")
    Observable<Result<List<String>>> getServicePlansFrequencyOrTime(@Field("uid") String uid, @Field("type") String type, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 服务包的开关
     *
     * @param plantype  1 免费提问随访 2 定性指标 3 情绪管理
     * @param type
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/openorcloseplan")
    Observable<Result<String>> changeServicePlanStatus(@Field("plantype") int plantype, @Field("type") int type, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 设置固定频次以及固定周期时间
     *
     * @param uid
     * @param plantype  1 免费问诊 2定性指标随访 3.情绪管理
     * @param type      类型 0 频次 或1 周期
     * @param val       对应的值
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("doccenter/setfrequencyortime")
    Observable<Result<String>> setFrequencyOrTime(@Field("uid") String uid, @Field("plantype") String plantype, @Field("type") String type, @Field("val") String val, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);



    /**
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 获取每个服务包对应的随访价格
     */
    @FormUrlEncoded
    @POST("doccenter/serviceplan")
    Observable<Result<JsonObject>> getServicePlans(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param uid
     * @param plantype
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 获取服务包
     */
    @FormUrlEncoded
    @POST("doccenter/serviceplandetail")
    Observable<Result<JsonObject>> getServicePlansDetails(@Field("uid") String uid, @Field("plantype") String plantype, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 分页获取服务过患者
     *
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/servicepatient")
    Observable<Result<List<PatientSummaryEntity>>> getServicePatients(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param page
     * @param uid       医生id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 分页获取签约患者
     */
    @FormUrlEncoded
    @POST("docpatientmanage/signpatient")
    Observable<Result<List<PatientSummaryEntity>>> getSignedPatients(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 修改患者备注
     *
     * @param member_id 患者id
     * @param remark    备注
     * @param uid       医生id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/saveremark")
    Observable<Result<String>> modifyPatientRemark(@Field("member_id") String member_id, @Field("remark") String remark, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param memberId
     * @param health_plan_id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 获取患者的健康计划详情
     */
    @FormUrlEncoded
    @POST("docpatientmanage/healthplandetail")
    Observable<Result<HealthPlanDetailEntity>> getHealthPlanDetail(@Field("member_id") String memberId, @Field("health_plan_id") String health_plan_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param memberId
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 查询最近一次通话的状态
     */
    @FormUrlEncoded
    @POST("docpatientmanage/lastcall")
    Observable<Result<JsonObject>> getLastCallStatus(@Field("member_id") String memberId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id
     * @param module_id
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 查询健康记录详情
     */
    @FormUrlEncoded
    @POST("docpatientmanage/healthrecorddetail")
    Observable<Result<List<HealthRecordDetailEntity>>> getHealthRecordDetail(@Field("member_id") String member_id, @Field("module_id") int module_id, @Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param type
     * @param memberId
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 患者档案
     */
    @FormUrlEncoded
    @POST("docpatientmanage/patientfiles")
    Observable<Result<JsonObject>> getPatientArchives(@Field("type") int type, @Field("member_id") String memberId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id 患者id
     * @param page      分页
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 血压的历史数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/bloodpressurerecord")
    Observable<Result<List<BloodPressureHistoryRecordsEntity>>> getBloodPressHistoryRecords(@Field("member_id") String member_id, @Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id 患者id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 血压的历史表格数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/bloodpressuretabledata")
    Observable<Result<List<BloodPressureChartEntity>>> getBloodPressureChartHistoryRecords(@Field("member_id") String member_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param memberId
     * @param bid
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 查询血压的详情数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/bloodpressuredetail")
    Observable<Result<BloodPressureDetailEntity>> getBloodPressureValue(@Field("member_id") String memberId, @Field("bid") String bid, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id 患者id
     * @param page      分页
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 血糖的历史数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/bloodsugarrecord")
    Observable<Result<List<BloodSugarHistoryRecordsEntity>>> getBloodSugarHistoryRecords(@Field("member_id") String member_id, @Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param member_id 患者id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 血糖的历史表格数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/bloodsugartabledata")
    Observable<Result<BloodSugarChartHistoryRecordEntity>> getBloodSugarChartHistoryRecords(@Field("member_id") String member_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id
     * @param sid
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 查询血糖的详情数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/bloodsugardetail")
    Observable<Result<BloodSuagrDetailEntity>> getBloodSuagrDetailData(@Field("member_id") String member_id, @Field("sid") String sid, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id 患者id
     * @param page      分页
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 胎心的历史数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/fetalheartrecord")
    Observable<Result<List<FetalHeartHistoryRecordEntity>>> getFetalHeartHistoryRecords(@Field("member_id") String member_id, @Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id 患者id
     * @param fid
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 查询胎心的详情数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/fetalheartdetail")
    Observable<Result<FetalHeartDetailEntity>> getFetalHeartDetail(@Field("member_id") String member_id, @Field("fid") String fid, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 历史咨询记录
     */
    @FormUrlEncoded
    @POST("doccenter/consultrecord")
    Observable<Result<List<ConsulationHistoryRecordEntity>>> getHistoryConsulationRecords(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param consult_id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 获取医患的咨询的详情数据
     */
    @FormUrlEncoded
    @POST("doccenter/consultdetail")
    Observable<Result<ConsulationDetailEntity>> getConsulationDetail(@Field("consult_id") String consult_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id 患者id
     * @param page      分页
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 患者的历史咨询记录
     */
    @FormUrlEncoded
    @POST("docpatientmanage/consultrecord")
    Observable<Result<List<ConsulationHistoryRecordEntity>>> getPatientHistoryConsulationRecords(@Field("member_id") String member_id, @Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id  患者id
     * @param consult_id 咨询id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 患者的咨询详情数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/consultdetail")
    Observable<Result<ConsulationDetailEntity>> getPatientConsulationDetail(@Field("member_id") String member_id, @Field("consult_id") String consult_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id 患者id
     * @param page      分页
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 患者的历史随访记录
     */
    @FormUrlEncoded
    @POST("docpatientmanage/followuprecord")
    Observable<Result<List<FollowUpHistoryRecordEntity>>> getPatientHistoryFollowUpRecords(@Field("member_id") String member_id, @Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param member_id   患者id
     * @param followup_id 随访id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 患者的随访详情数据
     */
    @FormUrlEncoded
    @POST("docpatientmanage/followupdetail")
    Observable<Result<FollowUpDetailEntity>> getPatientFollowUpDetail(@Field("member_id") String member_id, @Field("followup_id") String followup_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 工作台的今日咨询列表
     */
    @FormUrlEncoded
    @POST("docworkbench/todayconsult")
    Observable<Result<List<TodayConsultEntity>>> getTodayConsulation(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 工作台的待随访列表
     */
    @FormUrlEncoded
    @POST("docworkbench/waitfollowup")
    Observable<Result<List<WaitFollowupEntity>>> getWaitFollowup(@Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param consultId
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 工作台的详情页
     */
    @FormUrlEncoded
    @POST("docworkbench/consultdetail")
    Observable<Result<WorkbenchConsulationDetailEntity>> getWorkbenchConsulationDetail(@Field("consult_id") int consultId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * @param consultId
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 回呼应
     */
    @FormUrlEncoded
    @POST("docworkbench/consultvoice")
    Observable<Result<String>> replyCallConsulation(@Field("consult_id") int consultId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 发送消息
     *
     * @param member_id
     * @param content
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/sendmsgtopatient")
    Observable<Result<String>> sendMessage(@Field("member_id") String member_id, @Field("content") String content, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 分页获取发送给患者的消息内容
     *
     * @param member_id
     * @param page
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/sendmsg")
    Observable<Result<SendMessageEntity>> displayMessageContent(@Field("member_id") String member_id, @Field("page") int page, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 每日语音随访
     *
     * @param member_id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/dailyvoice")
    Observable<Result<String>> dailyFollowUp(@Field("member_id") String member_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 获取食谱的饮食记录
     *
     * @param uid
     * @param member_id
     * @param page
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/foodrecord")
    Observable<Result<List<DietRecordEntity>>> queryDietRecordList(@Field("uid") String uid, @Field("member_id") String member_id, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 按照某一个那天饮食记录
     *
     * @param uid
     * @param member_id
     * @param ymd
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/dayfoodrecord")
    Observable<Result<JsonObject>> queryDietRecordWithDay(@Field("uid") String uid, @Field("member_id") String member_id, @Field("ymd") String ymd, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 对某一天的饮食记录，添加反馈信息
     *
     * @param uid
     * @param member_id
     * @param ymd
     * @param calorie
     * @param advice
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/addtodaycalorie")
    Observable<Result<String>> addDietFeedback(@Field("uid") String uid, @Field("member_id") String member_id, @Field("ymd") String ymd, @Field("calorie") String calorie, @Field("advice") String advice, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 查询体检报告记录
     *
     * @param uid
     * @param member_id
     * @param page
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/memberexaminrecord")
    Observable<Result<List<MedicalReportEntity>>> queryMedicalReportList(@Field("uid") String uid, @Field("member_id") String member_id, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 查询运动记录
     *
     * @param uid
     * @param member_id
     * @param page
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/sportsrecord")
    Observable<Result<List<SportsRecordEntity>>> querySportsRecordList(@Field("uid") String uid, @Field("member_id") String member_id, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 按照某一天查询运动记录
     *
     * @param uid
     * @param member_id
     * @param ymd
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/daysportsrecord")
    Observable<Result<List<SportsDayRecordEntity>>> querySportsRecordWithDay(@Field("uid") String uid, @Field("member_id") String member_id, @Field("ymd") String ymd, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 对某一条运动记录，添加反馈信息
     *
     * @param uid
     * @param member_id
     * @param sportid
     * @param advice
     * @param label
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/addsportrecordadvice")
    Observable<Result<String>> addSportsRecordFeedback(@Field("uid") String uid, @Field("member_id") String member_id, @Field("sportid") String sportid, @Field("advice") String advice, @Field("label") String label, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 查询历史步数记录
     *
     * @param uid
     * @param member_id
     * @param page
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/historysteps")
    Observable<Result<List<StepRecordEntity>>> queryStepRecordList(@Field("uid") String uid, @Field("member_id") String member_id, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 历史步数的表格数据
     *
     * @param uid
     * @param member_id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/historystepstabledata")
    Observable<Result<List<StepChartEntity>>> queryStepChartList(@Field("uid") String uid, @Field("member_id") String member_id, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 查询体重的历史记录
     *
     * @param uid
     * @param member_id
     * @param page
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/weightrecord")
    Observable<Result<List<WeightRecordEntity>>> queryWeightRecordList(@Field("uid") String uid, @Field("member_id") String member_id, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * @param feedback
     * @param followup_id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 保存随访
     */
    @FormUrlEncoded
    @POST("docpatientmanage/savefeedback")
    Observable<Result<String>> saveFollowUpFeedback(@FieldMap HashMap<String, String> feedback, @Field("followup_id") String followup_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 服务随访       患者档案里面的服务随访
     *
     * @param member_id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docpatientmanage/healthplanvoice")
    Observable<Result<String>> serviceFollowUp(@Field("member_id") String member_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


    /**
     * 获取个体随访信息
     *
     * @param member_id
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return 获取个体随访信息
     */
    @FormUrlEncoded
    @POST("docpatientmanage/aftervoicefollowup")
    Observable<Result<PartFollowUpDetailEntity>> getPartFollowUpDetail(@Field("member_id") String member_id, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取消息列表
     *
     * @param uid       医生的id
     * @param timestamp 时间戳
     * @param apikey    apikey
     * @param sign      sign
     * @return 消息列表
     */
    @FormUrlEncoded
    @POST("doccenter/message")
    Observable<Result<List<NewsListEntity>>> getNewsList(@Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 获取消息详情
     *
     * @param uid       医生的id
     * @param timestamp 时间戳
     * @param apikey    apikey
     * @param sign      sign
     * @return 消息详情
     */
    @FormUrlEncoded
    @POST("doccenter/messagedetail")
    Observable<Result<NewsDetailEntity>> getNewsDetail(@Field("uid") String uid, @Field("sendtype") int sendtype, @Field("sender_id") String sender_id, @Field("page") int page, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 上传个推clientId
     *
     * @param id        clientId
     * @param type      1--> 医生  2--> 系统管理员
     * @param uid
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("pub/savegtclientid")
    Observable<Result<String>> uploadGetuiClientId(@Field("clientid") String id, @Field("type") int type, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 个推通知用户接通视频建立视频通话
     *
     * @param memberId  会员id
     * @param uid       医生id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docworkbench/getuitomember")
    Observable<Result<String>> notifyVideoConsulationByGetui(@Field("member_id") String memberId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 医生提交视频通话时长
     *
     * @param duration  视频通话时长
     * @param consultId 工作台id
     * @param uid       医生id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docworkbench/videocallback")
    Observable<Result<JsonObject>> uploadVideoConsulationDuration(@Field("duration") long duration, @Field("consult_id") int consultId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);

    /**
     * 通知服务器医生发起视频通话
     *
     * @param memberId  会员id
     * @param uid       医生id
     * @param timestamp
     * @param apikey
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("docworkbench/getusersign")
    Observable<Result<UserSignEntity.DataModel>> notifyVideoConsulationGetUserSign(@Field("member_id") String memberId, @Field("uid") String uid, @Field("timestamp") String timestamp, @Field("apikey") String apikey, @Field("sign") String sign);


}
