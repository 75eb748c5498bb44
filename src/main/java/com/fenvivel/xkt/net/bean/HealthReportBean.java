/*
 * Holds one health report response as plain fields with getters and setters: a long bid plus a
 * BizBean that carries up to ten measurement entries, one nested class per kind. The shape follows
 * the JSON it is read with Gson, as the @SerializedName on bidX shows. Nothing here validates,
 * derives or links values; the one exception is TemperatureBean, whose getter rounds. An entry
 * whose key is missing stays null, and an absent primitive field reads as 0, so callers must
 * null-check each BizBean getter before going deeper.
 */
package com.fenvivel.xkt.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson binds any fields inherited from BaseData from the same JSON object as biz and bid.
 */
public class HealthReportBean extends BaseData {

    /**
     * Null when the response has no biz object or it is JSON null; every measurement is reached
     * through it, so check it first.
     */
    private BizBean biz;
    /**
     * The wire key is bid while the Java field is bidX: renaming the field leaves parsing intact,
     * but changing the annotation does not. It is a long, so ids beyond the int range still fit.
     */
    @SerializedName("bid")
    private long bidX;

    public BizBean getBiz() {
        return biz;
    }

    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    public long getBidX() {
        return bidX;
    }

    public void setBidX(long bidX) {
        this.bidX = bidX;
    }


    /**
     * Groups one entry per measurement kind. Each field is an independent nested object, no entry
     * refers to another, and any one may be null while the others are set.
     */
    public static class BizBean {

        /**
         * Each of these ten fields is null when its key is absent or null in the JSON. A report
         * holding only a BMI reading leaves the other nine null, and each getter below returns
         * that null unchanged.
         */
        private BloodPressureBean bloodPressure;
        private BodyFatBean bodyFat;
        private BloodOxygenBean bloodOxygen;
        private ElectrocardiogramBean electrocardiogram;
        private WaistHipRatioBean waistHipRatio;
        private TemperatureBean temperature;
        private CholesterolBean cholesterol;
        private UricAcidBean uricAcid;
        private BloodGlucoseBean bloodGlucose;
        private BmiBean bmi;

        public BloodPressureBean getBloodPressure() {
            return bloodPressure;
        }

        public void setBloodPressure(BloodPressureBean bloodPressure) {
            this.bloodPressure = bloodPressure;
        }

        public BodyFatBean getBodyFat() {
            return bodyFat;
        }

        public void setBodyFat(BodyFatBean bodyFat) {
            this.bodyFat = bodyFat;
        }

        public BloodOxygenBean getBloodOxygen() {
            return bloodOxygen;
        }

        public void setBloodOxygen(BloodOxygenBean bloodOxygen) {
            this.bloodOxygen = bloodOxygen;
        }

        public ElectrocardiogramBean getElectrocardiogram() {
            return electrocardiogram;
        }

        public void setElectrocardiogram(ElectrocardiogramBean electrocardiogram) {
            this.electrocardiogram = electrocardiogram;
        }

        public WaistHipRatioBean getWaistHipRatio() {
            return waistHipRatio;
        }

        public void setWaistHipRatio(WaistHipRatioBean waistHipRatio) {
            this.waistHipRatio = waistHipRatio;
        }

        public TemperatureBean getTemperature() {
            return temperature;
        }

        public void setTemperature(TemperatureBean temperature) {
            this.temperature = temperature;
        }

        public CholesterolBean getCholesterol() {
            return cholesterol;
        }

        public void setCholesterol(CholesterolBean cholesterol) {
            this.cholesterol = cholesterol;
        }

        public UricAcidBean getUricAcid() {
            return uricAcid;
        }

        public void setUricAcid(UricAcidBean uricAcid) {
            this.uricAcid = uricAcid;
        }

        public BloodGlucoseBean getBloodGlucose() {
            return bloodGlucose;
        }

        public void setBloodGlucose(BloodGlucoseBean bloodGlucose) {
            this.bloodGlucose = bloodGlucose;
        }

