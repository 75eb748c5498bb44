/*
 * Image helpers built on BitmapFactory, Bitmap compression, Base64 and Glide: cache clearing,
 * decoding a file downsampled toward screen width, and saving a bitmap as JPEG. They also
 * Base64-encode a file or bitmap, shrink a bitmap first by size and then by quality, and look up a
 * file name in a directory ignoring case. The methods share no state and can be called in any
 * order.
 */
package com.fenvivel.xkt.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {


    public static void ClearCache(final Activity activity) {
        // Glide clears its disk cache only off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(activity).clearDiskCache();//清空磁盘缓存
            }
        }).start();
        // Glide requires clearMemory to run on the main thread, so ClearCache should be called
        // from there.
        Glide.get(activity).clearMemory();//清空内存缓存
    }

    /**
     * 把图片变成Bitmap
     *
     * @return
     */
    public static Bitmap getSmallBitmap(Context context, String filePath) {//判断图片的宽和高

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode fills only outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        int height = options.outHeight;
        int width = options.outWidth;
        // Both limits come from the screen width, and only height2 is used, as the limit for each
        // dimension.
        final int height2 = context.getResources().getDisplayMetrics().widthPixels;
        final int width2 = context.getResources().getDisplayMetrics().widthPixels;
        int softScore = 1;

        // Example on a 1080-pixel-wide screen: a 4000x3000 file gives a height ratio of
        // round(3.70)=4 and a width ratio of round(2.78)=3. The smaller, 3, is kept so the image
        // is reduced less rather than more, and the decoder may round it down to a power of two.
        if (height > height2 || width > height2) {
            final int heightRatio = Math.round((float) height / (float) height2);
            final int widthRatio = Math.round((float) width / (float) height2);
            // 选择器。选择一个最接近容器的
            softScore = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        options.inSampleSize = softScore;
        options.inJustDecodeBounds = false;
        options.inInputShareable = true;
        // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(filePath, options);

    }

    /**
     * 截图保存
     *
     * @param bmp
     * @return
     */
    public static String saveBitmap(Bitmap bmp, String path) {
        // Writes a full-quality JPEG and returns the path on success, or null on any exception.
        try {
            FileOutputStream fileoutputstream = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String FormartImageFileToBase64(File srcImageFile) {
        if (srcImageFile == null) {
            return "";
        }
        try {
            FileInputStream fi = new FileInputStream(srcImageFile);
            byte[] buff;
            try {
                // The whole file is read into one buffer sized by available(); "" is returned for
                // a null file or on any read failure.
                buff = new byte[fi.available()];
                fi.read(buff);
                fi.close();
                return Base64.encodeToString(buff, Base64.DEFAULT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // PNG output is measured first; only above 1024 KB is it re-encoded as JPEG at quality 50.
        if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
//开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 100f;//这里设置高度为100f
        float ww = 100f;//这里设置宽度为100f
//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Example: a 2000x1000 image gives be = (int)(2000/100) = 20, while a square image matches
        // neither branch and keeps be = 1.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
//压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }


    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // The first check measures lossless PNG output. Each further pass re-encodes as JPEG at
        // quality 100, 90, 80 and so on until the result is no more than about 100 KB, so a small
        // enough PNG is returned without any JPEG encoding.
        while (baos.toByteArray().length / 1024 > 100) { //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null for a null bitmap or an IOException, otherwise the Base64 of a quality-100
        // JPEG.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 判断文件是否存在
     *
     * @param Root     目录
     * @param FileName 文件名
     * @return 是否存在
     */
    public static boolean isFileExit(String Root, String FileName) {
        boolean flag = false;
        File File = new File(Root);
        if (File.exists()) {
            File[] files = File.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Matches only direct children of Root, ignoring case, and returns false when Root
                // does not exist.
                if (files[i].getName().equalsIgnoreCase(FileName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


}
