/*
 * Holds a health-report response as a tree of plain beans: the outer object carries one BizBean,
 * which carries one ResultBean, which carries up to ten measurement beans, each with its own
 * readings beside shared conclusion, advice, merId, uploadTime and cid fields. No method computes
 * or checks anything; each getter returns what its setter last stored, so an unset object field
 * reads as null and an unset number as 0. Readers walk getBiz(), then getResult(), then a
 * measurement getter, checking for null at each step. Only the ten measurement beans implement
 * Serializable.
 */
package com.fenvivel.xkt.net.bean;

import java.io.Serializable;

/**
 * 体检报告实体类
 */

public class ExampinatReportResult extends BaseData {

    /**
     * The only field this class adds to BaseData; it starts null and nothing here creates it, so
     * getBiz() returns null until setBiz is called with a bean.
     */
    private BizBean biz;

    public BizBean getBiz() {
        return biz;
    }

    /**
     * Keeps the reference as given; replacing it swaps out every measurement under it in one step,
     * and passing null removes them all.
     */
    public void setBiz(BizBean biz) {
        this.biz = biz;
    }

    /**
     * Adds no data of its own, only one ResultBean, so a report without results is a BizBean whose
     * getResult() is null. Neither BizBean nor ResultBean implements Serializable, so Java
     * serialization of either fails even though each measurement bean inside could be written
     * alone.
     */
    public static class BizBean {

        private ResultBean result;

        /**
         * Returns the stored ResultBean itself, not a copy, so changes made through the returned
         * object are seen by every holder of this BizBean.
         */
        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * Holds one object per measurement kind rather than a list, so a single report carries at
         * most one reading of each kind; a kind that was never set stays null while the others are
         * present.
         */
        public static class ResultBean {
            /**
             * The ten fields are independent: setting one never touches another, and none is
             * required for the rest to be read.
             */
            private MerBmiBean merBmi;
            private MerUricAcidBean merUricAcid;
            private MerGlucoseBean merGlucose;
            private MerPressureBean merPressure;
            private MerWaistHipRatioBean merWaistHipRatio;
            private MerOxygenBean merOxygen;
            private MerCholesterolBean merCholesterol;
            private MerElectrocardiogramBean merElectrocardiogram;
            private MerTemperatureBean merTemperature;
            private MerBodyAndFatBean merBodyAndFat;

            public MerBmiBean getMerBmi() {
                return merBmi;
            }

            public void setMerBmi(MerBmiBean merBmi) {
                this.merBmi = merBmi;
            }

            /**
             * Like every getter in ResultBean, returns null when the matching setter was never
             * called or was called with null, so callers test the result before reading its
             * fields.
             */
            public MerUricAcidBean getMerUricAcid() {
                return merUricAcid;
            }

            public void setMerUricAcid(MerUricAcidBean merUricAcid) {
                this.merUricAcid = merUricAcid;
            }

            public MerGlucoseBean getMerGlucose() {
                return merGlucose;
            }

            public void setMerGlucose(MerGlucoseBean merGlucose) {
                this.merGlucose = merGlucose;
            }

            public MerPressureBean getMerPressure() {
                return merPressure;
            }

            /**
             * Replaces the whole MerPressureBean rather than merging, so any field left unset on
             * the new bean reads as 0 or null afterwards even if the old bean had a value.
             */
            public void setMerPressure(MerPressureBean merPressure) {
                this.merPressure = merPressure;
            }

            public MerWaistHipRatioBean getMerWaistHipRatio() {
                return merWaistHipRatio;
            }

            public void setMerWaistHipRatio(MerWaistHipRatioBean merWaistHipRatio) {
                this.merWaistHipRatio = merWaistHipRatio;
            }

            public MerOxygenBean getMerOxygen() {
                return merOxygen;
            }

            public void setMerOxygen(MerOxygenBean merOxygen) {
                this.merOxygen = merOxygen;
            }

            public MerCholesterolBean getMerCholesterol() {
                return merCholesterol;
            }

            public void setMerCholesterol(MerCholesterolBean merCholesterol) {
                this.merCholesterol = merCholesterol;
            }

            public MerElectrocardiogramBean getMerElectrocardiogram() {
                return merElectrocardiogram;
            }

            public void setMerElectrocardiogram(MerElectrocardiogramBean merElectrocardiogram) {
                this.merElectrocardiogram = merElectrocardiogram;
            }

            public MerTemperatureBean getMerTemperature() {
                return merTemperature;
            }

