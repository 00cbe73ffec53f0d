/*
 * Holds one NetService supplied at construction and hands it out through a getter, next to a table
 * of static int constants: three result codes, two codes in the 0x11xx range and a long list of
 * NET_ request identifiers starting at 0xff00. The class has no other state and no behaviour, and
 * the constants need no instance. The three groups (0 to 2, 0x1101 to 0x1102, and 0xff00 upward)
 * do not overlap, so one int can be tested against all of them without ambiguity.
 */
package com.zd.repository;

import com.zd.repository.net.NetService;

public class RepositoryManager {
    /**
     * Assigned only in the constructor and never changed, so every getNetService call on one
     * instance returns the same reference, including null if null was passed in.
     */
    private NetService mNetService;

    /**
     * Stores the argument as given with no null check, so a null service only shows up when a
     * caller uses what getNetService returns.
     */
    public RepositoryManager(NetService service) {
        mNetService = service;
    }

    public NetService getNetService() {
        return mNetService;
    }

    /**
     * Outcome codes are the consecutive values 0, 1 and 2, below every other constant in this
     * class.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL = 1;
    public static final int RESULT_ERROR = 2;

    /**
     * These two share the 0x11 high byte and differ only in the low byte (0x01 and 0x02), which
     * keeps them clear of the NET_ codes.
     */
    public static final int OTHER_WAIT_FOR_CONSULATION_INTERVAL = 0x1101;
    public static final int OTHER_WAIT_FOR_CONSULATION_END = 0x1102;

