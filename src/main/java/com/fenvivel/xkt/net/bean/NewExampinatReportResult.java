/*
 * Holds an examination report response whose biz, an ExampinatReportBean, has one slot for each of
 * ten measurement sections, from blood pressure to BMI. Each section class keeps every value,
 * numeric ones included, as a String defaulting to "". Each also repeats the advice, cid,
 * conclusion, merId and uploadTime fields. The slots and biz itself start null, so a caller reads
 * biz, then a section, then its strings, checking for null at the first two steps. No setter
 * validates, copies or derives anything; values are stored exactly as passed.
 */
package com.fenvivel.xkt.net.bean;

import java.io.Serializable;

public class NewExampinatReportResult extends BaseData {

    /**
     * Null until setBiz is called; getBiz returns whatever reference was last stored.
     */
    private ExampinatReportBean biz;

    public ExampinatReportBean getBiz() {
        return biz;
    }

    public void setBiz(ExampinatReportBean biz) {
        this.biz = biz;
    }

    /**
     * Container for the ten sections, where a null slot means that section was never set. Unlike
     * the section classes, it does not implement Serializable, so Java serialization applies to
     * each section object, not to this container.
     */
    public static class ExampinatReportBean {
        /**
         * Every slot starts null, so a report with only some sections set leaves the rest null
         * rather than holding empty objects.
         */
        private BloodPressure bloodPressure = null;
        private BodyFat bodyFat = null;
        private BloodOxygen bloodOxygen = null;
        private Electrocardiogram electrocardiogram = null;
        private WaistHipRatio waistHipRatio = null;
        private Temperature temperature = null;
        private Cholesterol cholesterol = null;
        private UricAcid uricAcid = null;
        private BloodGlucose bloodGlucose = null;
        private Bmi bmi = null;

        /**
         * Returns the stored reference or null, so callers must check first:
         * getBloodPressure().getSbp() throws NullPointerException when the slot is unset.
         */
        public BloodPressure getBloodPressure() {
            return bloodPressure;
        }

        /**
         * Stores the reference as given; passing null clears the section again.
         */
        public void setBloodPressure(BloodPressure bloodPressure) {
            this.bloodPressure = bloodPressure;
        }

        public BodyFat getBodyFat() {
            return bodyFat;
        }

        public void setBodyFat(BodyFat bodyFat) {
            this.bodyFat = bodyFat;
        }

        /**
         * Returns the section or null; the reading itself is getBoValue(), read after the null
         * check.
         */
        public BloodOxygen getBloodOxygen() {
            return bloodOxygen;
        }

        public void setBloodOxygen(BloodOxygen bloodOxygen) {
            this.bloodOxygen = bloodOxygen;
        }

        /**
         * Returns the section object, whose own getElectrocardiogram returns a String field of the
         * same name, so the chained call is getElectrocardiogram().getElectrocardiogram().
         */
        public Electrocardiogram getElectrocardiogram() {
            return electrocardiogram;
        }

        public void setElectrocardiogram(Electrocardiogram electrocardiogram) {
            this.electrocardiogram = electrocardiogram;
        }

        /**
         * Returns the section object; the ratio string comes from calling getWaistHipRatio() again
         * on that object.
         */
        public WaistHipRatio getWaistHipRatio() {
            return waistHipRatio;
        }

        public void setWaistHipRatio(WaistHipRatio waistHipRatio) {
            this.waistHipRatio = waistHipRatio;
        }

        public Temperature getTemperature() {
            return temperature;
        }

        public void setTemperature(Temperature temperature) {
            this.temperature = temperature;
        }

        public Cholesterol getCholesterol() {
            return cholesterol;
        }

        public void setCholesterol(Cholesterol cholesterol) {
            this.cholesterol = cholesterol;
        }

        /**
         * Needs a null check as with every slot: a report with only blood pressure set still
         * returns null here.
         */
        public UricAcid getUricAcid() {
            return uricAcid;
        }

        public void setUricAcid(UricAcid uricAcid) {
            this.uricAcid = uricAcid;
        }

        /**
         * Returns the report's glucose section, a different type from the beans in NewGluResult;
         * values do not convert between them automatically.
         */
        public BloodGlucose getBloodGlucose() {
            return bloodGlucose;
        }

        public void setBloodGlucose(BloodGlucose bloodGlucose) {
            this.bloodGlucose = bloodGlucose;
        }

        /**
         * Returns the Bmi section object; the BMI string itself is Bmi.getBmi(), so the value is
         * getBmi().getBmi() on the container.
         */
        public Bmi getBmi() {
            return bmi;
        }

