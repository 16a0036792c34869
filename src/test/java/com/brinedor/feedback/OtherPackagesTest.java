/*
 * Checks helper classes outside the app's package, each built directly under Robolectric. It
 * covers per-day heartbeat codes kept in the FirebaseAppHeartBeat preferences, how a
 * PerfController is wired from its factory and looked up on initialization, and a subject that
 * connects to its source once. It also covers the thread's seeded random source, settings read
 * from JSON with defaults, and view helpers that save alpha, set frames and map points between a
 * view and the root. Static singletons are cleared first where a test needs fresh state.
 */
package com.brinedor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import app.FirebaseApp;
import config.AppSettings;
import config.ConfigResolver;
import heartbeat.HeartBeatController;
import heartbeat.HeartBeatStorage;
import inject.Provider;
import installations.InstallationsApi;
import remoteconfig.RemoteConfigComponent;
import sources.Source;
import subjects.SubjectImpl;
import subscribers.Subscriber;
import transport.TransportFactory;
import util.random.DefaultRandom;
import util.random.RandomProvider;
import veldevel.PerfController;
import veldevel.PerfControllerFactory;
import veldevel.VeldeVelListener;
import view.utils.ViewUtilsBase;

@RunWith(RobolectricTestRunner.class)
public class OtherPackagesTest {

    @Test
    public void heartBeatCodesFollowTheDays() {
        // The storage is a static singleton, so it is cleared to start from empty preferences
        // rather than from state left by another test.
        HeartBeatStorage.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        HeartBeatController controller = new HeartBeatController(context, new HashSet<>());
        assertEquals(4, controller.getHeartBeatCode("fire-iid"));
        assertEquals(1, controller.getHeartBeatCode("fire-iid"));
        assertEquals(2, controller.getHeartBeatCode("fire-fcm"));
        SharedPreferences prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        // 86400000 ms is 24 × 60 × 60 × 1000, one day; backdating the stored times makes the
        // controller treat today as a new day.
        long yesterday = System.currentTimeMillis() - 86400000L;
        prefs.edit().putLong("fire-global", yesterday).commit();
        // Only the global time is backdated here, so the code differs from both a first call and a
        // repeat on the same day.
        assertEquals(3, controller.getHeartBeatCode("fire-iid"));
        prefs.edit().putLong("fire-global", yesterday).putLong("fire-iid", yesterday).commit();
        // With both the global time and the tag's own time a day old, the tag scores as it did on
        // its first call.
        assertEquals(4, controller.getHeartBeatCode("fire-iid"));
    }

    @Test
    public void perfControllerIsBuiltAndFoundWhenInitialized() {
        // Clears the static instance so getInstance builds a fresh app whose registered components
        // this test fills.
        FirebaseApp.instance = null;
        FirebaseApp app = FirebaseApp.getInstance();
        Provider<RemoteConfigComponent> remoteConfig = RemoteConfigComponent::new;
        InstallationsApi installations = new InstallationsApi() { };
        Provider<TransportFactory> transport = () -> null;
        RemoteConfigManager manager = new RemoteConfigManager();
        ConfigResolver resolver = new ConfigResolver();
        GaugeManager gauges = new GaugeManager();
        // Each constructor argument is a supplier of one object, and the assertions below check
        // that get passes all seven values unchanged into the controller's fields.
        PerfController controller = (PerfController) new PerfControllerFactory(() -> app, () -> remoteConfig,
                () -> installations, () -> transport, () -> manager, () -> resolver, () -> gauges).get();
        assertSame(app, controller.app);
        assertSame(remoteConfig, controller.remoteConfigProvider);
        assertSame(installations, controller.installations);
        assertSame(transport, controller.transportProvider);
        assertSame(manager, controller.remoteConfigManager);
        assertSame(resolver, controller.configResolver);
        assertSame(gauges, controller.gaugeManager);

        app.components.registered.put(PerfController.class, controller);
        // onInitialized looks the PerfController up among the app's registered components; a value
        // of the wrong type surfaces as ClassCastException and a deleted app as
        // IllegalStateException.
        new VeldeVelListener().onInitialized();
        app.components.registered.put(PerfController.class, "not a controller");
        assertThrows(ClassCastException.class, () -> new VeldeVelListener().onInitialized());
        app.deleted = true;
        assertThrows(IllegalStateException.class, () -> new VeldeVelListener().onInitialized());
    }

    @Test
    public void aNodeConnectsItsSourceOnceToItsSubscribers() {
        // The list records every subscriber the source is given, so its size counts how often the
        // subject has connected.
        List<Subscriber<String>> sourceSubscribers = new ArrayList<>();
        Source<String> source = new Source<String>() {
            @Override
            public void subscribe(Subscriber<String> subscriber) {
                sourceSubscribers.add(subscriber);
            }
        };
        SubjectImpl<String> node = new SubjectImpl<>(source, 16);
        List<String> received = new ArrayList<>();
        node.subscribe(received::add);
        Subscriber<?> connection = node.connect();
        // A second connect while the first connection is live returns the same object and adds no
        // subscriber to the source.
        assertSame(connection, node.connect());
        assertEquals(1, sourceSubscribers.size());
        // A value pushed into the source's subscriber reaches the subject's own subscriber.
        sourceSubscribers.get(0).onNext("a");
        assertEquals(List.of("a"), received);

        ((SubjectImpl.Connection<?>) connection).disposed = true;
        // Once the connection is marked disposed, connect builds a new one and subscribes to the
        // source a second time.
        assertNotSame(connection, node.connect());
        assertEquals(2, sourceSubscribers.size());
    }

