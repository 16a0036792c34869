/*
 * Parses a settings JSON into AppSettings (app endpoints, session event limit, feature flags,
 * expiry) and supplies a single-thread executor. It also provides view helpers for transitions: an
 * alpha saved in a view tag, reflective access to View.setFrame and mViewFlags, and matrices
 * mapping between a view's local coordinates and its topmost View ancestor. Each reflective lookup
 * runs once and is cached in a static field guarded by a static flag, shared by all instances.
 */
package view.utils;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import com.brinedor.feedback.R;

import session.EventLimit;

import lazy.Lazy;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import request.SettingsRequest;

import org.json.JSONException;
import org.json.JSONObject;

import threads.ThreadFactories;

import inject.SettingsProvider;

import settings.SettingsSource;

import config.AppInfo;
import config.AppSettings;
import config.FeatureFlags;

public class ViewUtilsBase implements SettingsProvider, SettingsSource {

    public static ViewUtilsBase instance;

    public ViewUtilsBase(int type) {
        if (type != 3) {
            return;
        }
        // reading the field makes sure Lazy is initialized
        Object lazy = Lazy.instance;
    }

    /**
     * An explicit expires_at is used as is. Otherwise the time is now plus cacheDuration seconds
     * in milliseconds, so 3600 at time T gives T + 3,600,000. request must be non-null only on
     * that fallback path.
     */
    public static long getExpirationTime(SettingsRequest request, long cacheDuration, JSONObject json) {
        long expiresAt;
        if (json.has("expires_at")) {
            expiresAt = json.optLong("expires_at");
        } else {
            Objects.requireNonNull(request);
            expiresAt = cacheDuration * 1000L + System.currentTimeMillis();
        }
        return expiresAt;
    }