        public void setBmi(Bmi bmi) {
            this.bmi = bmi;
        }
    }

    /**
     * 血压
     */
    public static class BloodPressure implements Serializable {
        /**
         * Every field in this section is a String defaulting to "", so an unset reading reads back
         * as "" rather than null. Serializing the object writes nothing but Strings.
         */
        private String advice = "";        // 医生建议
        private String cid = "";           // 客户ID
        private String conclusion = "";    // 数据结论
        /**
         * This section names its measurement time dataDate, while BloodOxygen and BloodGlucose
         * call it dataTime, so code reading a measurement time needs a different getter per
         * section.
         */
        private String dataDate = "";      // 数据日期
        /**
         * dbp and sbp stay Strings: Float.parseFloat on the "" default throws
         * NumberFormatException, while "120" parses to 120.0, so check isEmpty() before parsing.
         */
        private String dbp = "";           // 舒张压
        private String merId = "";         // 商户ID
        /**
         * Pulse stored beside the pressure readings as a String, independent of the
         * Electrocardiogram rateValue.
         */
        private String sbp = "";           // 收缩压
        private String sphygmus = "";      // 脉搏
        /**
         * Upload time as text with no format enforced, so sorting these strings orders them
         * correctly only if all share one fixed-width format.
         */
        private String uploadTime = "";    // 数据上传时间

        public String getAdvice() {
            return advice;
        }

        /**
         * Setters store null as well; after setAdvice(null) the getter returns null, not the ""
         * default.
         */
        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getDataDate() {
            return dataDate;
        }

        public void setDataDate(String dataDate) {
            this.dataDate = dataDate;
        }

        public String getDbp() {
            return dbp;
        }

        /**
         * No check that dbp is numeric or below sbp; "abc" is stored and fails only when a caller
         * parses it.
         */
        public void setDbp(String dbp) {
            this.dbp = dbp;
        }

        /**
         * merId and cid appear in every section, so one report can carry differing ids per
         * section; nothing here keeps them equal.
         */
        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getSbp() {
            return sbp;
        }

        public void setSbp(String sbp) {
            this.sbp = sbp;
        }

        public String getSphygmus() {
            return sphygmus;
        }

        public void setSphygmus(String sphygmus) {
            this.sphygmus = sphygmus;
        }

