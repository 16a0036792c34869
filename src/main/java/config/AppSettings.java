/*
 * Immutable bundle of settings: an expiry value, app info, event limits, feature flags, a settings
 * version and a cache duration. The constructor stores each argument exactly as given, with no
 * checks, so the object fields may be null.
 */
package config;

import session.EventLimit;

public class AppSettings {
    public final long expiresAt;
    public final AppInfo appInfo;
    public final EventLimit eventLimit;
    public final FeatureFlags featureFlags;
    public final int settingsVersion, cacheDuration;

    public AppSettings(long expiresAt, AppInfo appInfo, EventLimit eventLimit, FeatureFlags featureFlags,
                       int settingsVersion, int cacheDuration) {
        this.expiresAt = expiresAt;
        this.appInfo = appInfo;
        this.eventLimit = eventLimit;
        this.featureFlags = featureFlags;
        this.settingsVersion = settingsVersion;
        this.cacheDuration = cacheDuration;
    }
}
