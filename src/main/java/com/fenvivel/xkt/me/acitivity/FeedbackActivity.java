/*
 * Feedback form where the user picks a category tag, writes a description, optionally adds a
 * title, name and phone, and attaches up to three images through a multi-image picker. On submit
 * the input is checked, an empty phone or name is filled from the account, and commit is called
 * directly or after the images are uploaded as a multipart POST whose returned URLs are joined
 * with commas. defaultDataArray is the shared list of image paths read by the grid adapter, the
 * picker and the upload. The add button saves a copy in lastDataArray so onActivityResult can
 * restore it when the picker returns no data. A server status "1" closes the screen.
 */
package com.fenvivel.xkt.me.acitivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenvivel.xkt.AppConfig;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.CustomTitleActivity;
import com.fenvivel.xkt.me.adapter.FeedBackAdapter;
import com.fenvivel.xkt.net.VolleyInterface;
import com.fenvivel.xkt.net.YhApi;
import com.fenvivel.xkt.net.bean.BaseData;
import com.fenvivel.xkt.net.bean.ImgBean;
import com.fenvivel.xkt.net.bean.ImgList;
import com.fenvivel.xkt.net.bean.ImgResult;
import com.fenvivel.xkt.utils.AccountUtils;
import com.fenvivel.xkt.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.apache.http.Header;

public class FeedbackActivity extends CustomTitleActivity implements View.OnClickListener {