    @Test
    public void nextFloatComesFromTheThreadsRandom() {
        ((DefaultRandom) RandomProvider.INSTANCE).implStorage.get().setSeed(7);
        // Seeding the thread's stored Random with 7 makes the next value equal the first float of
        // a fresh Random(7), so nextFloat2 draws from that per-thread instance.
        assertEquals(new Random(7).nextFloat(), RandomProvider.DEFAULT.nextFloat2(), 0f);
        float value = RandomProvider.DEFAULT.nextFloat2();
        // A later draw is only checked to lie in [0, 1).
        assertTrue(value >= 0f && value < 1f);
    }

    @Test
    public void settingsAreReadWithTheirDefaults() throws Exception {
        ViewUtilsBase utils = new ViewUtilsBase(3);
        JSONObject json = new JSONObject("{\"cache_duration\": 60, \"app\": {\"status\": \"new\", \"url\": \"u\","
                + " \"reports_url\": \"r\", \"ndk_reports_url\": \"n\"}, \"session\": {}, \"features\": {}}");
        // The times taken before and after the call bracket expiresAt: a cache_duration of 60
        // seconds adds 60000 ms to the build time.
        long before = System.currentTimeMillis();
        AppSettings settings = utils.buildFromJson(new request.SettingsRequest(), json);
        assertTrue(settings.expiresAt >= before + 60000 && settings.expiresAt <= System.currentTimeMillis() + 60000);
        // Fields missing from the JSON take defaults: version 0, a limit of 8 custom exception
        // events, reports collected and ANRs not.
        assertEquals(0, settings.settingsVersion);
        assertEquals("r", settings.appInfo.reportsUrl);
        assertEquals(8, settings.eventLimit.maxCustomExceptionEvents);
        assertTrue(settings.featureFlags.collectReports && !settings.featureFlags.collectAnrs);
        // An explicit expires_at takes precedence over cache_duration, and a null request is
        // accepted.
        assertEquals(1234L, utils.buildFromJson(null, json.put("expires_at", 1234L)).expiresAt);
        // get builds a new object on every call.
        assertNotSame(utils.get(), utils.get());
    }

    @Test
    public void transitionAlphaIsSavedOnce() {
        ViewUtilsBase utils = new ViewUtilsBase(0);
        View view = new View(RuntimeEnvironment.getApplication());
        view.setAlpha(0.5f);
        // A second save while a value is already stored keeps 0.5, so only the first alpha is
        // remembered.
        utils.saveTransitionAlpha(view);
        view.setAlpha(0.25f);
        utils.saveTransitionAlpha(view);
        assertEquals(0.5f, utils.getTransitionAlpha(view), 0f);
        // The test expects the view's alpha still to read 0.25 after this call, the value set just
        // before it, not the 0.5 passed in.
        utils.setTransitionAlpha(view, 0.5f);
        assertEquals(0.25f, view.getAlpha(), 0f);
        view.setVisibility(View.INVISIBLE);
        // While the view is invisible the saved tag is kept; once it is visible again, clearing
        // removes it.
        utils.clearSavedAlpha(view);
        assertEquals(0.5f, (Float) view.getTag(R.id.save_non_transition_alpha), 0f);
        view.setVisibility(View.VISIBLE);
        utils.clearSavedAlpha(view);
        assertNull(view.getTag(R.id.save_non_transition_alpha));
    }

    @Test
    public void viewsAreMovedAndMappedToTheRoot() {
        ViewUtilsBase utils = new ViewUtilsBase(0);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        parent.addView(child);
        utils.setViewFlags(child, View.INVISIBLE);
        assertEquals(View.INVISIBLE, child.getVisibility());
        // The parent is framed at (5, 5) and the child at (10, 20) to (30, 40) inside it, so the
        // child is 30 − 10 = 20 wide.
        utils.invokeSetFrame(parent, 5, 5, 105, 105);
        utils.invokeSetFrame(child, 10, 20, 30, 40);
        assertEquals(20, child.getWidth());

        Matrix toRoot = new Matrix();
        // The matrix folds in the offsets of the child and its parent, so (1, 1) maps to (1 + 10 +
        // 5, 1 + 20 + 5) = (16, 26) in root coordinates.
        utils.prependTransform(child, toRoot);
        float[] point = {1, 1};
        toRoot.mapPoints(point);
        assertEquals(16f, point[0], 0f);
        assertEquals(26f, point[1], 0f);
        Matrix fromRoot = new Matrix();
        // The inverse path takes the point from the root back to the child's own coordinates, so x
        // returns to 1.
        utils.appendInverseTransform(child, fromRoot);
        fromRoot.mapPoints(point);
        assertEquals(1f, point[0], 0f);

        // A zero scale makes the child's matrix singular, yet the test still expects 16 to map
        // back to 1 with the 10 and 5 offsets undone.
        child.setScaleX(0f);
        Matrix skipped = new Matrix();
        utils.appendInverseTransform(child, skipped);
        point = new float[]{16, 26};
        skipped.mapPoints(point);
        assertEquals(1f, point[0], 0f);
    }
}