            public void setMerTemperature(MerTemperatureBean merTemperature) {
                this.merTemperature = merTemperature;
            }

            public MerBodyAndFatBean getMerBodyAndFat() {
                return merBodyAndFat;
            }

            /**
             * Stores the reference, not a copy; calling setters later on the same
             * MerBodyAndFatBean changes what this ResultBean returns.
             */
            public void setMerBodyAndFat(MerBodyAndFatBean merBodyAndFat) {
                this.merBodyAndFat = merBodyAndFat;
            }

            /**
             * Keeps weight, height and idealWeight as ints and bmi as a double, and derives
             * nothing, so bmi is never recalculated when weight or height changes and can disagree
             * with them. No serialVersionUID is declared here or in the other measurement beans,
             * so the runtime derives one from the class shape, and adding, removing or retyping a
             * field makes instances serialized before the change unreadable after it.
             */
            public static class MerBmiBean implements Serializable{

                private int cid;
                private String conclusion;
                private String advice;
                private int weight;
                /**
                 * A String here, as in MerUricAcidBean, MerGlucoseBean, MerCholesterolBean,
                 * MerElectrocardiogramBean and MerBodyAndFatBean, while MerPressureBean,
                 * MerWaistHipRatioBean, MerOxygenBean and MerTemperatureBean hold merId as an int;
                 * code comparing ids across beans must convert one side.
                 */
                private String merId;
                /**
                 * Stored apart from weight and height; nothing here derives it, so it holds only
                 * what setIdealWeight was given.
                 */
                private int idealWeight;
                /**
                 * Raw text that is never parsed, so its format is whatever the producer supplied,
                 * and sorting beans by it compares characters, not times.
                 */
                private String uploadTime;
                private int height;
                /**
                 * Reads 0.0 both when unset and when a zero was stored; the primitive type leaves
                 * no way to tell the two apart.
                 */
                private double bmi;

                /**
                 * conclusion and advice are free text and null when never set, so display code
                 * must handle null as well as empty strings.
                 */
                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
                }

                public int getWeight() {
                    return weight;
                }

                public void setWeight(int weight) {
                    this.weight = weight;
                }

                public String getMerId() {
                    return merId;
                }

                public void setMerId(String merId) {
                    this.merId = merId;
                }

                public int getIdealWeight() {
                    return idealWeight;
                }

                /**
                 * Accepts any int, including zero and negatives; no range is checked here or in
                 * any other setter of these beans.
                 */
                public void setIdealWeight(int idealWeight) {
                    this.idealWeight = idealWeight;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public double getBmi() {
                    return bmi;
                }

                /**
                 * Stores the double exactly as passed, with no rounding, so NaN or infinity is
                 * kept too.
                 */
                public void setBmi(double bmi) {
                    this.bmi = bmi;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }

                /**
                 * Returns the whole number stored by setHeight; a fractional height has to be
                 * converted to int before it can be set.
                 */
                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }

            /**
             * Holds one uaValue reading with its conclusion and advice; all its fields are
             * primitives or Strings, so default Java serialization writes each of them without
             * extra code.
             */
            public static class MerUricAcidBean implements Serializable{
                private int cid;
                private String advice;
                private String conclusion;
                private String merId;
                private String uploadTime;
                /**
                 * An int, so a caller holding a double must convert it explicitly before
                 * setUaValue, since Java will not narrow it implicitly.
                 */
                private int uaValue;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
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

                /**
                 * Returns 0 for a bean never given a reading, the same as for a stored reading of
                 * 0.
                 */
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
            }

            /**
             * Carries bgType as a bare int next to a double glucoseValue; the class gives bgType
             * values no meaning and checks none, so any mapping from code to label is left to its
             * readers.
             */
            public static class MerGlucoseBean implements Serializable{
                private int cid;
                private String conclusion;
                private int bgType;
                /**
                 * A second time field beside uploadTime; the two are independent Strings and
                 * nothing here orders or compares them.
                 */
                private String dataTime;
                private String advice;
                private String merId;
                private String uploadTime;
                /**
                 * A double, unlike the int readings in MerUricAcidBean and MerCholesterolBean.
                 * GluResult and GluRecordResult also have bgType but keep their double as bgValue,
                 * so copying between those beans and this one cannot match fields by name alone.
                 */
                private double glucoseValue;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }

                public int getBgType() {
                    return bgType;
                }

                public void setBgType(int bgType) {
                    this.bgType = bgType;
                }

