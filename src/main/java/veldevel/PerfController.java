/*
 * Immutable holder for the app, the installations API, providers of remote config and transport,
 * the remote config manager, a config resolver and the gauge manager. The constructor only stores
 * each argument, without null checks and without calling any of them, so all use of these objects
 * happens in other code.
 */
package veldevel;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import app.FirebaseApp;
import config.ConfigResolver;
import inject.Provider;
import installations.InstallationsApi;
import logging.Logger;
import remoteconfig.RemoteConfigComponent;
import transport.TransportFactory;

// Holds what the performance monitor is built from.
public class PerfController {
    /**
     * A single Logger shared by every instance of the class.
     */
    public static final Logger logger = new Logger();
    public final FirebaseApp app;
    /**
     * Held as a Provider rather than an instance, so a RemoteConfigComponent is obtained only when
     * get() is called; wrapping the provider in LazyProvider would make that happen once.
     */
    public final Provider<RemoteConfigComponent> remoteConfigProvider;
    public final InstallationsApi installations;
    public final Provider<TransportFactory> transportProvider;
    public final RemoteConfigManager remoteConfigManager;
    public final ConfigResolver configResolver;
    public final GaugeManager gaugeManager;

    public PerfController(FirebaseApp app, Provider<RemoteConfigComponent> remoteConfigProvider,
                          InstallationsApi installations, Provider<TransportFactory> transportProvider,
                          RemoteConfigManager remoteConfigManager, ConfigResolver configResolver,
                          GaugeManager gaugeManager) {
        this.app = app;
        this.remoteConfigProvider = remoteConfigProvider;
        this.installations = installations;
        this.transportProvider = transportProvider;
        this.remoteConfigManager = remoteConfigManager;
        this.configResolver = configResolver;
        this.gaugeManager = gaugeManager;
    }
}
