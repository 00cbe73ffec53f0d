/*
 * Holds one row of the patient archive list, where itemType tells what kind of payload the generic
 * item field holds. The payload can be patient info, a health plan, a main or other module, a
 * physical module, or a label string. The typed getters cast item to the matching class, so
 * calling the wrong one throws ClassCastException. The nested classes with SerializedName fields
 * take JSON keys that differ from their field names when read by Gson. The two-argument
 * constructor sends its string to patientId for follow-up rows and to item otherwise, which is how
 * label rows get their text.
 */
package com.zd.yuyidoctor.mvp.view.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class PatientArchivesItemEntity implements MultiItemEntity {

    /**
     * Each constant names a row kind and decides which getter below is valid for item.
     */
    public static final int PATIENT_INFO = 0;//基本信息
    public static final int FOLLOW_UP = 1;//随访
    public static final int HEALTH_PLANS = 2;//健康方案
    public static final int MEASURE_DATA = 3;//健康测量数据
    public static final int HEALTH_DATA = 4;//健康数据,体征数据
    public static final int PHYSICAL_DATA = 5;//体格数据
    public static final int LABEL = 6;

    private int itemType;
    /**
     * The class held here depends on itemType, for example a String for LABEL and a PatientInfo
     * for PATIENT_INFO.
     */
    private Object item;
    private String patientId;

    /**
     * A health plan entry whose id is read from the datamodule_id key.
     */
    public static class HealthPlan {

        @SerializedName("datamodule_id")
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A measured module value with its name, unit and abnormal flag, read from JSON keys
     * datamodule_id and module_val.
     */
    public static class MainModule {

        @SerializedName("datamodule_id")
        private int id;
        private String name;
        @SerializedName("module_val")
        private String value;
        private String unit;
        private int unusual;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public int getUnusual() {
            return unusual;
        }

        public String getValue() {
            return value;
        }

        /**
         * Only 1 counts as abnormal; 0 and any other number read as normal.
         */
        public boolean isUnusual() {
            return unusual == 1;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUnusual(int unusual) {
            this.unusual = unusual;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Same fields and JSON keys as MainModule, but a separate class, so getMainModule and
     * getOtherModule cast to different types.
     */
    public static class OtherModule {
        @SerializedName("datamodule_id")
        private int id;
        private String name;
        @SerializedName("module_val")
        private String value;
        private String unit;
        private int unusual;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUnit() {
            return unit;
        }

        public int getUnusual() {
            return unusual;
        }

        public String getValue() {
            return value;
        }

        /**
         * As with MainModule, only unusual equal to 1 is abnormal.
         */
        public boolean isUnusual() {
            return unusual == 1;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUnusual(int unusual) {
            this.unusual = unusual;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * An entry pointing to another page, chosen by nextPage; only steps or weight is set,
     * depending on that page.
     */
    public static class PhysicalModule{
        /**
         * 1:饮食 2:计步 3:体重 4:运动 5:体检档案
         */
        public static final int DIET = 1;
        public static final int STEP = 2;
        public static final int WEIGHT = 3;
        public static final int SPORT = 4;
        public static final int MEDICAL_REPORT = 5;

        private int nextPage;
        private String steps;
        private String name;
        private String weight;

        /**
         * This form sets no value, so both getSteps and getWeight return null.
         */
        public PhysicalModule(int nextPage,String name){
            this.nextPage = nextPage;
            this.name = name;
        }

        public PhysicalModule(int nextPage,String value,String name){
            this.nextPage = nextPage;
            this.name = name;
            // STEP stores the value as steps, and any other page stores it as weight: (STEP,
            // "8000", name) gives getSteps "8000" and getWeight null.
            if(nextPage == STEP){
                this.steps = value;
            }else{
                this.weight = value;
            }
        }

        public String getName() {
            return name;
        }

        public int getNextPage() {
            return nextPage;
        }

        public String getSteps() {
            return steps;
        }

        public String getWeight() {
            return weight;
        }


    }

    /**
     * Basic patient details, with name read from the nickname key and avatar from head_pic.
     */
    public static class PatientInfo {

        @SerializedName("nickname")
        private String name;
        @SerializedName("head_pic")
        private String avatar;
        private int sex;
        private String age;

        private String height;

        /**
         * 用户id
         */
        private String id;

        /**
         * 患者备注
         */
        private String remark;


        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getSex() {
            return sex;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public PatientArchivesItemEntity(int itemType, String patientId) {
        this.itemType = itemType;
        // Follow-up rows keep the string as patientId; every other type stores it in item, so
        // getLabel returns it for LABEL rows.
        if(itemType == FOLLOW_UP){
            this.patientId = patientId;
        }else{
            this.item = patientId;
        }
    }

    public HealthPlan getHealthPlan() {
        return (HealthPlan)item;
    }

    public Object getItem() {
        return item;
    }

    /**
     * Valid for rows built through the two-argument constructor with a non-follow-up type, where
     * item is the passed string.
     */
    public String getLabel() {
        return (String)item;
    }

    public MainModule getMainModule() {
        return (MainModule)item;
    }

    public OtherModule getOtherModule() {
        return (OtherModule)item;
    }

    public String getPatientId() {
        return patientId;
    }

    public PatientInfo getPatientInfo() {
        return (PatientInfo)item;
    }

    public PhysicalModule getPhysicalModule() {
        return (PhysicalModule)item;
    }

    /**
     * Replacing item does not change itemType, so the two must be kept in step for the typed
     * getters to cast correctly.
     */
    public void setItem(Object item) {
        this.item = item;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Stores the type, id and payload exactly as given, with no routing by type.
     */
    public PatientArchivesItemEntity(int itemType, String patientId, Object object) {
        this.itemType = itemType;
        this.patientId = patientId;
        this.item = object;
    }
}