                public String getDataTime() {
                    return dataTime;
                }

                public void setDataTime(String dataTime) {
                    this.dataTime = dataTime;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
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

                public double getGlucoseValue() {
                    return glucoseValue;
                }

                /**
                 * No range or unit check; negative values and NaN are stored as given.
                 */
                public void setGlucoseValue(double glucoseValue) {
                    this.glucoseValue = glucoseValue;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }
            }

            /**
             * Holds sbp, dbp and sphygmus as independent ints; nothing requires sbp to exceed dbp
             * or links sphygmus to either.
             */
            public static class MerPressureBean implements Serializable{
                private int cid;
                private int sbp;
                private int sphygmus;
                /**
                 * A long, while MerWaistHipRatioBean keeps its dataDate as a String, so shared
                 * date handling must convert one of the two; this class fixes no unit for it.
                 */
                private long dataDate;
                private int dbp;
                private String conclusion;
                private String advice;
                private String uploadTime;
                /**
                 * An int here, so a non-numeric id, which the String merId of MerBmiBean can hold,
                 * cannot be stored in this bean.
                 */
                private int merId;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }

                public int getSbp() {
                    return sbp;
                }

                public void setSbp(int sbp) {
                    this.sbp = sbp;
                }

                public int getSphygmus() {
                    return sphygmus;
                }

                public void setSphygmus(int sphygmus) {
                    this.sphygmus = sphygmus;
                }

                public long getDataDate() {
                    return dataDate;
                }

                /**
                 * Takes the long as given; 0 means either an unset date or a stored zero.
                 */
                public void setDataDate(long dataDate) {
                    this.dataDate = dataDate;
                }

                public int getDbp() {
                    return dbp;
                }

                public void setDbp(int dbp) {
                    this.dbp = dbp;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
                }
                public int getMerId() {
                    return merId;
                }

                public void setMerId(int merId) {
                    this.merId = merId;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }
            }

            /**
             * Keeps waistline and hipline as ints next to a separate double waistHipRatio, which
             * is only stored, never computed: setting waistline 80 and hipline 100 leaves
             * waistHipRatio at 0.0 until setWaistHipRatio(0.8) is called.
             */
            public static class MerWaistHipRatioBean implements Serializable{

                private int cid;
                private String conclusion;
                private int hipline;
                /**
                 * A String here, unlike the long dataDate of MerPressureBean.
                 */
                private String dataDate;
                private double waistHipRatio;
                private String advice;
                private int waistline;
                private int merId;
                private String uploadTime;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }


                public int getHipline() {
                    return hipline;
                }

                public void setHipline(int hipline) {
                    this.hipline = hipline;
                }

                public String getDataDate() {
                    return dataDate;
                }

                public void setDataDate(String dataDate) {
                    this.dataDate = dataDate;
                }

                public double getWaistHipRatio() {
                    return waistHipRatio;
                }

                /**
                 * Stores the ratio unchecked, so a value that does not equal waistline divided by
                 * hipline is kept as given.
                 */
                public void setWaistHipRatio(double waistHipRatio) {
                    this.waistHipRatio = waistHipRatio;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
                }

                public int getWaistline() {
                    return waistline;
                }

                public void setWaistline(int waistline) {
                    this.waistline = waistline;
                }

                public int getMerId() {
                    return merId;
                }

                public void setMerId(int merId) {
                    this.merId = merId;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }
            }

            /**
             * Holds boValue as an int with dataTime and uploadTime as separate Strings, and merId
             * as an int like MerPressureBean.
             */
            public static class MerOxygenBean implements Serializable{
                private int cid;
                private int boValue;
                private int merId;
                private String conclusion;
                private String advice;
                private String dataTime;
                private String uploadTime;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }

                /**
                 * Returns 0 when never set, which matches a stored reading of 0.
                 */
                public int getBoValue() {
                    return boValue;
                }

                public void setBoValue(int boValue) {
                    this.boValue = boValue;
                }

                public String getDataTime() {
                    return dataTime;
                }

                public void setDataTime(String dataTime) {
                    this.dataTime = dataTime;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
                }

                public int getMerId() {
                    return merId;
                }

