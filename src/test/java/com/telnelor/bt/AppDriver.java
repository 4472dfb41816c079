package com.telnelor.bt;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnelor.bt.azsort.CharacterParser;
import com.telnelor.bt.connect.BTConnectLinsten;
import com.telnelor.bt.database.DatabaseManage;
import com.telnelor.bt.manager.AppStackManager;
import com.telnelor.bt.manager.BTInfoManager;
import com.telnelor.bt.manager.BltManager;
import com.telnelor.bt.manager.BluetoothProfile;
import com.telnelor.bt.manager.DataManager;
import com.telnelor.bt.manager.DialogManger;
import com.telnelor.bt.manager.HeadsetButtonManager;
import com.telnelor.bt.manager.MusicManager;
import com.telnelor.bt.manager.SPDataManager;
import com.telnelor.bt.media.MediaStandIn;
import com.telnelor.bt.mvp.receive.HeadsetButtonReceiver;
import com.telnelor.bt.mvp.service.MusicService;
import com.telnelor.bt.mvp.ui.activity.LaunchActivity;
import com.telnelor.bt.mvp.ui.activity.MainActivity;
import com.telnelor.bt.speaker.SpeakerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the system's part for the start and the tests: the launcher intent, a user who allows every
 * permission asked, the services the app starts or binds (the binder handed over), each activity the
 * app starts, and the clock.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    public final SpeakerStandIn speaker;
    /**
     * Services created so far, keyed by class. step reuses an entry, so each service is created
     * once and receives every later start command.
     */
    public final Map<Class<?>, Service> services = new HashMap<>();
    /**
     * The activity opened last by open; view, text and click act on it.
     */
    public Activity current;
    /**
     * Controllers of activities not yet destroyed, oldest first; the last entry is in the
     * foreground.
     */
    private final List<ActivityController<? extends Activity>> mControllers = new ArrayList<>();
    /**
     * getLastRequestedPermission keeps returning the same request, so without this set step would
     * answer it again on every call.
     */
    private final Set<ShadowActivity.PermissionsRequest> mAnswered = new HashSet<>();
    /**
     * Running number for the PNG names, so the saved screens sort in the order they were shown.
     */
    private int mScreen = 0;

    public AppDriver(boolean speakerOn) {
        resetSingletons();
        MediaStandIn.install();
        speaker = speakerOn ? SpeakerStandIn.install(app) : null;
        // as on a phone, unbinding does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // MusicService is bound by explicit component (LaunchActivity, MainActivity)
        Intent music = new Intent().setComponent(new ComponentName(app, MusicService.class));
        // Created up front so its binder can be registered before any activity binds.
        MusicService musicService = Robolectric.buildService(MusicService.class, music).create().get();
        services.put(MusicService.class, musicService);
        // From here on, a bindService call with an intent equal to music connects to this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(music, music.getComponent(),
                musicService.onBind(music));
    }

    /**
     * A new process on a phone starts with fresh singletons; Robolectric keeps the app's static state
     * from one test to the next, so each is set back to a new instance (or null where made lazily),
     * and LitePal's database to none.
     */
    private static void resetSingletons() {
        // Classes whose static fields hold app-wide state that would otherwise carry over between
        // tests.
        Class<?>[] types = {BTInfoManager.class, BltManager.class, DataManager.class, MusicManager.class,
                DialogManger.class, HeadsetButtonManager.class, HeadsetButtonReceiver.class, AppStackManager.class,
                SPDataManager.class, DatabaseManage.class, BTConnectLinsten.class, BluetoothProfile.class,
                CustomCrash.class, CharacterParser.class, EventBus.class};
        try {
            for (Class<?> type : types) {
                for (Field field : type.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Instance fields, constants and primitives are left alone; only static object
                    // references are reset.
                    if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.getType().isPrimitive()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object fresh = null;
                    // A set field of the class's own type is its singleton and gets a fresh
                    // instance from the no-argument constructor. Every other static reference,
                    // including EventBus's default instance, is set to null so it is built again
                    // on first use.
                    if (field.getType() == type && field.get(null) != null && type != EventBus.class) {
                        Constructor<?> constructor = type.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        fresh = constructor.newInstance();
                    }
                    field.set(null, fresh);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing no-argument constructor or refused access stops the test at once instead
            // of leaving stale state.
            throw new IllegalStateException(e);
        }
        // LitePal keeps the last test's database open: this test's application opens its own
        SQLiteDatabase database = ReflectionHelpers.getStaticField(LitePal.class, "sDatabase");
        // This runs only when an earlier test left a database open. It is closed and the sTables
        // set cleared with it.
        if (database != null) {
            database.close();
            ReflectionHelpers.setStaticField(LitePal.class, "sDatabase", null);
            ReflectionHelpers.<Set<?>>getStaticField(LitePal.class, "sTables").clear();
        }
    }

    /** The launcher's intent to LaunchActivity. */
    public Activity launch() {
        return open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, LaunchActivity.class));
    }

    /** Launches and waits the splash's 4 s for the main screen (the speaker linked). */
    public MainActivity openMain() {
        launch();
        // 4.5 s covers the 4 s splash, with room for the steps that follow it.
        advance(4500);
        if (!(current instanceof MainActivity)) {
            throw new IllegalStateException("not on the main screen: " + current);
        }
        return (MainActivity) current;
    }

    /** Opens the activity the intent names; the one before it goes to the background (or away, if finishing). */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        if (!mControllers.isEmpty()) {
            // Only the foreground activity is paused and stopped, since older ones were stopped
            // when they were covered.
            ActivityController<? extends Activity> previous = mControllers.get(mControllers.size() - 1);
            previous.pause().stop();
            // An activity that finished itself is destroyed and dropped rather than kept in the
            // background.
            if (previous.get().isFinishing()) {
                previous.destroy();
                mControllers.remove(previous);
            }
        }
        try {
            // The intent must name its component explicitly, because the activity class is loaded
            // from that name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the activity is in the
            // foreground when returned.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            mControllers.add(controller);
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Lets whatever the new activity started in its callbacks happen before returning; a
        // further activity opened there becomes current.
        step();
        return current;
    }

    /** Runs the main looper for ms; returns the activity opened meanwhile, or null. */
    public Activity advance(long ms) {
        Activity opened = null;
        // Time moves in 100 ms slices with a step after each, so a delayed post that starts an
        // activity is handled near its own time. A duration that is not a multiple of 100 is
        // rounded up: 250 runs three slices, 300 ms.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Activity next = step();
            // The last activity opened in any slice is kept; a slice that opens nothing does not
            // clear it.
            opened = next != null ? next : opened;
        }
        return opened;
    }

    /** Answers pending permission requests, starts the started services, opens a started activity. */
    public Activity step() {
        // Pending main-thread work runs first, so the requests and starts it causes are seen
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(mControllers)) {
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            // Each request is answered at most once.
            if (request != null && mAnswered.add(request)) {
                // The grant comes before the callback, so permission checks made inside
                // onRequestPermissionsResult already succeed.
                shadowOf(app).grantPermissions(request.requestedPermissions);
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent service;
        // Started services are delivered in start order, including any started while an earlier
        // one handled its command.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<?> type = Class.forName(service.getComponent().getClassName());
                Service running = services.get(type);
                if (running == null) {
                    // A service started for the first time is created here. MusicService is
                    // already in the map from the constructor, so it is never created twice.
                    running = Robolectric.buildService((Class<? extends Service>) type, service).create().get();
                    services.put(type, running);
                }
                running.onStartCommand(service, 0, 0);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        // Only one started activity is taken per step; open calls step again, which picks up the
        // next. An intent with no component is dropped.
        return next == null || next.getComponent() == null ? null : open(next);
    }

    /** A view of the current screen. */
    public View view(int id) {
        // Null if the current screen has no view with that id.
        return current.findViewById(id);
    }

    /** The text of a TextView on the current screen. */
    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** A tap on a view of the current screen that takes it, then one step. */
    public void click(int id) {
        // performClick returns false when the view has no click listener, so a wiring mistake
        // fails the test instead of passing silently.
        if (!view(id).performClick()) {
            throw new IllegalStateException("no click taken: " + view(id));
        }
        step();
    }

    /** Prints the activity and its visible texts, and saves a PNG of it under target/screens/. */
    public List<String> show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts);
        // A view that was never laid out has zero size, which createBitmap rejects, so in that
        // case only the texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Names combine the running number and the class, such as 03-MainActivity.png.
            File png = new File(dir, String.format("%02d-%s.png", ++mScreen, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
