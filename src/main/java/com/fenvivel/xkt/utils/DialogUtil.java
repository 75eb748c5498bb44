/*
 * Builds and immediately shows AlertDialogs for typed text input, single choice from a string
 * array or from a list of maps, and a confirm/cancel message, handing the user's answer back
 * through a callback. Each positive or item click first calls the callback, then dismisses the
 * dialog. Cancel buttons only dismiss.
 */
package com.fenvivel.xkt.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

public class DialogUtil {

    /**
     * Receives a single chosen or typed string.
     */
    public interface DialogSelect {
        void Select(String forum_id);
    }

    /**
     * Receives the chosen row's id and its displayed label, in that order.
     */
    public interface DialogSelectTwn {
        void Select(String forum_id,String item);
    }

    public static void EdittextDialog(Context context, String title, final DialogSelect dialogSelect) {
        final EditText editText = new EditText(context);
        new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Input is trimmed, so whitespace-only text arrives as "".
                        dialogSelect.Select(editText.getText().toString().trim());
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 单选
     *
     * @param context
     * @param items
     * @param title
     * @param towrite
     */

    public static void SingleSelectionDialog(Context context, final String[] items, String title, final String towrite, final DialogSelect dialogSelect) {
        // Stays 0 when towrite matches no item, so the first item is preselected; with duplicate
        // matches the last one wins. towrite must be non-null because equals is called on it.
        int nownum = 0;
        for (int i = 0; i < items.length; i++) {
            if (towrite.equals(items[i])) {
                nownum = i;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, nownum, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking an item reports it and closes the dialog at once; there is no confirm
                // button.
                dialogSelect.Select(items[which]);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 单选（列表数据）
     *
     * @param context
     * @param towritelist
     * @param title
     * @param towrite
     * @param forum_id
     * @param items
     */
    public static void SingleSelectionDialog(Context context, final List<Map<String, Object>> towritelist, String title, final String towrite, final String forum_id, final String items, final DialogSelectTwn dialogSelectTwn) {
        int nownum = 0;
        String[] item = new String[towritelist.size()];
        for (int i = 0; i < towritelist.size(); i++) {
            // Each map's value under the key named by items is its label, and the value under
            // forum_id is the id sent back; for example a map {"id":"7","name":"Tech"} with
            // forum_id "id" and items "name" shows "Tech" and calls Select("7", "Tech"). Both
            // values must be non-null since toString is called on them.
            String tem = (towritelist.get(i).get(items)).toString().trim();
            if (towrite.equals(tem)) {
                nownum = i;
            }
            item[i] = tem;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(item, nownum, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogSelectTwn.Select((towritelist.get(which).get(forum_id)).toString().trim(), (towritelist.get(which).get(items)).toString().trim());
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * 内部回调处理 --回调点击
     */
    public interface DialogOnClick {
        void OnClick(int baseXkt);
    }

    /**
     * dialog 通用  只是 显示文字
     *
     * @param context
     * @param title
     * @param message
     * @param clickListener
     */
    public static void TvDialog(final Context context, String title, String message, final View.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener receives a null View, so it must not use its argument.
                clickListener.onClick(null);
                dialog.dismiss();
            }
        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