                public void setMerId(int merId) {
                    this.merId = merId;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }
            }

            /**
             * Stores cholesterol as an int, with no separate measurement time beyond uploadTime;
             * merId is a String here.
             */
            public static class MerCholesterolBean implements Serializable{

                private int cid;
                private String conclusion;
                private int cholesterol;
                private String merId;
                private String uploadTime;
                private String advice;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }


                public int getCholesterol() {
                    return cholesterol;
                }

                /**
                 * Takes only whole numbers; a fractional value has to be converted to int by the
                 * caller first.
                 */
                public void setCholesterol(int cholesterol) {
                    this.cholesterol = cholesterol;
                }

                public String getMerId() {
                    return merId;
                }

                public void setMerId(String merId) {
                    this.merId = merId;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }
            }

            /**
             * Pairs an int rateValue with electrocardiogram kept as a String, so whatever the
             * producer sends for it is carried as text and never parsed or checked here.
             */
            public static class MerElectrocardiogramBean implements Serializable{
                private int cid;
                private int rateValue;
                private String conclusion;
                private String advice;
                private String merId;
                private String uploadTime;
                private String electrocardiogram;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }


                public int getRateValue() {
                    return rateValue;
                }

                public void setRateValue(int rateValue) {
                    this.rateValue = rateValue;
                }

                /**
                 * Returns the stored text unchanged, null when never set; since the bean is
                 * Serializable, the whole string is written whenever the bean is serialized.
                 */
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

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }
            }

            /**
             * Keeps temperature as a double and merId as an int; like MerCholesterolBean it has no
             * measurement time besides uploadTime.
             */
            public static class MerTemperatureBean implements Serializable{

                private int cid;
                private double temperature;
                private int merId;
                private String conclusion;
                private String advice;
                private String uploadTime;

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
                }


                public double getTemperature() {
                    return temperature;
                }

                /**
                 * Stores the value with only double precision as a limit: 36.5 is kept exactly,
                 * while a value such as 36.6 is held as its nearest double.
                 */
                public void setTemperature(double temperature) {
                    this.temperature = temperature;
                }

                public int getMerId() {
                    return merId;
                }

                public void setMerId(int merId) {
                    this.merId = merId;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }
            }

            /**
             * The widest bean, with thirty-two fields: most readings, including the per-limb and
             * trunk muscle and fat figures, are ints, while nonFat, weightRegulation,
             * fatRegulation, muscleRegulation and muscleMass are doubles. Nothing sums or
             * cross-checks them, so the limb and trunk fat values are not tied to any total field.
             */
            public static class MerBodyAndFatBean implements Serializable{

                private int leftLegMuscle;
                private int cid;
                private int bf;
                private String advice;
                private int bmr;
                private int ecw;
                private int musclePercent;
                private double nonFat;
                /**
                 * A double that may be negative; the bean keeps the sign as given and enforces no
                 * convention for it.
                 */
                private double weightRegulation;
                private String conclusion;
                private int rightArmMuscle;
                private int bw;
                private int protein;
                private int leftArmMuscle;
                private int mineral;
                private int rightLegFat;
                private int icw;
                private int rightLegMuscle;
                private int trunkMuscle;
                private int leftLegFat;
                private int rightArmFat;
                /**
                 * bfp and bwp are separate ints stored on their own; neither is derived from
                 * another field when a setter runs.
                 */
                private int bfp;
                private int leftArmFat;
                /**
                 * An int with no bounds check; 0 means either unset or a stored level of 0.
                 */
                private int visceralFatLevel;
                private int skeletalMass;
                private int trunkFat;
                private double fatRegulation;
                private double muscleRegulation;
                private int bwp;
                private double muscleMass;
                private String merId;
                private String uploadTime;

                public int getLeftLegMuscle() {
                    return leftLegMuscle;
                }

                public void setLeftLegMuscle(int leftLegMuscle) {
                    this.leftLegMuscle = leftLegMuscle;
                }

                public int getBf() {
                    return bf;
                }

                public void setBf(int bf) {
                    this.bf = bf;
                }

                public String getAdvice() {
                    return advice;
                }

                public void setAdvice(String advice) {
                    this.advice = advice;
                }

                public int getBmr() {
                    return bmr;
                }

                public void setBmr(int bmr) {
                    this.bmr = bmr;
                }

                public int getMusclePercent() {
                    return musclePercent;
                }

                public void setMusclePercent(int musclePercent) {
                    this.musclePercent = musclePercent;
                }

                public double getNonFat() {
                    return nonFat;
                }

                public void setNonFat(double nonFat) {
                    this.nonFat = nonFat;
                }

                public double getWeightRegulation() {
                    return weightRegulation;
                }

                public void setWeightRegulation(double weightRegulation) {
                    this.weightRegulation = weightRegulation;
                }

                public String getConclusion() {
                    return conclusion;
                }

                public void setConclusion(String conclusion) {
                    this.conclusion = conclusion;
                }

                public int getRightArmMuscle() {
                    return rightArmMuscle;
                }

                public void setRightArmMuscle(int rightArmMuscle) {
                    this.rightArmMuscle = rightArmMuscle;
                }

                public int getBw() {
                    return bw;
                }

                public void setBw(int bw) {
                    this.bw = bw;
                }

                public int getProtein() {
                    return protein;
                }

                public void setProtein(int protein) {
                    this.protein = protein;
                }

                /**
                 * The accessors follow a different order from the field list, with getEcw placed
                 * away from its field, so find accessors by name when adding or retyping a field.
                 */
                public int getEcw() {
                    return ecw;
                }

                public void setEcw(int ecw) {
                    this.ecw = ecw;
                }

                public int getLeftArmMuscle() {
                    return leftArmMuscle;
                }

                public void setLeftArmMuscle(int leftArmMuscle) {
                    this.leftArmMuscle = leftArmMuscle;
                }

                public int getMineral() {
                    return mineral;
                }

                public void setMineral(int mineral) {
                    this.mineral = mineral;
                }

                public int getRightLegFat() {
                    return rightLegFat;
                }

                public void setRightLegFat(int rightLegFat) {
                    this.rightLegFat = rightLegFat;
                }

                public int getIcw() {
                    return icw;
                }

                public void setIcw(int icw) {
                    this.icw = icw;
                }

                public int getRightLegMuscle() {
                    return rightLegMuscle;
                }

                public void setRightLegMuscle(int rightLegMuscle) {
                    this.rightLegMuscle = rightLegMuscle;
                }

                public int getTrunkMuscle() {
                    return trunkMuscle;
                }

                public void setTrunkMuscle(int trunkMuscle) {
                    this.trunkMuscle = trunkMuscle;
                }

                public int getLeftLegFat() {
                    return leftLegFat;
                }

                public void setLeftLegFat(int leftLegFat) {
                    this.leftLegFat = leftLegFat;
                }

                public int getRightArmFat() {
                    return rightArmFat;
                }

                public void setRightArmFat(int rightArmFat) {
                    this.rightArmFat = rightArmFat;
                }

                public String getUploadTime() {
                    return uploadTime;
                }

                public void setUploadTime(String uploadTime) {
                    this.uploadTime = uploadTime;
                }

                public int getBfp() {
                    return bfp;
                }

                public void setBfp(int bfp) {
                    this.bfp = bfp;
                }

                public int getLeftArmFat() {
                    return leftArmFat;
                }

                public void setLeftArmFat(int leftArmFat) {
                    this.leftArmFat = leftArmFat;
                }

                public int getVisceralFatLevel() {
                    return visceralFatLevel;
                }

                public void setVisceralFatLevel(int visceralFatLevel) {
                    this.visceralFatLevel = visceralFatLevel;
                }

                public int getSkeletalMass() {
                    return skeletalMass;
                }

                public void setSkeletalMass(int skeletalMass) {
                    this.skeletalMass = skeletalMass;
                }

                public int getTrunkFat() {
                    return trunkFat;
                }

                public void setTrunkFat(int trunkFat) {
                    this.trunkFat = trunkFat;
                }

                public double getFatRegulation() {
                    return fatRegulation;
                }

                public void setFatRegulation(double fatRegulation) {
                    this.fatRegulation = fatRegulation;
                }

                public double getMuscleRegulation() {
                    return muscleRegulation;
                }

                public void setMuscleRegulation(double muscleRegulation) {
                    this.muscleRegulation = muscleRegulation;
                }

                public int getBwp() {
                    return bwp;
                }

                public void setBwp(int bwp) {
                    this.bwp = bwp;
                }

                public String getMerId() {
                    return merId;
                }

                public void setMerId(String merId) {
                    this.merId = merId;
                }

                /**
                 * Returns a double, while musclePercent, skeletalMass and the per-limb muscle
                 * values are ints, so code mixing them must widen or round.
                 */
                public double getMuscleMass() {
                    return muscleMass;
                }

                public void setMuscleMass(double muscleMass) {
                    this.muscleMass = muscleMass;
                }

                public int getCid() {
                    return cid;
                }

                /**
                 * Accepts any int; a bean never given a cid reports 0, as in every other
                 * measurement bean.
                 */
                public void setCid(int cid) {
                    this.cid = cid;
                }
            }
        }
    }
}
