package com.fenvivel.xkt.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivel.xkt.AppRun;
import com.fenvivel.xkt.AppStart;
import com.fenvivel.xkt.R;
import com.fenvivel.xkt.common.activity.LoginActivity;
import com.fenvivel.xkt.common.activity.MainActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Me area's tests start here: a member logs in from the app's start and opens the Me tab.
 */
public abstract class MeRun extends AppRun {

    protected static final String PHONE = "13912345678";
    protected static final String PASSWORD = "pass1234";

    /** The pictures on the device, as the media store lists them. */
    private static final List<String> sPictures = new ArrayList<>();

    @Before
    public void noPictures() {
        sPictures.clear();
    }

    /**
     * Starts the app (the guide, then the login screen), logs the member in and opens the Me tab;
     * the main screen.
     */
    protected MainActivity openMe(String phone, String password) {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        click(main, R.id.tv_me);
        await(() -> me(main) != null && me(main).isResumed());
        return main;
    }

    /** The Me tab of the main screen, once added. */
    protected static MeMainFragment me(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeMainFragment) {
                return (MeMainFragment) fragment;
            }
        }
        return null;
    }

    /** The text the Me tab shows in a view. */
    protected static String meText(MainActivity main, int id) {
        return ((TextView) me(main).getView().findViewById(id)).getText().toString();
    }

    /** Taps a view of the Me tab. */
    protected static void meClick(MainActivity main, int id) {
        me(main).getView().findViewById(id).performClick();
    }

    /** The screen the app starts next, without opening it. */
    protected static Intent started(Class<? extends Activity> expected) {
        Intent intent = AppStart.next();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Puts a picture file on the device, listed by the media store newest first. */
    protected File picture(String name, byte[] data) {
        File file = new File(mApp.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (sPictures.isEmpty()) {
            Robolectric.buildContentProvider(Pictures.class).create(MediaStore.AUTHORITY);
        }
        sPictures.add(0, file.getPath());
        return file;
    }

    /**
     * Taps the picture entry on the screen, picks the listed pictures at these positions in the
     * picker it opens and hands the picker's answer back to the screen.
     */
    protected void pick(Activity screen, int entry, int... positions) {
        screen.findViewById(entry).performClick();
        Intent request = AppStart.next();
        MultiImageSelectorActivity picker = (MultiImageSelectorActivity) AppStart.open(request);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        for (int position : positions) {
            list.performItemClick(null, position, position);
        }
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another client's envelope call to the cloud (sid healthCloud.app.<name>); its answer's rmk. */
    protected String call(String name, String uid, String... biz) {
        return app(uid, "healthCloud.app." + name, biz).toString();
    }

    /** The media store's picture list on the device: the files put there, newest first. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : sPictures) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
