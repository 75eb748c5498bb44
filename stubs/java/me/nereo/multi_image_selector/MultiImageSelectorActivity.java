// Stand-in for MultiImageSelector (the library is not served): picks pictures of the device's storage by file name.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures MediaStore knows, newest first. In single mode ("select_count_mode" 0) a tap
 * returns that picture; in multi mode up to "max_select_count" are checked ("default_list" is
 * checked at start) and the done button returns them. The result is the String list extra
 * "select_result" with RESULT_OK. "show_camera" is ignored: there is no camera here.
 */
public class MultiImageSelectorActivity extends Activity {
    private final List<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private Button mDone;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxCount = intent.getIntExtra("max_select_count", 9);
        boolean multi = intent.getIntExtra("select_count_mode", 1) == 1;
        loadPaths();

        List<String> names = new ArrayList<>();
        for (String path : mPaths) {
            names.add(new File(path).getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (multi) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            // Each row shows only the picture's file name as text, where the library shows a grid
            // of thumbnails and lets the user switch between image folders.
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
            if (defaults != null) {
                for (String path : defaults) {
                    int index = mPaths.indexOf(path);
                    if (index >= 0 && mListView.getCheckedItemCount() < mMaxCount) {
                        mListView.setItemChecked(index, true);
                    }
                }
            }
            mDone = new Button(this);
            mDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> result = new ArrayList<>();
                    SparseBooleanArray checked = mListView.getCheckedItemPositions();
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            result.add(mPaths.get(checked.keyAt(i)));
                        }
                    }
                    finishWith(result);
                }
            });
            root.addView(mDone, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateDone();
        } else {
            mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDone == null) {
                    ArrayList<String> result = new ArrayList<>();
                    result.add(mPaths.get(position));
                    finishWith(result);
                    return;
                }
                if (mListView.getCheckedItemCount() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(MultiImageSelectorActivity.this, "最多只能选择" + mMaxCount + "张图片", Toast.LENGTH_SHORT).show();
                }
                updateDone();
            }
        });
        setContentView(root);
    }

    /** Reads the file paths of the device's pictures, newest first. */
    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mPaths.add(cursor.getString(0));
        }
        cursor.close();
    }

    /** The done button shows the count and is enabled once a picture is checked. */
    private void updateDone() {
        int count = mListView.getCheckedItemCount();
        mDone.setText("完成(" + count + "/" + mMaxCount + ")");
        mDone.setEnabled(count > 0);
    }

    private void finishWith(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        finish();
    }
}
