// Stand-in for the maker's private com.dangel library (not published): the bound APK download service.
package com.dangel.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Binding starts the download of the intent's "download_url" on a background thread, into the
 * app's external download folder. The listener hears the fraction done (0..1, when the size is
 * known) and 2 when the file is complete, always on the main thread; the file's path is then
 * kept in the "fenvivel_cloud" preferences under "download.path", where the app finds the old
 * APK to delete.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    /** The progress value that means the download is complete. */
    private static final float DONE = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener mListener;
    /** The last progress reported, or -1 before the first. */
    private float mProgress = -1;

    @Override
    public IBinder onBind(Intent intent) {
        final String url = intent.getStringExtra("download_url");
        new Thread(() -> download(url)).start();
        return new DownloadBinder();
    }

    /** The listener also hears the latest progress at once, so a finished download is not missed. */
    public void setOnProgressListener(OnProgressListener listener) {
        mListener = listener;
        if (mProgress >= 0) {
            listener.onProgress(mProgress);
        }
    }

    private void download(String url) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, "xkt_update.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Reported per whole percent, so the main thread is not flooded.
                    if (total > 0 && done * 100 / total != percent) {
                        percent = (int) (done * 100 / total);
                        report(done / (float) total);
                    }
                }
            } finally {
                connection.disconnect();
            }
            getSharedPreferences("fenvivel_cloud", MODE_PRIVATE).edit()
                    .putString("download.path", file.getPath()).apply();
            report(DONE);
        } catch (IOException e) {
            Log.e(TAG, "download failed: " + url, e);
            mHandler.post(() -> Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show());
        }
    }

    private void report(float progress) {
        mHandler.post(() -> {
            mProgress = progress;
            if (mListener != null) {
                mListener.onProgress(progress);
            }
        });
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float progress);
    }
}