        public BmiBean getBmi() {
            return bmi;
        }

        public void setBmi(BmiBean bmi) {
            this.bmi = bmi;
        }

        /**
         * Blood pressure entry. sbp, dbp and sphygmus are ints, so they take whole numbers only; a
         * JSON value such as 120.5 makes the Gson read throw.
         */
        public static class BloodPressureBean {

            /**
             * advice and conclusion are Strings present in all ten entry types; they stay null
             * when their keys are missing.
             */
            private String advice;
            private String conclusion;
            /**
             * A long epoch-style value here, whereas WaistHipRatioBean carries dataDate as a
             * String and other entries use a String dataTime; date formatting code must handle
             * both kinds. A fractional JSON number fails the parse.
             */
            private long dataDate;
            /**
             * merId is an int here and in BloodOxygenBean, WaistHipRatioBean, TemperatureBean and
             * BloodGlucoseBean. It is a String in BodyFatBean, ElectrocardiogramBean,
             * CholesterolBean, UricAcidBean and BmiBean, so code comparing merId across entries
             * must convert one side.
             */
            private int merId;
            /**
             * No relation between sphygmus, dbp and sbp is enforced; a pair such as sbp 80 with
             * dbp 120 is stored as given.
             */
            private int sphygmus;
            private int dbp;
            private int sbp;
            /**
             * cid is an int in every entry of this class, but a String in
             * NewDoctorSuggestResult.DoctorSuggest.
             */
            private int cid;
            /**
             * Kept as the raw String received; nothing here parses it, so sorting by it compares
             * text, not time.
             */
            private String uploadTime;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            /**
             * A primitive cannot hold null, so 0 means the key was absent or null as well as a
             * literal 0.
             */
            public long getDataDate() {
                return dataDate;
            }

            public void setDataDate(long dataDate) {
                this.dataDate = dataDate;
            }

            public int getMerId() {
                return merId;
            }

            public void setMerId(int merId) {
                this.merId = merId;
            }

            public int getSphygmus() {
                return sphygmus;
            }

            public void setSphygmus(int sphygmus) {
                this.sphygmus = sphygmus;
            }

            public int getDbp() {
                return dbp;
            }

            public void setDbp(int dbp) {
                this.dbp = dbp;
            }

            public int getSbp() {
                return sbp;
            }