    @Override
    public AppSettings buildFromJson(SettingsRequest request, JSONObject json) throws JSONException {
        // settings_version and cache_duration are optional, defaulting to 0 and 3600. The app,
        // session and features objects and the four app strings are required, and getJSONObject or
        // getString throws JSONException when one is missing.
        int settingsVersion = json.optInt("settings_version", 0);
        int cacheDuration = json.optInt("cache_duration", 3600);
        JSONObject app = json.getJSONObject("app");
        String status = app.getString("status");
        String url = app.getString("url");
        String reportsUrl = app.getString("reports_url");
        String ndkReportsUrl = app.getString("ndk_reports_url");
        boolean updateRequired = app.optBoolean("update_required", false);
        AppInfo appInfo = new AppInfo(status, url, reportsUrl, ndkReportsUrl, updateRequired);
        // max_custom_exception_events defaults to 8 only when the session object exists without
        // that key.
        int maxCustomExceptionEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8);
        EventLimit eventLimit = new EventLimit(maxCustomExceptionEvents, 4);
        FeatureFlags featureFlags = parseFeatureFlags(json.getJSONObject("features"));
        long expiresAt = getExpirationTime(request, cacheDuration, json);
        return new AppSettings(expiresAt, appInfo, eventLimit, featureFlags, settingsVersion, cacheDuration);
    }

    @Override
    public Object get() {
        // Each call creates a new executor, so no executor is shared between callers.
        ExecutorService service = Executors.newSingleThreadExecutor(ThreadFactories.factory);
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
    }

    public static FeatureFlags parseFeatureFlags(JSONObject json) {
        // Missing flags default to collecting reports and not collecting ANRs.
        boolean collectReports = json.optBoolean("collect_reports", true);
        boolean collectAnrs = json.optBoolean("collect_anrs", false);
        return new FeatureFlags(collectReports, collectAnrs);
    }

    public static boolean setFrameResolved = false;

    /**
     * Only a visible view has its saved alpha dropped, and a hidden view keeps it.
     */
    public void clearSavedAlpha(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(R.id.save_non_transition_alpha, null);
        }
    }

    /**
     * The tag holds the alpha the view had before the transition, and the transition share is the
     * current alpha divided by it: saved 0.5 with alpha 0.25 returns 0.5.
     */
    public float getTransitionAlpha(View view) {
        final Float alpha = (Float) view.getTag(R.id.save_non_transition_alpha);
        if (alpha != null) {
            return view.getAlpha() / alpha;
        } else {
            return view.getAlpha();
        }
    }

    /**
     * Saves only when no value is stored yet, so repeated calls keep the first alpha rather than
     * one already scaled by a transition.
     */
    public void saveTransitionAlpha(View view) {
        if (view.getTag(R.id.save_non_transition_alpha) == null) {
            view.setTag(R.id.save_non_transition_alpha, view.getAlpha());
        }
    }

    /**
     * If the lookup failed, setFrameMethod stays null and the call does nothing. An exception
     * thrown by setFrame itself is rethrown with its cause in a RuntimeException.
     */
    public void invokeSetFrame(View view, int left, int top, int right, int bottom) {
        initSetFrameMethod();
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    public static Method setFrameMethod;

    /**
     * Scales by the saved alpha: saved 0.8 and requested 0.5 set 0.4, and getTransitionAlpha then
     * returns 0.5 again.
     */
    public void setTransitionAlpha(View view, float alpha) {
        final Float savedAlpha = (Float) view.getTag(R.id.save_non_transition_alpha);
        if (savedAlpha != null) {
            alpha *= savedAlpha;
        }
        view.setAlpha(alpha);
    }

    public static boolean viewFlagsResolved;

    /**
     * The flag is set after one attempt whatever its outcome, so a failed lookup is not retried
     * and the method stays null.
     */
    public void initSetFrameMethod() {
        if (!setFrameResolved) {
            try {
                setFrameMethod = View.class.getDeclaredMethod("setFrame",
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameResolved = true;
        }
    }

    /**
     * Ancestors are applied first through recursion, and each later step pre-multiplies. The
     * result maps a point in this view's local coordinates to the topmost View ancestor's
     * coordinates: this view's own matrix first, then its left and top offset, then the parent's
     * scroll subtracted, and so on upward.
     */
    public void prependTransform(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View p = (View) parent;
            prependTransform(p, matrix);
            matrix.preTranslate(-p.getScrollX(), -p.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());

        // getMatrix is the view's own transform (translation, rotation, scale), and an identity
        // matrix is skipped because it would change nothing.
        final Matrix m = view.getMatrix();
        if (!m.isIdentity()) {
            matrix.preConcat(m);
        }
    }

    public static Field viewFlagsField;

    /**
     * The field is looked up once, like setFrame. value is ORed in after clearing bits 0xC, so
     * bits of value outside that mask are added without clearing. Example: old 0x18 with value 0x4
     * gives 0x10 | 0x4 = 0x14.
     */
    public void setViewFlags(View view, int value) {
        if (!viewFlagsResolved) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsResolved = true;

        }
        if (viewFlagsField != null) {
            try {
                int oldFlags = viewFlagsField.getInt(view);
                // 0xC holds the visibility bits of mViewFlags
                final int mask = ~0xC;
                int newFlags = (oldFlags & mask) | value;
                viewFlagsField.setInt(view, newFlags);
            } catch (IllegalAccessException ignored) {
            }
        }

    }

    /**
     * This is the inverse of prependTransform, built with post-multiplication so it maps root
     * coordinates back to this view's local ones. The steps run in reverse order: ancestors, plus
     * the parent's scroll, minus left and top, then the inverse of the view's matrix. A view
     * matrix that cannot be inverted is skipped.
     */
    public void appendInverseTransform(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            final View p = (View) parent;
            appendInverseTransform(p, matrix);
            matrix.postTranslate(p.getScrollX(), p.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());

        final Matrix m = view.getMatrix();
        if (!m.isIdentity()) {
            Matrix inverse = new Matrix();
            if (m.invert(inverse)) {
                matrix.postConcat(inverse);
            }
        }
    }

}
