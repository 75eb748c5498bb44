/*
 * Shows one evaluation result, passed in the starting intent under "data" as a parcelable
 * HealthTestBean.DataBean, by filling five text views in initViews. The title texts are fixed
 * strings and the other lifecycle hooks do nothing.
 */
package com.fenvivel.xkt.health.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.net.bean.HealthTestBean;

/**
 * Description: 评测详情
 */
public class HealthTestDeatilActivity extends CustomTitleActivity {
    @Override
    public ViewGroup getTitleContainer() {
        // The title container is looked up by id on each call rather than kept in a field.
        return (ViewGroup) findViewById(R.id.health_test_detail_container);
    }

    @Override
    protected void initViews() {
        // The intent must carry this extra, since every field below is read from it directly.
        HealthTestBean.DataBean intentdata = getIntent().getParcelableExtra("data");
        TextView name = (TextView) findViewById(R.id.health_test_detail_name);
        TextView time = (TextView) findViewById(R.id.health_test_detail_time);
        TextView program = (TextView) findViewById(R.id.health_test_detail_program);
        TextView score = (TextView) findViewById(R.id.health_test_detail_score);
        TextView result = (TextView) findViewById(R.id.health_test_detail_result);
        name.setText(intentdata.getItemName());
        time.setText(intentdata.getEvaluationTime());
        // The program line shows the item name, the same value as the name line.
        program.setText(intentdata.getItemName());
        // Appending an empty string turns the score into text, so setText shows it as characters
        // and never treats it as a resource id.
        score.setText(intentdata.getEvaluationScore()+"");
        result.setText(intentdata.getResult());
    }

    @Override
    protected void destroyTasks() {

    }

    @Override
    public String getLeftName() {
        return "返回";
    }

    @Override
    public String getTitleName() {
        return "评测详情";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewsListener() {

    }

    @Override
    protected int loadLayout() {

        return R.layout.activity_health_test_detail;
    }

}