            public void setSbp(int sbp) {
                this.sbp = sbp;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * Body composition entry with the most fields. Only bw and muscleMass are doubles; every
         * other measure is an int. So 61.5 is kept in bw, but the same value in bfp or
         * skeletalMass makes the whole Gson read throw. merId is a String here.
         */
        public static class BodyFatBean {

            private String advice;
            private String conclusion;
            /**
             * Unlike the int merId of BloodPressureBean, this is a String; Gson's String reading
             * also accepts a JSON number, so 12 arrives as "12".
             */
            private String merId;
            private int bfp;
            private int nonFat;
            private int bmr;
            private int mineral;
            private int muscleRegulation;
            private int icw;
            private int musclePercent;
            private int skeletalMass;
            private int rightArmMuscle;
            private String uploadTime;
            private int bf;
            private int bwp;
            private int leftArmFat;
            private int rightArmFat;
            private int protein;
            private int trunkMuscle;
            private int leftLegMuscle;
            private int rightLegMuscle;
            private int cid;
            /**
             * A double, so a fractional value such as 61.5 survives exactly as parsed.
             */
            private double bw;
            private int leftLegFat;
            private int weightRegulation;
            private int visceralFatLevel;
            private int leftArmMuscle;
            private int trunkFat;
            private int rightLegFat;
            private int fatRegulation;
            private int ecw;
            /**
             * The second double in this entry; musclePercent and skeletalMass stay ints, so their
             * fractions cannot be represented.
             */
            private double muscleMass;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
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

            public int getBfp() {
                return bfp;
            }

            public void setBfp(int bfp) {
                this.bfp = bfp;
            }

            public int getNonFat() {
                return nonFat;
            }

            public void setNonFat(int nonFat) {
                this.nonFat = nonFat;
            }

            public int getBmr() {
                return bmr;
            }

            public void setBmr(int bmr) {
                this.bmr = bmr;
            }

            public int getMineral() {
                return mineral;
            }

            public void setMineral(int mineral) {
                this.mineral = mineral;
            }

            public int getMuscleRegulation() {
                return muscleRegulation;
            }

            public void setMuscleRegulation(int muscleRegulation) {
                this.muscleRegulation = muscleRegulation;
            }

            public int getIcw() {
                return icw;
            }

            public void setIcw(int icw) {
                this.icw = icw;
            }

            public int getMusclePercent() {
                return musclePercent;
            }

            public void setMusclePercent(int musclePercent) {
                this.musclePercent = musclePercent;
            }

            public int getSkeletalMass() {
                return skeletalMass;
            }

            public void setSkeletalMass(int skeletalMass) {
                this.skeletalMass = skeletalMass;
            }

            public int getRightArmMuscle() {
                return rightArmMuscle;
            }

            public void setRightArmMuscle(int rightArmMuscle) {
                this.rightArmMuscle = rightArmMuscle;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }

            public int getBf() {
                return bf;
            }

            public void setBf(int bf) {
                this.bf = bf;
            }

            public int getBwp() {
                return bwp;
            }

            public void setBwp(int bwp) {
                this.bwp = bwp;
            }

            public int getLeftArmFat() {
                return leftArmFat;
            }

            public void setLeftArmFat(int leftArmFat) {
                this.leftArmFat = leftArmFat;
            }

            public int getRightArmFat() {
                return rightArmFat;
            }

            public void setRightArmFat(int rightArmFat) {
                this.rightArmFat = rightArmFat;
            }

            public int getProtein() {
                return protein;
            }

            public void setProtein(int protein) {
                this.protein = protein;
            }

            public int getTrunkMuscle() {
                return trunkMuscle;
            }

            public void setTrunkMuscle(int trunkMuscle) {
                this.trunkMuscle = trunkMuscle;
            }

            public int getLeftLegMuscle() {
                return leftLegMuscle;
            }

            public void setLeftLegMuscle(int leftLegMuscle) {
                this.leftLegMuscle = leftLegMuscle;
            }

            public int getRightLegMuscle() {
                return rightLegMuscle;
            }

            public void setRightLegMuscle(int rightLegMuscle) {
                this.rightLegMuscle = rightLegMuscle;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public double getBw() {
                return bw;
            }

            public void setBw(double bw) {
                this.bw = bw;
            }

            public int getLeftLegFat() {
                return leftLegFat;
            }

            public void setLeftLegFat(int leftLegFat) {
                this.leftLegFat = leftLegFat;
            }

            public int getWeightRegulation() {
                return weightRegulation;
            }

            public void setWeightRegulation(int weightRegulation) {
                this.weightRegulation = weightRegulation;
            }

            public int getVisceralFatLevel() {
                return visceralFatLevel;
            }

            public void setVisceralFatLevel(int visceralFatLevel) {
                this.visceralFatLevel = visceralFatLevel;
            }

            public int getLeftArmMuscle() {
                return leftArmMuscle;
            }

            public void setLeftArmMuscle(int leftArmMuscle) {
                this.leftArmMuscle = leftArmMuscle;
            }

            public int getTrunkFat() {
                return trunkFat;
            }

            public void setTrunkFat(int trunkFat) {
                this.trunkFat = trunkFat;
            }

            public int getRightLegFat() {
                return rightLegFat;
            }

            public void setRightLegFat(int rightLegFat) {
                this.rightLegFat = rightLegFat;
            }

            public int getFatRegulation() {
                return fatRegulation;
            }

            public void setFatRegulation(int fatRegulation) {
                this.fatRegulation = fatRegulation;
            }

            public int getEcw() {
                return ecw;
            }

            public void setEcw(int ecw) {
                this.ecw = ecw;
            }

            public double getMuscleMass() {
                return muscleMass;
            }

            public void setMuscleMass(double muscleMass) {
                this.muscleMass = muscleMass;
            }
        }

        /**
         * Blood oxygen entry. boValue is a whole-number int, and the reading time is a String
         * dataTime rather than the long dataDate of BloodPressureBean.
         */
        public static class BloodOxygenBean {

            private String advice;
            /**
             * An int, so 97 parses but 97.5 makes the read throw; absent reads as 0.
             */
            private int boValue;
            private String conclusion;
            private int merId;
            /**
             * Raw String, not parsed here; compare with uploadTime only as text.
             */
            private String dataTime;
            private int cid;
            private String uploadTime;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }

            public int getBoValue() {
                return boValue;
            }

            public void setBoValue(int boValue) {
                this.boValue = boValue;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public int getMerId() {
                return merId;
            }

            public void setMerId(int merId) {
                this.merId = merId;
            }

            public String getDataTime() {
                return dataTime;
            }

            public void setDataTime(String dataTime) {
                this.dataTime = dataTime;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * Electrocardiogram entry. rateValue is an int; electrocardiogram and ecgUrl are Strings
         * held as received. Nothing here fetches or decodes them.
         */
        public static class ElectrocardiogramBean {

            /**
             * Shares its name with the BizBean field that holds this entry:
             * BizBean.getElectrocardiogram() returns this bean, and this bean's
             * getElectrocardiogram() returns this String.
             */
            private String electrocardiogram;
            private String advice;
            private String conclusion;
            private String merId;
            private int rateValue;
            private int cid;
            /**
             * Stored as plain text; nothing in this class checks or resolves it.
             */
            private String ecgUrl;
            private String uploadTime;

            public String getElectrocardiogram() {
                return electrocardiogram;
            }

            public void setElectrocardiogram(String electrocardiogram) {
                this.electrocardiogram = electrocardiogram;
            }

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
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

            public int getRateValue() {
                return rateValue;
            }

            public void setRateValue(int rateValue) {
                this.rateValue = rateValue;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getEcgUrl() {
                return ecgUrl;
            }

            public void setEcgUrl(String ecgUrl) {
                this.ecgUrl = ecgUrl;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * Waist and hip entry. waistline and hipline are ints, so each must arrive as a whole
         * number; a fractional value makes Gson fail the whole response.
         */
        public static class WaistHipRatioBean {

            private String conclusion;
            private int merId;
            /**
             * A separate double, never computed from waistline and hipline here. A waistline of 80
             * and a hipline of 100 can sit beside whatever ratio the server sent, not necessarily
             * 0.8.
             */
            private double waistHipRatio;
            private int waistline;
            private String advice;
            /**
             * A String here, while BloodPressureBean uses a long for the same key name, so the two
             * cannot be handled by one date reader.
             */
            private String dataDate;
            private int hipline;
            private int cid;
            private String uploadTime;

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public int getMerId() {
                return merId;
            }

            public void setMerId(int merId) {
                this.merId = merId;
            }

            public double getWaistHipRatio() {
                return waistHipRatio;
            }

            public void setWaistHipRatio(double waistHipRatio) {
                this.waistHipRatio = waistHipRatio;
            }

            public int getWaistline() {
                return waistline;
            }

            public void setWaistline(int waistline) {
                this.waistline = waistline;
            }

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }

            public String getDataDate() {
                return dataDate;
            }

            public void setDataDate(String dataDate) {
                this.dataDate = dataDate;
            }

            public int getHipline() {
                return hipline;
            }

            public void setHipline(int hipline) {
                this.hipline = hipline;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * Temperature entry. temperature is stored as a double, and getTemperature() returns it
         * rounded to the nearest whole number. A 0 may mean absent or null as well as a true 0.
         */
        public static class TemperatureBean {

            private String advice;
            private String conclusion;
            private int merId;
            /**
             * The setter takes an int, so only Gson's direct field write can put a fraction here.
             * A parsed 36.6 is held as 36.6 and is written back as 36.6 if the bean is serialized
             * again.
             */
            private double temperature;
            private int cid;
            private String uploadTime;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public int getMerId() {
                return merId;
            }

            public void setMerId(int merId) {
                this.merId = merId;
            }

            /**
             * Math.round rounds half up, so 36.5 gives 37, 36.4 gives 36 and -0.5 gives 0. The
             * long result is then cast to int.
             */
            public int getTemperature() {
                return (int) Math.round(temperature);
            }

            /**
             * Widens the int to double, so a value set here comes back unchanged from
             * getTemperature(); any fraction a parsed value carried is lost once it is
             * overwritten.
             */
            public void setTemperature(int temperature) {
                this.temperature = temperature;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * Cholesterol entry with a single int reading; merId is a String here.
         */
        public static class CholesterolBean {

            private String advice;
            private String conclusion;
            private String merId;
            /**
             * An int, so only whole numbers parse; a JSON value like 4.5 makes the Gson read
             * throw, and an absent key reads as 0.
             */
            private int cholesterol;
            private int cid;
            private String uploadTime;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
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

            public int getCholesterol() {
                return cholesterol;
            }

            public void setCholesterol(int cholesterol) {
                this.cholesterol = cholesterol;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * Uric acid entry with one int reading and a String merId.
         */
        public static class UricAcidBean {

            private String advice;
            private String conclusion;
            private String merId;
            /**
             * Whole numbers only; 0 cannot be told apart from a missing value.
             */
            private int uaValue;
            private int cid;
            private String uploadTime;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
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

            public int getUaValue() {
                return uaValue;
            }

            public void setUaValue(int uaValue) {
                this.uaValue = uaValue;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * Blood glucose entry. The reading and its type are ints, the time is a String dataTime,
         * and merId is an int.
         */
        public static class BloodGlucoseBean {

            private String advice;
            /**
             * An int code stored as received; this class assigns no meaning to its values.
             */
            private int bgType;
            private String conclusion;
            private String dataTime;
            private int merId;
            /**
             * An int, so a fractional reading such as 5.6 makes the Gson read throw rather than
             * rounding.
             */
            private int glucoseValue;
            private int cid;
            private String uploadTime;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }

            public int getBgType() {
                return bgType;
            }

            public void setBgType(int bgType) {
                this.bgType = bgType;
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

            public int getMerId() {
                return merId;
            }

            public void setMerId(int merId) {
                this.merId = merId;
            }

            public int getGlucoseValue() {
                return glucoseValue;
            }

            public void setGlucoseValue(int glucoseValue) {
                this.glucoseValue = glucoseValue;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getUploadTime() {
                return uploadTime;
            }

            public void setUploadTime(String uploadTime) {
                this.uploadTime = uploadTime;
            }
        }

        /**
         * BMI entry. bmi, height and weight are doubles, idealWeight is an int, and merId is a
         * String.
         */
        public static class BmiBean {

            private String advice;
            /**
             * Stored as sent. Nothing here derives it from height and weight, so it need not match
             * them.
             */
            private double bmi;
            private int cid;
            private String conclusion;
            private double height;
            /**
             * An int while weight is a double: 65.5 is kept in weight, but the same value here
             * makes the read throw.
             */
            private int idealWeight;
            private String merId;
            private String uploadTime;
            private double weight;

            public String getAdvice() {
                return advice;
            }

            public void setAdvice(String advice) {
                this.advice = advice;
            }

            public double getBmi() {
                return bmi;
            }

            public void setBmi(double bmi) {
                this.bmi = bmi;
            }

            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getConclusion() {
                return conclusion;
            }

            public void setConclusion(String conclusion) {
                this.conclusion = conclusion;
            }

            public double getHeight() {
                return height;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public int getIdealWeight() {
                return idealWeight;
            }

            public void setIdealWeight(int idealWeight) {
                this.idealWeight = idealWeight;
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

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }
        }
    }
}