        /**
         * uploadTime is kept apart from dataDate; no code here relates or orders the two strings.
         */
        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }


    }

    /**
     * 体脂
     */
    public static class BodyFat implements Serializable {
        /**
         * Body-composition section with thirty-two String fields, all defaulting to "". No field
         * is computed from another, so bfp is not recalculated when bf or bw changes.
         */
        private String advice = "";                //  医生建议
        private String bf = "";                    //  体脂
        /**
         * Stored as received: with bf "15" and bw "60" the class still returns whatever bfp string
         * was set, not a computed 25.
         */
        private String bfp = "";                   //  体脂率
        private String bmr = "";                   //  基础代谢
        private String bw = "";                    //  体重
        private String bwp = "";                   //  标准体重
        private String cid = "";                   //  客户ID
        private String conclusion = "";            //  数据结论
        /**
         * ecw and icw are stored separately, and their sum is not kept as a field here.
         */
        private String ecw = "";                   //  细胞外液
        private String fatRegulation = "";         //  脂肪调节
        private String icw = "";                   //  细胞内液
        /**
         * Segment values come in left and right pairs for arms and legs, plus a trunk pair, each
         * as a separate fat and muscle string.
         */
        private String leftArmFat = "";            //  左臂脂肪
        private String leftArmMuscle = "";         //  左臂肌肉
        private String leftLegFat = "";            //  左腿脂肪
        private String leftLegMuscle = "";         //  左腿肌肉
        private String merId = "";                 //  商户ID
        private String mineral = "";               //  无机盐
        /**
         * muscleMass and skeletalMass are independent fields; setting one leaves the other
         * unchanged.
         */
        private String muscleMass = "";            //  骨骼肌
        private String musclePercent = "";         //  骨骼肌率
        /**
         * fatRegulation, muscleRegulation and weightRegulation are three independent strings, with
         * no format imposed on any of them.
         */
        private String muscleRegulation = "";      //  肌肉调节
        private String nonFat = "";                //  非脂肪率
        private String protein = "";               //  蛋白质
        private String rightArmFat = "";           //  右臂脂肪
        private String rightArmMuscle = "";        //  右臂肌肉
        private String rightLegFat = "";           //  右腿脂肪
        private String rightLegMuscle = "";        //  右腿肌肉
        private String skeletalMass = "";          //  骨骼肌
        private String trunkFat = "";              //  躯干脂肪
        private String trunkMuscle = "";           //  躯干肌肉
        private String uploadTime = "";            //  数据上传时间
        /**
         * Kept as a String like the rest; parse only after checking that it is not empty.
         */
        private String visceralFatLevel = "";      //  内脏脂肪等级
        private String weightRegulation = "";      //  体重调节

        /**
         * Getters return the field reference directly; with no setter call, the result is the ""
         * default.
         */
        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getBf() {
            return bf;
        }

        public void setBf(String bf) {
            this.bf = bf;
        }

        public String getBfp() {
            return bfp;
        }

        public void setBfp(String bfp) {
            this.bfp = bfp;
        }

        public String getBmr() {
            return bmr;
        }

        public void setBmr(String bmr) {
            this.bmr = bmr;
        }

        public String getBw() {
            return bw;
        }

        public void setBw(String bw) {
            this.bw = bw;
        }

        public String getBwp() {
            return bwp;
        }

        public void setBwp(String bwp) {
            this.bwp = bwp;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getEcw() {
            return ecw;
        }

        public void setEcw(String ecw) {
            this.ecw = ecw;
        }

        public String getFatRegulation() {
            return fatRegulation;
        }

        public void setFatRegulation(String fatRegulation) {
            this.fatRegulation = fatRegulation;
        }

        public String getIcw() {
            return icw;
        }

        public void setIcw(String icw) {
            this.icw = icw;
        }

        public String getLeftArmFat() {
            return leftArmFat;
        }

        public void setLeftArmFat(String leftArmFat) {
            this.leftArmFat = leftArmFat;
        }

        public String getLeftArmMuscle() {
            return leftArmMuscle;
        }

        public void setLeftArmMuscle(String leftArmMuscle) {
            this.leftArmMuscle = leftArmMuscle;
        }

        public String getLeftLegFat() {
            return leftLegFat;
        }

        public void setLeftLegFat(String leftLegFat) {
            this.leftLegFat = leftLegFat;
        }

        public String getLeftLegMuscle() {
            return leftLegMuscle;
        }

        public void setLeftLegMuscle(String leftLegMuscle) {
            this.leftLegMuscle = leftLegMuscle;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getMineral() {
            return mineral;
        }

        public void setMineral(String mineral) {
            this.mineral = mineral;
        }

        public String getMuscleMass() {
            return muscleMass;
        }

        public void setMuscleMass(String muscleMass) {
            this.muscleMass = muscleMass;
        }

        public String getMusclePercent() {
            return musclePercent;
        }

        public void setMusclePercent(String musclePercent) {
            this.musclePercent = musclePercent;
        }

        public String getMuscleRegulation() {
            return muscleRegulation;
        }

        public void setMuscleRegulation(String muscleRegulation) {
            this.muscleRegulation = muscleRegulation;
        }

        public String getNonFat() {
            return nonFat;
        }

        public void setNonFat(String nonFat) {
            this.nonFat = nonFat;
        }

        public String getProtein() {
            return protein;
        }

        public void setProtein(String protein) {
            this.protein = protein;
        }

        public String getRightArmFat() {
            return rightArmFat;
        }

        public void setRightArmFat(String rightArmFat) {
            this.rightArmFat = rightArmFat;
        }

        public String getRightArmMuscle() {
            return rightArmMuscle;
        }

        public void setRightArmMuscle(String rightArmMuscle) {
            this.rightArmMuscle = rightArmMuscle;
        }

        public String getRightLegFat() {
            return rightLegFat;
        }

        public void setRightLegFat(String rightLegFat) {
            this.rightLegFat = rightLegFat;
        }

        public String getRightLegMuscle() {
            return rightLegMuscle;
        }

        public void setRightLegMuscle(String rightLegMuscle) {
            this.rightLegMuscle = rightLegMuscle;
        }

        public String getSkeletalMass() {
            return skeletalMass;
        }

        public void setSkeletalMass(String skeletalMass) {
            this.skeletalMass = skeletalMass;
        }

        public String getTrunkFat() {
            return trunkFat;
        }

        public void setTrunkFat(String trunkFat) {
            this.trunkFat = trunkFat;
        }

        public String getTrunkMuscle() {
            return trunkMuscle;
        }

        public void setTrunkMuscle(String trunkMuscle) {
            this.trunkMuscle = trunkMuscle;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getVisceralFatLevel() {
            return visceralFatLevel;
        }

        public void setVisceralFatLevel(String visceralFatLevel) {
            this.visceralFatLevel = visceralFatLevel;
        }

        public String getWeightRegulation() {
            return weightRegulation;
        }

        /**
         * Stores the string as given; like every setter here, it returns nothing and never touches
         * other fields.
         */
        public void setWeightRegulation(String weightRegulation) {
            this.weightRegulation = weightRegulation;
        }
    }

    /**
     * 血氧
     */
    public static class BloodOxygen implements Serializable {
        /**
         * Blood oxygen section with seven String fields defaulting to "". boValue is the reading,
         * and dataTime, not dataDate, is its measurement time.
         */
        private String advice = "";
        /**
         * Kept as text, so "98" must be parsed before any range check; an unset value is "" and
         * will not parse.
         */
        private String boValue = "";
        private String cid = "";
        private String conclusion = "";
        /**
         * dataTime and uploadTime are separate strings, and either may be "" independently of the
         * other.
         */
        private String dataTime = "";
        private String merId = "";
        private String uploadTime = "";

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getBoValue() {
            return boValue;
        }

        public void setBoValue(String boValue) {
            this.boValue = boValue;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getDataTime() {
            return dataTime;
        }

        public void setDataTime(String dataTime) {
            this.dataTime = dataTime;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }


    /**
     * 心电图
     */
    public static class Electrocardiogram implements Serializable {
        /**
         * Electrocardiogram section with no measurement date field, so uploadTime is the only time
         * this section carries.
         */
        private String advice = "";
        private String cid = "";
        private String conclusion = "";
        /**
         * A String field sharing the class name, read through getElectrocardiogram(); this class
         * neither parses nor checks its content.
         */
        private String electrocardiogram = "";
        private String merId = "";
        /**
         * Rate as a String, unlike the float pulse in NewEcgResult's PulseBean, so values from the
         * two must be converted before comparing.
         */
        private String rateValue = "";
        private String uploadTime = "";

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getElectrocardiogram() {
            return electrocardiogram;
        }

        public void setElectrocardiogram(String electrocardiogram) {
            this.electrocardiogram = electrocardiogram;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getRateValue() {
            return rateValue;
        }

        /**
         * Stores the rate as text, such as "72"; any parsing happens only in callers.
         */
        public void setRateValue(String rateValue) {
            this.rateValue = rateValue;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }

    /**
     * 腰臀比
     */
    public static class WaistHipRatio implements Serializable {
        /**
         * Waist-hip section where waistHipRatio is stored, not computed: with waistline "80" and
         * hipline "100" it reads back whatever was set, not "0.8".
         */
        private String advice = "";
        private String cid = "";
        private String conclusion = "";
        private String dataDate = "";
        private String hipline = "";
        private String merId = "";
        private String uploadTime = "";
        /**
         * The field shares the class name: getWaistHipRatio here returns the String, while the
         * container's method of the same name returns the section object.
         */
        private String waistHipRatio = "";
        /**
         * waistline and hipline sit beside the stored ratio, and the class keeps no unit with
         * them.
         */
        private String waistline = "";

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getDataDate() {
            return dataDate;
        }

        public void setDataDate(String dataDate) {
            this.dataDate = dataDate;
        }

        public String getHipline() {
            return hipline;
        }

        public void setHipline(String hipline) {
            this.hipline = hipline;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getWaistHipRatio() {
            return waistHipRatio;
        }

        public void setWaistHipRatio(String waistHipRatio) {
            this.waistHipRatio = waistHipRatio;
        }

        public String getWaistline() {
            return waistline;
        }

        public void setWaistline(String waistline) {
            this.waistline = waistline;
        }
    }

    /**
     * 体温
     */
    public static class Temperature implements Serializable {
        /**
         * Temperature section with six String fields; like Electrocardiogram, it keeps no
         * measurement date, only uploadTime.
         */
        private String advice = "";
        private String cid = "";
        private String conclusion = "";
        private String merId = "";
        /**
         * Reading as text: Float.parseFloat turns "36.5" into 36.5 but throws on the "" default.
         */
        private String temperature = "";
        private String uploadTime = "";

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        /**
         * Returns the String field, not the section; the container's getTemperature returns the
         * Temperature object.
         */
        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }

    /**
     * 胆固醇
     */
    public static class Cholesterol implements Serializable {
        /**
         * Cholesterol section shaped like UricAcid and Temperature: one value string plus the five
         * shared fields, with no measurement date.
         */
        private String advice = "";              //   医生建议
        private String cholesterol = "";         //   胆固醇
        private String cid = "";                 //   客户ID
        private String conclusion = "";          //   数据结论
        private String merId = "";               //   商户ID
        private String uploadTime = "";          //   数据上传时间

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        /**
         * Returns the value string; "" means it was never set or was set to "", and null follows
         * only setCholesterol(null).
         */
        public String getCholesterol() {
            return cholesterol;
        }

        public void setCholesterol(String cholesterol) {
            this.cholesterol = cholesterol;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }

    /**
     * 尿酸
     */
    public static class UricAcid implements Serializable {
        /**
         * Uric acid section whose value lives in uaValue, not in a field named after the class as
         * in Cholesterol and Temperature.
         */
        private String advice = "";          //   医生建议
        private String cid = "";             //   客户ID
        private String conclusion = "";      //   数据结论
        private String merId = "";           //   商户ID
        private String uaValue = "";         //   尿酸
        private String uploadTime = "";      //   数据上传时间

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        /**
         * Returns "" by default, on which Float.parseFloat throws, while "420" parses to 420.0.
         */
        public String getUaValue() {
            return uaValue;
        }

        public void setUaValue(String uaValue) {
            this.uaValue = uaValue;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }

    /**
     * 血糖
     */
    public static class BloodGlucose implements Serializable {
        /**
         * Glucose section of the report. Unlike NewGluResult's GItemBean, which uses an int type
         * and a float value, both bgType and glucoseValue here are Strings.
         */
        private String advice = "";             //  医生建议
        /**
         * Type code kept as a String, so comparing it with GItemBean's int needs Integer.parseInt,
         * turning "1" into 1; the "" default does not parse.
         */
        private String bgType = "";             //  血糖类型
        private String cid = "";                //  客户ID
        private String conclusion = "";         //  数据结论
        /**
         * Measurement time named dataTime, as in BloodOxygen, not dataDate as in BloodPressure and
         * WaistHipRatio.
         */
        private String dataTime = "";           //  数据时间
        /**
         * Value as text, such as "5.6", whereas GItemBean holds its bgValue as a float like 5.6f.
         */
        private String glucoseValue = "";       //  血糖值
        private String merId = "";              //  商户ID
        private String uploadTime = "";         //  数据上传时间

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getBgType() {
            return bgType;
        }

        public void setBgType(String bgType) {
            this.bgType = bgType;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getDataTime() {
            return dataTime;
        }

        public void setDataTime(String dataTime) {
            this.dataTime = dataTime;
        }

        public String getGlucoseValue() {
            return glucoseValue;
        }

        public void setGlucoseValue(String glucoseValue) {
            this.glucoseValue = glucoseValue;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }
    }

    /**
     * BMI
     */
    public static class Bmi implements Serializable {
        /**
         * BMI section where bmi, height, weight and idealWeight are separate strings and none is
         * derived here, so updating height does not change getBmi().
         */
        private String advice = "";    //  医生建议
        /**
         * The field shares the class name: getBmi() on the container returns this section, and
         * getBmi().getBmi() returns the value string.
         */
        private String bmi = "";       //  BMI
        private String cid = "";       //  客户ID
        private String conclusion = "";  //  数据结论
        /**
         * Height and weight as text; there is no unit field, so any unit is only implied by the
         * strings.
         */
        private String height = "";    //  身高
        /**
         * Stored as received; idealWeight is not compared with weight anywhere in this class.
         */
        private String idealWeight = "";  //  理想体重
        private String merId = "";        //  商户ID
        private String uploadTime = "";   //  数据上传时间
        private String weight = "";       //  体重

        public String getAdvice() {
            return advice;
        }

        public void setAdvice(String advice) {
            this.advice = advice;
        }

        public String getBmi() {
            return bmi;
        }

        public void setBmi(String bmi) {
            this.bmi = bmi;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getIdealWeight() {
            return idealWeight;
        }

        public void setIdealWeight(String idealWeight) {
            this.idealWeight = idealWeight;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        /**
         * Upload time is one of the five shared fields, whose getters are identical across all ten
         * section classes.
         */
        public String getUploadTime() {
            return uploadTime;
        }

        public void setUploadTime(String uploadTime) {
            this.uploadTime = uploadTime;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Accepts any string, including non-numeric text or null, like every setter in these
         * sections.
         */
        public void setWeight(String weight) {
            this.weight = weight;
        }
    }
}
