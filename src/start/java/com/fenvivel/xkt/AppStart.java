package com.fenvivel.xkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cloud.CloudServer;

import com.android.volley.RequestQueue;
import com.dangel.util.Const;
import com.fenvivel.xkt.common.activity.FirstOpenActivity;
import com.fenvivel.xkt.view.Firstopen.ViewFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's start in its host here: Robolectric runs the real YhApplication and the launcher
 * activity that the manifest names, follows the app's own start-up flow and prints each activity
 * it reaches. It grants the runtime permissions a user would and, on the guide's last page, taps
 * "enter" as a user would. It starts the replacement cloud (stubs/server) first and points the
 * app at it. It starts the app twice: a fresh install, then a second start.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("云端: " + CloudServer.start().url());
        System.out.println("第一次启动");
        launch();
        System.out.println("第二次启动");
        launch();
    }

    /**
     * Starts the launcher activity and follows every activity the app opens until none follows.
     *
     * @return the activities reached, in order
     */
    public static List<Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Const.MAP_PERMISSION);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<Activity> reached = new ArrayList<>();
        while (intent != null) {
            Activity activity = open(intent);
            reached.add(activity);
            System.out.println("  -> " + activity.getClass().getSimpleName());
            intent = nextUnlessSettled();
            if (intent == null && activity instanceof FirstOpenActivity) {
                enterFromGuide((FirstOpenActivity) activity);
                intent = next();
            }
        }
        return reached;
    }

    /** The request queue whose requests {@link #sPending} counts. */
    private static RequestQueue sWatched;
    /** The app's server requests queued and not yet answered. */
    private static AtomicInteger sPending;

    /**
     * Like {@link #next()}, but gives null as soon as the app has settled: none of its server
     * requests is pending and nothing is due on the main looper.
     */
    private static Intent nextUnlessSettled() {
        RequestQueue queue = YhApplication.getRequestQueue();
        if (queue != sWatched) {
            AtomicInteger pending = new AtomicInteger();
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pending.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    pending.decrementAndGet();
                }
            });
            sWatched = queue;
            sPending = pending;
        }
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null || sPending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()
                    && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                return intent;
            }
            pause();
        }
        return null;
    }

    /**
     * The next activity the app starts, waiting up to two seconds for the app's timers and server
     * answers; null when none follows.
     */
    public static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            pause();
        }
        return null;
    }

    /** A short real-time pause, for answers that arrive on other threads. */
    public static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Creates, starts and resumes the activity the intent names.
     */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pages the guide to its last page and taps the enter button shown there.
     */
    public static void enterFromGuide(FirstOpenActivity guide) {
        ViewFlow flow = guide.findViewById(R.id.viewflow);
        flow.setSelection(guide.ids.length - 1);
        View enter = findShown(flow, R.id.btn_enter_home);
        enter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first view with the id that is shown (it and its parents visible), or null.
     */
    public static View findShown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