    private LinearLayout llTitle;
    private EditText etContent;
    private Button btnCommit;
    private TagFlowLayout mTagFlowLayout;
    /**
     * Tag labels; a label's index is the position TagFlowLayout reports in onSelected.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Text of the selected category tag, empty when none is selected; submit refuses to proceed
     * while it is empty.
     */
    private String selected = "";
    private FeedBackAdapter mFeedBackAdapter;
    private GridView mGridView;
    private ImageView mIm;
    /**
     * Request code used to start the picker and matched in onActivityResult.
     */
    private int REQUEST_IMAGE = 1;
    /**
     * Local paths of the attached images; onActivityResult replaces this object, so the adapter is
     * given the new list each time.
     */
    private ArrayList<String> defaultDataArray = new ArrayList<>();
    /**
     * Paths held before the add button cleared the list, put back if the picker returns nothing.
     */
    private ArrayList<String> lastDataArray = new ArrayList<>();
    /**
     * mFeedback_et is the required description, mFeedback_et1 the title that drives the character
     * counter, mFeedback_et2 the name and mFeedback_et3 the phone.
     */
    private EditText mFeedback_et;
    private EditText mFeedback_et1;
    private EditText mFeedback_et2;
    private EditText mFeedback_et3;
    private TextView mLimit_tv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        etContent = (EditText) findViewById(R.id.et_content);
        btnCommit = (Button) findViewById(R.id.btn_commit);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        mGridView = (GridView) findViewById(R.id.gridview);
        mIm = (ImageView) findViewById(R.id.im);
        mFeedback_et = (EditText) findViewById(R.id.feedback_et);
        mFeedback_et1 = (EditText) findViewById(R.id.feedback_et1);
        mFeedback_et2 = (EditText) findViewById(R.id.feedback_et2);
        mFeedback_et3 = (EditText) findViewById(R.id.feedback_et3);
        mLimit_tv = (TextView) findViewById(R.id.limit_tv);
    }

    @Override
    protected void initViewsListener() {
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The order here fixes the tag positions that onSelected maps back to labels.
        mList.add("功能异常");
        mList.add("体验问题");
        mList.add("新功能建议");
        mList.add("其它");

        mTagFlowLayout.setAdapter(new TagAdapter(mList) {

            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                View view = View.inflate(parent.getContext(), R.layout.tv, null);
                TextView tv = (TextView) view;
                tv.setText(mList.get(position));
                return tv;
            }

        });
        mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.size() == 0) {
                    selected = "";
                } else {
                    // Only the first position the set's iterator yields is used, so at most one
                    // category is kept even if several tags are selected.
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    while (iterator.hasNext()) {
                        Integer next = iterator.next();
                        String s = mList.get(next);
                        selected = s;
                        break;
                    }
                }
            }
        });


        mFeedBackAdapter = new FeedBackAdapter();
        mFeedBackAdapter.setStringList(defaultDataArray);
        mGridView.setAdapter(mFeedBackAdapter);
        mFeedBackAdapter.setOnImageClickListener(new FeedBackAdapter.OnImageClickListener() {
            @Override
            public void onAddClick() {
                // The copy is taken before clearing, so a picker that returns no data can put the
                // old paths back; the picker itself is handed the now empty list.
                lastDataArray = new ArrayList<>(defaultDataArray);
                defaultDataArray.clear();
                selectPic();
            }

            @Override
            public void onImageDelete(int position) {
                mIm.setVisibility(View.VISIBLE);
                // Removing one image leaves fewer than three, so the add image is shown again.
                defaultDataArray.remove(position);
                mFeedBackAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnImageClicked(int position) {
                // Every path is wrapped for the pager, which opens at the tapped position.
                List<ImgBean> imgBeans = new ArrayList<>();
                for (String s : defaultDataArray) {
                    imgBeans.add(new ImgBean(s));
                }
                ImgList imgList = new ImgList(imgBeans);
                enterPhotoDetailed(imgList, position);
            }
        });

        mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike onAddClick, this passes the current paths as the picker's defaults
                // without clearing them or saving a copy.
                selectPic();
                mIm.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.VISIBLE);
            }
        });


        mFeedback_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text shows a count of zero. The limit shown is 200 characters.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    // Length counts UTF-16 characters of the title; with "abc" the counter reads 3
                    // of 200.
                    mLimit_tv.setText("字数 " + charSequence.toString().length() + "/200");
                } else {
                    mLimit_tv.setText("字数 0/200");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void selectPic() {
        Intent intent = new Intent(FeedbackActivity.this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 3);
        // select mode
        intent.putExtra("select_count_mode", 1);
        // default select images (support array list)
        intent.putStringArrayListExtra("default_list", defaultDataArray);
        // The picked paths come back in onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    protected void enterPhotoDetailed(ImgList imgList, int index) {
        Intent it = new Intent(this, ImagePagerActivity.class);
        it.putExtra("image_urls", imgList);
        it.putExtra("image_index", index);
        startActivity(it);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                String content = mFeedback_et.getText().toString().trim();
                String feedback1 = mFeedback_et1.getText().toString().trim();
                String feedback2 = mFeedback_et2.getText().toString().trim();
                String feedback3 = mFeedback_et3.getText().toString().trim();
                // Checks run in order: category, then description, then phone format only when a
                // phone was typed; the first failure shows a toast and stops.
                if (StringUtils.isNullOrEmpty(selected)) {
                    Toast.makeText(this, "请选择您要反馈问题的类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNullOrEmpty(content)) {
                    Toast.makeText(this, "请简短描述问题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isNullOrEmpty(feedback3)) {
                    if (!StringUtils.isMobileNumber(feedback3)) {
                        Toast.makeText(this, "输入的手机号有误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // An empty phone falls back to the account's phone number, and below an empty
                    // name falls back to the account nickname.
                    feedback3 = AccountUtils.getPhoneNo();
                }

                if (TextUtils.isEmpty(feedback2)) {
                    feedback2 = AccountUtils.getNickName();
                }

                // With no images the upload is skipped and commit gets an empty photo string.
                if (defaultDataArray.size() == 0) {
                    commit("", content, feedback1, feedback2, feedback3);
                } else {
                    upLoadImages(defaultDataArray, content, feedback1, feedback2, feedback3);
                }
                break;
        }
    }

    public void upLoadImages(List<String> list, final String content, final String title, final String name, final String feedback) {
        try {
            AsyncHttpClient ahc = new AsyncHttpClient();
            RequestParams rp = new RequestParams();
            for (int i = 0; i < list.size(); i++) {
                File mfile = new File(list.get(i));
                // A missing or empty file is skipped with a toast but the rest still upload; part
                // names keep the list index, so if the second of three is missing the parts are
                // uploadImg0 and uploadImg2.
                if (!mfile.exists() || mfile.length() <= 0) {
                    showToast("文件不存在");
                } else {
                    rp.put("uploadImg" + i, mfile, "multipart/form-data");
                }
            }


            showInProgress();
            ahc.post(AppConfig.route("https://api.example/api/uploadServices/"), rp,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            cancelInProgress();
                            try {
                                // The response body is decoded as UTF-8 and parsed with Gson; a
                                // parse error or null status lands in the catch and shows the same
                                // failure toast.
                                String response = new String(responseBody, "UTF-8");
                                Gson gson = new Gson();
                                ImgResult result = gson.fromJson(response, ImgResult.class);
                                if (result.getSts().equals("1")) {
                                    List<String> urls = result.getBiz();
                                    String photos = "";
                                    // Each URL gets a trailing comma, so two URLs a and b become
                                    // "a,b," before being passed to commit.
                                    for (String url : urls) {
                                        photos += url + ",";
                                    }
                                    commit(photos, content, title, name, feedback);
                                } else {
                                    showToast("上传失败");
                                }

                                // The response is logged only when parsing succeeded and the
                                // status branch has run.
                                Log.e("response===  ", response);
                            } catch (Exception e) {
                                showToast("上传失败");
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            cancelInProgress();
                            showToast("上传失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (data != null) {
                // The picker's list replaces the field, and later onAddClick copies from this new
                // list.
                defaultDataArray = data.getStringArrayListExtra("select_result");
                // Three is the picker's maximum, so at three the add image is hidden.
                if (defaultDataArray.size() == 3) {
                    mIm.setVisibility(View.GONE);
                } else {
                    mIm.setVisibility(View.VISIBLE);
                }
                mFeedBackAdapter.setStringList(defaultDataArray);
                mFeedBackAdapter.notifyDataSetChanged();
            } else {
                // With no data the paths saved by onAddClick are restored; when the picker was
                // opened from mIm, lastDataArray is empty and the list stays as it was.
                defaultDataArray.addAll(lastDataArray);
                mFeedBackAdapter.notifyDataSetChanged();
            }
            // Cleared after each picker result so a later restore cannot add stale paths.
            lastDataArray.clear();
        }
    }

    @Override
    protected void destroyTasks() {
    }


    @Override
    public ViewGroup getTitleContainer() {
        return llTitle;
    }

    @Override
    public String getTitleName() {
        return getString(R.string.feedback);
    }


    @Override
    public String getLeftName() {
        return getString(R.string.back);
    }

    private void commit(String photos, final String content, final String title, final String name, final String feedback) {
        // The numeric user id is turned into a string for the request.
        String userId = AccountUtils.getUserID() + "";
        // Sends the chosen category, the comma-joined photo URLs or an empty string, and the
        // filled-in name and phone.
        YhApi.build().suggestion(FeedbackActivity.this, userId, title, content, selected, "孝康通_android", photos, name, feedback, new VolleyInterface() {
            @Override
            protected void onFail(VolleyError e) {
                showToastErrorNetWork();
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    BaseData data = (BaseData) object;
                    // Status "1" means the feedback was accepted and the screen closes; any other
                    // status shows the server's remark, and a failed cast is caught and ignored.
                    if (data.getSts().equals("1")) {
                        showToast("意见反馈成功");
                        finish();
                    } else {
                        showToast(data.getRmk());
                    }
                } catch (Exception e) {
                }
            }
        });
    }


}
