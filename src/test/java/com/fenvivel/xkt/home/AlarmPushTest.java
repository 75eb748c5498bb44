/*
 * Drives a push message through the push library's message handler after a member signs in, and
 * checks the notification it returns and what building it sets off. Every MediaPlayer the shadow
 * creates is recorded, so the clip named in the push's sound field can be found without a handle
 * from app code. The channel is read back from the NotificationManager under the id the
 * notification carries.
 */
package com.fenvivel.xkt.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.fenvivel.xkt.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * An alarm push reaches the app's message handler, which builds the notification on the
 * app's channel and plays the alarm's sound.
 */
public class AlarmPushTest extends HomeRun {

    @Test
    public void anAlarmPushBuildsTheNotificationOnTheAppsChannelAndPlaysItsSound() {
        person(ME, "小明");
        logIn(ME);
        // The phone can play the app's sound clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each player the shadow creates is collected here, since the handler starts its player
        // internally.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // Only title, text, ticker and sound are set; the sound value names the raw clip expected
        // to play.
        UMessage push = new UMessage();
        push.title = "心率报警";
        push.text = "妈妈的心率过高：130次/分";
        push.ticker = "心率报警";
        push.sound = "heartrate";
        // The handler is called directly rather than through a delivered push, so only
        // notification building is exercised.
        Notification notification = PushAgent.getInstance(mApp).getMessageHandler().getNotification(mApp, push);

        assertEquals("com.fenvivel.xkt", notification.getChannelId());
        assertEquals("心率报警", shadowOf(notification).getContentTitle());
        assertEquals("妈妈的心率过高：130次/分", shadowOf(notification).getContentText());
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel has to exist once the notification is built; its name and high importance
        // are checked as well as its id.
        NotificationChannel channel = manager.getNotificationChannel("com.fenvivel.xkt");
        assertEquals("孝康通", channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        // The player need not be playing when getNotification returns, so this waits for one that
        // is really playing.
        await(() -> !players.isEmpty() && shadowOf(players.get(0)).isReallyPlaying());
        // The first player created must be loaded from the raw clip the push named.
        assertEquals(R.raw.heartrate, shadowOf(players.get(0)).getSourceResId());
    }
}