    /**
     * Each NET_ value below is distinct, but they are not declared in numeric order. For example,
     * 0xff11 comes before 0xff0e, and 0xff1b before 0xff1a. Scan the whole list, including the
     * groups after 0xff70, before choosing a value for a new request, because a repeated number
     * would make two requests equal wherever they are compared as ints.
     */
    public static final int NET_LOGIN = 0xff00;
    public static final int NET_REGISTER = 0xff01;
    public static final int NET_SEND_CODE = 0xff02;
    public static final int NET_VERIFY_CODE = 0xff03;
    public static final int NET_MODIFY_USER_PWD = 0xff04;
    public static final int NET_CHANGE_USER_AVATAR = 0xff05;
    public static final int NET_MODIFY_USER_INFO = 0xff06;
    public static final int NET_GET_HISTORY_CONSULATION_RECORDS = 0xff07;
    public static final int NET_GET_HISTORY_FOLLOW_UP_RECORDS = 0xff08;
    public static final int NET_GET_CONSULATION_DETAIL = 0xff09;
    public static final int NET_GET_FOLLOW_UP_DETAIL = 0xff0a;
    public static final int NET_MODIFY_DOCTOR_SUMMARY = 0xff0b;
    public static final int NET_GET_QUALIFICATION = 0xff0c;
    public static final int NET_UPLOAD_QUALIFICATION_CARDS = 0xff0d;
    public static final int NET_BIND_ALIPAY = 0xff11;
    public static final int NET_GET_ACCOUNT = 0xff0e;
    public static final int NET_GET_BILL = 0xff0f;
    public static final int NET_WITH_DRAWALS = 0xff10;
    public static final int NET_WILDDOG_LOGIN = 0xff12;
    public static final int NET_GET_DOCTOR_SUMMARY = 0xff13;
    public static final int NET_GET_QUALIFICATION_VERIFY_STATUS = 0xff14;
    public static final int NET_GET_SERVICE_PLANS = 0xff15;
    public static final int NET_CHANGE_SERVICE_PLAN_STATUS = 0xff16;
    public static final int NET_SET_CONSULATION_PRICE = 0xff17;
    public static final int NET_SET_FOLLOW_UP_PRICE = 0xff18;
    public static final int NET_GET_QUALIFICATION_IMAGES = 0xff19;
    public static final int NET_GET_SERVICE_PATIENTS = 0xff1b;
    public static final int NET_GET_SIGNED_PATIENTS = 0xff1a;
    public static final int NET_GET_PATIENT_ARCHIVES = 0xff1c;
    public static final int NET_OBTAIN_BLOOD_PRESSURE_HISTORY_RECORDS = 0xff1d;
    public static final int NET_OBTAIN_BLOOD_PRESSURE_CHART_HISTORY_RECORDS = 0xff1e;
    public static final int NET_OBTAIN_BLOOD_PRESSURE_VALUE = 0xff1f;
    public static final int NET_GET_PATIENT_HISTORY_CONSULATION_RECORDS = 0xff20;
    public static final int NET_GET_PATIENT_HISTORY_FOLLOW_UP_RECORDS = 0xff21;
    public static final int NET_OBTAIN_BLOOD_SUGAR_HISTORY_RECORDS = 0xff22;
    public static final int NET_OBTAIN_BLOOD_SUGAR_CHART_HISTORY_RECORDS = 0xff23;
    public static final int NET_OBTAIN_BLOOD_SUGAR_DETAL_DATA = 0xff24;
    public static final int NET_OBTAIN_FETAL_HEART_HISTORY_RECORDS = 0xff25;
    public static final int NET_OBTAIN_FETAL_HEART_DETAIL = 0xff26;
    public static final int NET_GET_HEALTH_PLAN_DETAIL = 0xff27;
    public static final int NET_DAIL_FOLLOW_UP = 0xff28;
    public static final int NET_SERVICE_FOLLOW_UP = 0xff29;
    public static final int NET_MODIFY_PATIENT_REMARK = 0xff2a;
    public static final int NET_OBTAIN_HEALTH_DATA_DETAIL = 0xff2b;
    public static final int NET_GET_HEALTH_RECORD_DETAIL = 0xff2c;
    public static final int NET_GET_PART_FOLLOW_UP_DETAIL = 0xff2d;
    public static final int NET_SAVE_FOLLOW_UP_FEEDBACK = 0xff2e;
    public static final int NET_GET_WORKBENCH_CONSULATION_DETAIL = 0xff2f;
    public static final int NET_REPLY_CALL_CONSULATION = 0xff30;
    public static final int NET_GET_TODAY_CONSULT = 0xff32;
    public static final int NET_GET_WAIT_FOLLOW_UP = 0xff33;
    public static final int NET_UPLOAD_VIDEO_CONSULATION_DURATION = 0xff31;
    public static final int NET_NOTIFY_VIDEO_CONSULATION_USERSIGN = 0xff36;
    public static final int NET_LOGOUT = 0xff35;
    public static final int NET_GET_SIGNED_USERS = 0xff37;
    public static final int NET_OBTAIN_LEVEL_INTEGRAL = 0xff38;
    public static final int NET_GET_NEWS_LIST = 0xff39;
    public static final int NET_GET_NEWS_DETAIL = 0xff3a;
    public static final int NET_MESSAGE_CONTENT_DISPLAY = 0xff3b;
    public static final int NET_SEND_MESSAGE = 0xff3c;
    public static final int NET_TENCENT_VIDEO_BUZZ_OFF = 0xff41;
    public static final int NET_NOTIFY_VIDEO_CONSULATION_BY_GETUI = 0xff4a;
    public static final int NET_GET_SERVICE_PLANS_DETAILS = 0xff70;
    public static final int NET_GET_SERVICE_PLANS_FREQUEN = 0xff71;
    public static final int NET_SET_SERVICE_PLANS_FREQUEN_OR_TIME = 0xff72;
    public static final int NET_GET_SERVICE_PLANS_TIME=0xff73;
    public static final int NET_GET_SERVICE_PLANS_FIRST_OPEN=0xff74;
    /**
     * This run is declared as 0xff84, 0xff85, 0xff83, then drops back to 0xff6a through 0xff6c,
     * which sit below the 0xff70 group above.
     */
    public static final int NET_STEP_RECORDS = 0xff84;
    public static final int NET_STEP_CHART_RECORDS = 0xff85;
    public static final int NET_WEIGHT_RECORDS = 0xff83;
    public static final int NET_DIET_RECORDS = 0xff6a;
    public static final int NET_DIET_DAY_RECORDS = 0xff6b;
    public static final int NET_DIET_DAY_RECORDS_FEEDBACK = 0xff6c;

    //方案session接口
    public static final int NET_SPORTS_RECORDS = 0xff90;        // 运动列表
    public static final int NET_SPORTS_DAY_RECORDS = 0xff91;    // 运动-单日详情
    public static final int NET_SPORTS_DAY_RECORDS_FEEDBACK = 0xff92;    // 运动-单日反馈
    public static final int NET_MEDICAL_REPORT = 0xff97;    // 化验
}
