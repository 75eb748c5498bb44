/*
 * Fetches a member's latest examination report and shows it as text in ten sections: body
 * measurements, temperature, blood pressure, blood oxygen, glucose, uric acid, cholesterol,
 * waist-hip ratio, ECG and body fat. initViews binds the views and initData configures nine line
 * charts, which initChart leaves hidden. loadData reads member_id from the arguments and starts
 * the request on its first call only. The response callback passes each section object, or null,
 * to its own Update*UI method. Each of those methods writes either the values or "--"
 * placeholders, and all of them write into fields that initViews must already have assigned.
 */
package com.fenvivel.xkt.health.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.BankMainFragment;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.NewExampinatReportResult;
import com.fenvivel.xkt.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ExamminationReportFragment extends BankMainFragment {

    /**
     * One chart per measurement section. Each one is passed through initChart in initData, which
     * hides it and sets its axes, gestures and animation.
     */
    private LineChart linechartCholesterol;
    private LineChart linechartGlu;
    private LineChart linechartHighweight;
    private LineChart linechartNibp;
    private LineChart linechartSpo;
    private LineChart linecharTtemp;
    private LineChart linechartUricAcid;
    private LineChart linechartWhc;
    private LineChart linechartFat;
    /**
     * Text views for the sections, grouped per measurement. Each group is written only by its
     * matching Update*UI method, in both the data branch and the "--" branch.
     */
    private TextView tv_weight;
    private TextView tv_bmi, tv_fx;
    private TextView tv_temp_time, tv_temp_fx, tv_temp, tv_high, tv_measurement_time;
    private TextView tv_nibp_time, tv_sbp, tv_dbp, tv_pulse, tv_nibp_fx;
    private TextView tv_spo_time, tv_spo_fx, tv_spo;
    private TextView tv_glu_time, tv_glu, tv_glu_fx;
    private TextView tv_uric_time, tv_uricfx, tv_uric;
    private TextView tv_cholesterol_time, tv_cholesterol, tv_cholesterol_fx;
    private TextView tv_whc_time, tv_whc_waist, tv_whc_hipline, tv_whc_whr, tv_whc_fx;
    private TextView tv_ecg_time;
    /**
     * Target for the ECG image, which UpdateEcgUI loads from a URL through Glide.
     */
    private ImageView iv_ecg;
    /**
     * The 28 body-fat views (upload time plus 27 values). To add a value, declare it here, bind it
     * in initViews and set it in both branches of UpdateFatUI.
     */
    private TextView tv_fat_time, tv_fat_ratio, tv_fat_content, tv_non_fat_mass, tv_water_ratio,
            tv_water_content, tv_mineral, tv_protein_content, tv_intracellular_fluid, tv_extracellular_fluid,
            tv_muscle_mass, tv_fat_regulation, tv_weight_regulation, tv_muscle_regulation, tv_basal_metabolism,
            tv_visceral_fat_registry, tv_bone_mass, tv_muscle_rate, tv_trunk_muscle_mass, tv_trunk_fat_mass,
            tv_left_leg_muscle_mass, tv_left_arm_muscle_mass, tv_right_arm_muscle_mass, tv_right_leg_muscle_mass,
            tv_left_leg_fat_mass, tv_left_arm_fat_mass, tv_right_arm_fat_mass, tv_right_leg_fat_mass;
    private TextView tvIncludeEcgCholesterolFx, tvIncludeEcg;
    /**
     * A boxed flag that makes loadData request the report once per fragment instance. It is
     * cleared as soon as the request is issued, before any response, so a failed request is not
     * repeated by a later loadData.
     */
    private Boolean bFirst = true;

    /**
     * The layout id whose child views initViews looks up by id.
     */
    @Override
    protected int loadLayout() {
        return R.layout.fragment_exammination_report;
    }

    /**
     * Finds every chart and text view by id and stores it in a field. If an id is absent from the
     * layout, that field stays null, and the later setText throws inside onSuccess, where the try
     * block catches it.
     */
    @Override
    protected void initViews(View rootView) {

        linechartCholesterol = (LineChart) rootView.findViewById(R.id.linechart_cholesterol);
        linechartGlu = (LineChart) rootView.findViewById(R.id.linechart_glu);
        linechartHighweight = (LineChart) rootView.findViewById(R.id.linechart_high_weight);
        linechartNibp = (LineChart) rootView.findViewById(R.id.linechart_nibp);
        linechartSpo = (LineChart) rootView.findViewById(R.id.linechart_spo);
        linecharTtemp = (LineChart) rootView.findViewById(R.id.linechart_temp);
        linechartUricAcid = (LineChart) rootView.findViewById(R.id.linechart_uric_acid);
        linechartWhc = (LineChart) rootView.findViewById(R.id.linechart_whc);
        linechartFat = (LineChart) rootView.findViewById(R.id.linechart_fat);

        //基本信息
        tv_measurement_time = (TextView) rootView.findViewById(R.id.tv_measurement_time);
        tv_high = (TextView) rootView.findViewById(R.id.tv_high);
        tv_weight = (TextView) rootView.findViewById(R.id.tv_weight);
        tv_bmi = (TextView) rootView.findViewById(R.id.tv_bmi);
        tv_fx = (TextView) rootView.findViewById(R.id.tv_fx);
        //体温
        tv_temp_fx = (TextView) rootView.findViewById(R.id.tv_temp_fx);
        tv_temp_time = (TextView) rootView.findViewById(R.id.tv_temp_time);
        tv_temp = (TextView) rootView.findViewById(R.id.tv_temp);

        //血压
        tv_nibp_time = (TextView) rootView.findViewById(R.id.tv_nibp_time);
        tv_sbp = (TextView) rootView.findViewById(R.id.tv_sbp);
        tv_dbp = (TextView) rootView.findViewById(R.id.tv_dbp);
        tv_pulse = (TextView) rootView.findViewById(R.id.tv_pulse);
        tv_nibp_fx = (TextView) rootView.findViewById(R.id.tv_nibp_fx);
        //血氧
        tv_spo_fx = (TextView) rootView.findViewById(R.id.tv_spo_fx);
        tv_spo_time = (TextView) rootView.findViewById(R.id.tv_spo_time);
        tv_spo = (TextView) rootView.findViewById(R.id.tv_spo);
        //血糖
        tv_glu_fx = (TextView) rootView.findViewById(R.id.tv_glu_fx);
        tv_glu_time = (TextView) rootView.findViewById(R.id.tv_glu_time);
        tv_glu = (TextView) rootView.findViewById(R.id.tv_glu);
        //尿酸
        tv_uricfx = (TextView) rootView.findViewById(R.id.tv_uric_acid_fx);
        tv_uric = (TextView) rootView.findViewById(R.id.tv_uric_acid);
        tv_uric_time = (TextView) rootView.findViewById(R.id.tv_uric_time);
        //胆固醇
        tv_cholesterol = (TextView) rootView.findViewById(R.id.tv_cholesterol);
        tv_cholesterol_time = (TextView) rootView.findViewById(R.id.tv_cholesterol_time);
        tv_cholesterol_fx = (TextView) rootView.findViewById(R.id.tv_cholesterol_fx);
        //腰臀比
        tv_whc_time = (TextView) rootView.findViewById(R.id.tv_whc_time);
        tv_whc_waist = (TextView) rootView.findViewById(R.id.tv_whc_waist);
        tv_whc_hipline = (TextView) rootView.findViewById(R.id.tv_whc_hipline);
        tv_whc_whr = (TextView) rootView.findViewById(R.id.tv_whc_whr);
        tv_whc_fx = (TextView) rootView.findViewById(R.id.tv_whc_fx);
        //心电
        tv_ecg_time = (TextView) rootView.findViewById(R.id.tv_ecg_time);
        iv_ecg = (ImageView) rootView.findViewById(R.id.iv_ecg);
        tvIncludeEcgCholesterolFx = (TextView) rootView.findViewById(R.id.tvIncludeEcgCholesterolFx);
        tvIncludeEcg = (TextView) rootView.findViewById(R.id.tvIncludeEcg);
        //体脂
        tv_fat_time = (TextView) rootView.findViewById(R.id.tv_fat_time);
        tv_fat_ratio = (TextView) rootView.findViewById(R.id.tv_fat_ratio);
        tv_fat_content = (TextView) rootView.findViewById(R.id.tv_fat_content);
        tv_non_fat_mass = (TextView) rootView.findViewById(R.id.tv_non_fat_mass);
        tv_water_ratio = (TextView) rootView.findViewById(R.id.tv_water_ratio);
        tv_water_content = (TextView) rootView.findViewById(R.id.tv_water_content);
        tv_mineral = (TextView) rootView.findViewById(R.id.tv_mineral);
        tv_protein_content = (TextView) rootView.findViewById(R.id.tv_protein_content);
        tv_intracellular_fluid = (TextView) rootView.findViewById(R.id.tv_intracellular_fluid);
        tv_extracellular_fluid = (TextView) rootView.findViewById(R.id.tv_extracellular_fluid);
        tv_muscle_mass = (TextView) rootView.findViewById(R.id.tv_muscle_mass);
        tv_fat_regulation = (TextView) rootView.findViewById(R.id.tv_fat_regulation);
        tv_weight_regulation = (TextView) rootView.findViewById(R.id.tv_weight_regulation);
        tv_muscle_regulation = (TextView) rootView.findViewById(R.id.tv_muscle_regulation);
        tv_basal_metabolism = (TextView) rootView.findViewById(R.id.tv_basal_metabolism);
        tv_visceral_fat_registry = (TextView) rootView.findViewById(R.id.tv_visceral_fat_registry);
        tv_bone_mass = (TextView) rootView.findViewById(R.id.tv_bone_mass);
        tv_muscle_rate = (TextView) rootView.findViewById(R.id.tv_muscle_rate);
        tv_trunk_muscle_mass = (TextView) rootView.findViewById(R.id.tv_trunk_muscle_mass);
        tv_trunk_fat_mass = (TextView) rootView.findViewById(R.id.tv_trunk_fat_mass);
        tv_left_leg_muscle_mass = (TextView) rootView.findViewById(R.id.tv_left_leg_muscle_mass);
        tv_left_arm_muscle_mass = (TextView) rootView.findViewById(R.id.tv_left_arm_muscle_mass);
        tv_right_arm_muscle_mass = (TextView) rootView.findViewById(R.id.tv_right_arm_muscle_mass);
        tv_right_leg_muscle_mass = (TextView) rootView.findViewById(R.id.tv_right_leg_muscle_mass);
        tv_left_arm_fat_mass = (TextView) rootView.findViewById(R.id.tv_left_arm_fat_mass);
        tv_left_leg_fat_mass = (TextView) rootView.findViewById(R.id.tv_left_leg_fat_mass);
        tv_right_arm_fat_mass = (TextView) rootView.findViewById(R.id.tv_right_arm_fat_mass);
        tv_right_leg_fat_mass = (TextView) rootView.findViewById(R.id.tv_right_leg_fat_mass);

    }

    @Override
    protected void initViewsListener() {
    }

    /**
     * Empty until loadData copies the member_id argument, and sent unchanged as the member_id
     * request parameter.
     */
    private String mMemberId = "";

    /**
     * Left empty, so a refresh does not request the report again. Only loadData's first call, or a
     * direct call to the public getExamminationReport, fetches data.
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void loadData() {
        // Read on every call, even after the first fetch. getArguments() must be non-null, or this
        // line throws. If the key is missing, getString returns null, and that null is what
        // getExamminationReport puts into the parameter map.
        mMemberId = getArguments().getString("member_id");
        // Only the first loadData issues a request. Later calls just re-read the member id.
        if (this.bFirst) {
            getExamminationReport();
            this.bFirst = false;
        }
    }

    /**
     * Applies the same chart configuration to all nine charts, so every chart starts hidden with
     * identical axis and gesture settings.
     */
    @Override
    protected void initData() {
        initChart(linechartCholesterol);
        initChart(linechartGlu);
        initChart(linechartHighweight);
        initChart(linechartNibp);
        initChart(linechartSpo);
        initChart(linecharTtemp);
        initChart(linechartUricAcid);
        initChart(linechartWhc);
        initChart(linechartFat);
    }

    @Override
    protected void destroyTasks() {

    }

    /**
     * Shows the progress indicator, then issues a GET for "healthCloud.app.mer.latest" with the
     * member id as its only parameter. Both callbacks dismiss the indicator. On success the
     * sections are filled from the parsed result; on failure a network-error toast appears and the
     * views keep their current text.
     */
    public void getExamminationReport() {
        showInProgress();
        // A single entry, member_id, taken from mMemberId. It is therefore empty if loadData has
        // not run first.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", mMemberId);
        // The activity is the request context. The result class given here is the type that
        // onSuccess casts its argument to.
        YhApi.build().doHttpGet(getActivity(), "healthCloud.app.mer.latest",
                params, NewExampinatReportResult.class, new VolleyInterface() {
                    @Override
                    protected void onFail(VolleyError error) {
                        // Only a toast and the progress dismissal happen here. No section is
                        // reset, so text from a previous successful load, or the layout's initial
                        // text, stays visible.
                        showToastErrorNetWork();
                        cancelInProgress();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Dismissed before any parsing, so the indicator goes away even if the
                        // code below throws.
                        cancelInProgress();
                        // Any exception in the block below is printed and swallowed. For example,
                        // if getBiz() returns null, the first getBiz().getBmi() throws before any
                        // section is touched, so every view keeps its old text. An exception
                        // partway through leaves the earlier sections updated and the later ones
                        // unchanged.
                        try {
                            NewExampinatReportResult exampinatReportResult = (NewExampinatReportResult) result;
                            // A status of "1" means the payload is filled in. getSts() returning
                            // null would throw here, and the catch below would handle it.
                            if (exampinatReportResult.getSts().equals("1")) {
                                // Both branches pass the getter's own value, because null goes in
                                // when the getter returns null. Each pair therefore behaves like
                                // Update*UI(getBiz().getX()), and every Update method must accept
                                // null.
                                if (exampinatReportResult.getBiz().getBmi() != null) {
                                    UpdateMerBmiUi(exampinatReportResult.getBiz().getBmi());
                                } else {
                                    UpdateMerBmiUi(null);
                                }
                                if (exampinatReportResult.getBiz().getTemperature() != null) {
                                    UpdateTempUI(exampinatReportResult.getBiz().getTemperature());
                                } else {
                                    UpdateTempUI(null);
                                }
                                if (exampinatReportResult.getBiz().getBloodPressure() != null) {
                                    UpdateNibpUI(exampinatReportResult.getBiz().getBloodPressure());
                                } else {
                                    UpdateNibpUI(null);
                                }
                                if (exampinatReportResult.getBiz().getBloodOxygen() != null) {
                                    UpdateSpoUI(exampinatReportResult.getBiz().getBloodOxygen());
                                } else {
                                    UpdateSpoUI(null);
                                }
                                if (exampinatReportResult.getBiz().getBloodGlucose() != null) {
                                    UpdateGluUI(exampinatReportResult.getBiz().getBloodGlucose());
                                } else {
                                    UpdateGluUI(null);
                                }
                                if (exampinatReportResult.getBiz().getUricAcid() != null) {
                                    UpdateUricUI(exampinatReportResult.getBiz().getUricAcid());
                                } else {
                                    UpdateUricUI(null);
                                }
                                if (exampinatReportResult.getBiz().getCholesterol() != null) {
                                    UpdateCholesterolUI(exampinatReportResult.getBiz().getCholesterol());
                                } else {
                                    UpdateCholesterolUI(null);
                                }
                                if (exampinatReportResult.getBiz().getWaistHipRatio() != null) {
                                    UpdateWhcUI(exampinatReportResult.getBiz().getWaistHipRatio());
                                } else {
                                    UpdateWhcUI(null);
                                }
                                // Besides the text, a non-null ECG section can also load an image
                                // into iv_ecg; see UpdateEcgUI.
                                if (exampinatReportResult.getBiz().getElectrocardiogram() != null) {
                                    UpdateEcgUI(exampinatReportResult.getBiz().getElectrocardiogram());
                                } else {
                                    UpdateEcgUI(null);
                                }
                                if (exampinatReportResult.getBiz().getBodyFat() != null) {
                                    UpdateFatUI(exampinatReportResult.getBiz().getBodyFat());
                                } else {
                                    UpdateFatUI(null);
                                }
                            } else {
                                UpdateMerBmiUi(null);
                                UpdateTempUI(null);
                                UpdateNibpUI(null);
                                UpdateSpoUI(null);
                                UpdateGluUI(null);
                                UpdateUricUI(null);
                                UpdateCholesterolUI(null);
                                UpdateWhcUI(null);
                                UpdateEcgUI(null);
                                UpdateFatUI(null);
                                showToast(exampinatReportResult.getRmk());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Fills the basic-information section (time, height, weight, BMI and conclusion). Null sets
     * every view to "--" and puts "--" into the time template, so a blank section still shows its
     * time label.
     */
    private void UpdateMerBmiUi(NewExampinatReportResult.Bmi bmi) {
        if (bmi == null) {
            // R.string.tv_time is a format template with one placeholder. String.format puts "--"
            // into it here and the upload time in the other branch, and every Update method uses
            // this same pattern.
            String time = String.format(getString(R.string.tv_time), "--");
            tv_measurement_time.setText(time);
            tv_high.setText("--");
            tv_weight.setText("--");
            tv_bmi.setText("--");
            tv_fx.setText("--");
        } else {
            String time = String.format(getString(R.string.tv_time), bmi.getUploadTime());
            tv_measurement_time.setText(time);
            // Appending "" turns any getter type into a String. If a getter returns a null object,
            // the view shows the text "null" rather than "--".
            tv_high.setText(bmi.getHeight() + "");
            tv_weight.setText(bmi.getWeight() + "");
            tv_bmi.setText(bmi.getBmi() + "");
            tv_fx.setText(bmi.getConclusion() + "");
        }
    }

    /**
     * Same null-or-values pattern for the temperature section: time, conclusion and reading.
     */
    private void UpdateTempUI(NewExampinatReportResult.Temperature temperature) {
        if (temperature == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_temp_fx.setText("--");
            tv_temp_time.setText(time);
            tv_temp.setText("--");
        } else {
            String time = String.format(getString(R.string.tv_time), temperature.getUploadTime());
            tv_temp_time.setText(time);
            tv_temp_fx.setText(temperature.getConclusion() + "");
            tv_temp.setText(temperature.getTemperature() + "");
        }
    }

    /**
     * Fills the blood-pressure section. The pulse view takes its value from getSphygmus(), and the
     * conclusion is passed to setText without the "" append.
     */
    private void UpdateNibpUI(NewExampinatReportResult.BloodPressure bloodPressure) {
        if (bloodPressure == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_nibp_time.setText(time);
            tv_sbp.setText("--");
            tv_dbp.setText("--");
            tv_pulse.setText("--");
            tv_nibp_fx.setText("--");
        } else {
            String time = String.format(getString(R.string.tv_time), bloodPressure.getUploadTime());
            tv_nibp_time.setText(time);
            tv_sbp.setText(bloodPressure.getSbp() + "");
            tv_dbp.setText(bloodPressure.getDbp() + "");
            tv_pulse.setText(bloodPressure.getSphygmus() + "");
            tv_nibp_fx.setText(bloodPressure.getConclusion());
        }
    }

    /**
     * Same pattern for the blood-oxygen section. The reading comes from getBoValue().
     */
    private void UpdateSpoUI(NewExampinatReportResult.BloodOxygen bloodOxygen) {
        if (bloodOxygen == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_spo_time.setText(time);
            tv_spo_fx.setText("--");
            tv_spo.setText("--");
        } else {
            String time = String.format(getString(R.string.tv_time), bloodOxygen.getUploadTime());
            tv_spo_time.setText(time);
            tv_spo_fx.setText(bloodOxygen.getConclusion());
            tv_spo.setText(bloodOxygen.getBoValue() + "");
        }
    }

    /**
     * Same pattern for the glucose section. The reading comes from getGlucoseValue().
     */
    private void UpdateGluUI(NewExampinatReportResult.BloodGlucose bloodGlucose) {
        if (bloodGlucose == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_glu_time.setText(time);
            tv_glu_fx.setText("--");
            tv_glu.setText("--");
        } else {
            String time = String.format(getString(R.string.tv_time), bloodGlucose.getUploadTime());
            tv_glu_time.setText(time);
            tv_glu_fx.setText(bloodGlucose.getConclusion());
            tv_glu.setText(bloodGlucose.getGlucoseValue() + "");
        }
    }

    /**
     * Same pattern for the uric-acid section. The reading comes from getUaValue(), and tv_uricfx
     * holds the conclusion.
     */
    private void UpdateUricUI(NewExampinatReportResult.UricAcid uricAcid) {
        if (uricAcid == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_uricfx.setText("--");
            tv_uric.setText("--");
            tv_uric_time.setText(time);
        } else {
            String time = String.format(getString(R.string.tv_time), uricAcid.getUploadTime());
            tv_uric_time.setText(time);
            tv_uricfx.setText(uricAcid.getConclusion());
            tv_uric.setText(uricAcid.getUaValue() + "");
        }
    }

    /**
     * Same pattern for the cholesterol section: time, conclusion and the getCholesterol() value.
     */
    private void UpdateCholesterolUI(NewExampinatReportResult.Cholesterol cholesterol) {
        if (cholesterol == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_cholesterol.setText("--");
            tv_cholesterol_fx.setText("--");
            tv_cholesterol_time.setText(time);
        } else {
            String time = String.format(getString(R.string.tv_time), cholesterol.getUploadTime());
            tv_cholesterol_time.setText(time);
            tv_cholesterol_fx.setText(cholesterol.getConclusion());
            tv_cholesterol.setText(cholesterol.getCholesterol() + "");
        }
    }

    /**
     * Fills the waist-hip section with waistline, hipline and the ratio as the server reports it.
     * The ratio is shown as received, not computed from the other two values.
     */
    private void UpdateWhcUI(NewExampinatReportResult.WaistHipRatio waistHipRatio) {
        if (waistHipRatio == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_whc_time.setText(time);
            tv_whc_waist.setText("--");
            tv_whc_hipline.setText("--");
            tv_whc_whr.setText("--");
            tv_whc_fx.setText("--");
        } else {
            String time = String.format(getString(R.string.tv_time), waistHipRatio.getUploadTime());
            tv_whc_time.setText(time);
            tv_whc_waist.setText(waistHipRatio.getWaistline() + "");
            tv_whc_hipline.setText(waistHipRatio.getHipline() + "");
            tv_whc_whr.setText(waistHipRatio.getWaistHipRatio() + "");
            tv_whc_fx.setText(waistHipRatio.getConclusion());
        }
    }

    /**
     * Fills the ECG section. tvIncludeEcg shows getRateValue(), and tvIncludeEcgCholesterolFx,
     * despite its name, holds the ECG conclusion. The null branch resets only the two text views
     * and the time, so iv_ecg keeps any image loaded earlier.
     */
    private void UpdateEcgUI(NewExampinatReportResult.Electrocardiogram electrocardiogram) {
        if (electrocardiogram == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_ecg_time.setText(time);
            tvIncludeEcgCholesterolFx.setText("--");
            tvIncludeEcg.setText("--");
        } else {
            String time = String.format(getString(R.string.tv_time), electrocardiogram.getUploadTime());
            tv_ecg_time.setText(time);
            tvIncludeEcg.setText(electrocardiogram.getRateValue());
            tvIncludeEcgCholesterolFx.setText(electrocardiogram.getConclusion());
            // The image is requested only for a non-null, non-empty URL. Otherwise iv_ecg keeps
            // its current content.
            if (!StringUtils.isNullOrEmpty(electrocardiogram.getElectrocardiogram())) {
                // The placeholder shows while loading and the same drawable replaces it on error.
                // dontAnimate skips Glide's transition when the image arrives, and
                // with(getActivity()) ties the load to the host activity's lifecycle.
                Glide.with(getActivity()).load(electrocardiogram.getElectrocardiogram()).placeholder(R.mipmap.photo_defalut)
                        .dontAnimate().error(R.mipmap.photo_defalut).into(iv_ecg);
            }
        }

    }

    /**
     * Fills the body-fat section. The null branch sets the time template and all 27 values to
     * "--". The other branch maps each getter to its view: for example, getBmr() goes to
     * tv_basal_metabolism, getSkeletalMass() to tv_bone_mass and getVisceralFatLevel() to
     * tv_visceral_fat_registry.
     */
    private void UpdateFatUI(NewExampinatReportResult.BodyFat bodyFat) {

        if (bodyFat == null) {
            String time = String.format(getString(R.string.tv_time), "--");
            tv_fat_time.setText(time);
            tv_fat_ratio.setText("--");
            tv_fat_content.setText("--");
            tv_non_fat_mass.setText("--");
            tv_water_ratio.setText("--");
            tv_water_content.setText("--");
            tv_mineral.setText("--");
            tv_protein_content.setText("--");
            tv_intracellular_fluid.setText("--");
            tv_extracellular_fluid.setText("--");
            tv_muscle_mass.setText("--");
            tv_fat_regulation.setText("--");
            tv_weight_regulation.setText("--");
            tv_muscle_regulation.setText("--");
            tv_basal_metabolism.setText("--");
            tv_visceral_fat_registry.setText("--");
            tv_bone_mass.setText("--");
            tv_muscle_rate.setText("--");
            tv_trunk_muscle_mass.setText("--");
            tv_trunk_fat_mass.setText("--");
            tv_left_leg_muscle_mass.setText("--");
            tv_left_arm_muscle_mass.setText("--");
            tv_right_arm_muscle_mass.setText("--");
            tv_right_leg_muscle_mass.setText("--");
            // The left-arm and left-leg fat views are set in the opposite order to their
            // declaration, which does not matter because each call targets its own view.
            tv_left_arm_fat_mass.setText("--");
            tv_left_leg_fat_mass.setText("--");
            tv_right_arm_fat_mass.setText("--");
            tv_right_leg_fat_mass.setText("--");
        } else {
            // Every value uses the "" append, so a null field displays "null" rather than "--".
            String time = String.format(getString(R.string.tv_time), bodyFat.getUploadTime());
            tv_fat_time.setText(time);
            tv_fat_ratio.setText(bodyFat.getBfp() + "");
            tv_fat_content.setText(bodyFat.getBf() + "");
            tv_non_fat_mass.setText(bodyFat.getNonFat() + "");
            tv_water_ratio.setText(bodyFat.getBwp() + "");
            tv_water_content.setText(bodyFat.getBw() + "");
            tv_mineral.setText(bodyFat.getMineral() + "");
            tv_protein_content.setText(bodyFat.getProtein() + "");
            tv_intracellular_fluid.setText(bodyFat.getIcw() + "");
            tv_extracellular_fluid.setText(bodyFat.getEcw() + "");
            tv_muscle_mass.setText(bodyFat.getMuscleMass() + "");
            tv_fat_regulation.setText(bodyFat.getFatRegulation() + "");
            tv_weight_regulation.setText(bodyFat.getWeightRegulation() + "");
            tv_muscle_regulation.setText(bodyFat.getMuscleRegulation() + "");
            tv_basal_metabolism.setText(bodyFat.getBmr() + "");
            tv_visceral_fat_registry.setText(bodyFat.getVisceralFatLevel() + "");
            tv_bone_mass.setText(bodyFat.getSkeletalMass() + "");
            tv_muscle_rate.setText(bodyFat.getMusclePercent() + "");
            tv_trunk_muscle_mass.setText(bodyFat.getTrunkMuscle() + "");
            tv_trunk_fat_mass.setText(bodyFat.getTrunkFat() + "");
            tv_left_leg_muscle_mass.setText(bodyFat.getLeftLegMuscle() + "");
            tv_left_arm_muscle_mass.setText(bodyFat.getLeftArmMuscle() + "");
            tv_right_arm_muscle_mass.setText(bodyFat.getRightArmMuscle() + "");
            tv_right_leg_muscle_mass.setText(bodyFat.getRightLegMuscle() + "");
            tv_left_arm_fat_mass.setText(bodyFat.getLeftArmFat() + "");
            tv_left_leg_fat_mass.setText(bodyFat.getLeftLegFat() + "");
            tv_right_arm_fat_mass.setText(bodyFat.getRightArmFat() + "");
            tv_right_leg_fat_mass.setText(bodyFat.getRightLegFat() + "");
        }

    }


    /**
     * Applies one setup to a chart: hidden, no grid background, a no-data message, no description,
     * and touch, drag, scale and pinch-zoom enabled. Its axes and animation are set below. Charts
     * hidden here stay hidden until something sets them back to visible.
     */
    private void initChart(LineChart chart) {
        // GONE removes the chart from layout, so it takes no space on the report page.
        chart.setVisibility(View.GONE);
        chart.setDrawGridBackground(false);
        // Text the chart draws when it has no data to plot.
        chart.setNoDataText(getResources().getString(R.string.report_no_data_bound));
        chart.setDescription(null);
        // enable touch gestures
        chart.setTouchEnabled(true);
        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(10f, "Index 10");
        ll.setLineWidth(2f);
        ll.enableDashedLine(10f, 10f, 0f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll.setTextSize(6f);
        XAxis xAxis = chart.getXAxis();
        // X labels sit under the plot, and vertical grid lines are off, so the only grid is the
        // left axis's horizontal lines.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        // Clears any limit lines already attached to the left axis before the remaining settings
        // are applied.
        leftAxis.removeAllLimitLines();
        // Forces the left axis minimum to zero, so small readings are drawn relative to zero
        // rather than to the lowest data point.
        leftAxis.setStartAtZero(true);
        // Dash length 10 with space length 0 and phase 0 leaves no gaps between dashes, so the
        // horizontal grid lines draw as solid lines.
        leftAxis.enableGridDashedLine(10f, 0, 0);
        leftAxis.isGridDashedLineEnabled();
        // Any limit line later added to the left axis is drawn under the data lines rather than
        // over them.
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left axis shows values, because the right axis is turned off entirely.
        chart.getAxisRight().setEnabled(false);
        // Sweeps the data in along X over 1500 ms with quartic ease-in-out. The animation is
        // requested here, at setup, not when data arrives.
        chart.animateX(1500, Easing.EaseInOutQuart);
        // Legend entries use a short line sample instead of the default shape.
        chart.getLegend().setForm(Legend.LegendForm.LINE);
    }

}
