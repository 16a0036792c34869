/*
 * Builds a PerfController from seven providers held in final fields. Each get() resolves every
 * provider again and constructs a new PerfController; this class keeps no result, so a caller
 * wanting one shared instance must hold on to it. Values go to the PerfController constructor in
 * this order: the app, the RemoteConfigComponent provider, the InstallationsApi, the
 * TransportFactory provider, the RemoteConfigManager, the ConfigResolver and the GaugeManager.
 */
package veldevel;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import app.FirebaseApp;
import config.ConfigResolver;
import di.InstanceProvider;
import inject.Provider;
import installations.InstallationsApi;
import remoteconfig.RemoteConfigComponent;
import transport.TransportFactory;

public final class PerfControllerFactory implements InstanceProvider {
    public final InstanceProvider<FirebaseApp> firebaseAppProvider;
    /**
     * Supplies a Provider<RemoteConfigComponent>, passed on unresolved as PerfController's second
     * argument.
     */
    public final InstanceProvider<Provider<RemoteConfigComponent>> heartBeatProvider;
    /**
     * Declared third but taken last by the constructor and by get(); argument order, not field
     * order, decides what PerfController receives.
     */
    public final InstanceProvider<GaugeManager> gaugeManagerProvider;
    public final InstanceProvider<InstallationsApi> eventManagerProvider;
    /**
     * Supplies a Provider<TransportFactory>, passed on as the fourth argument.
     */
    public final InstanceProvider<Provider<TransportFactory>> remoteConfigProvider;
    public final InstanceProvider<RemoteConfigManager> remoteConfigManagerProvider;
    /**
     * Supplies the ConfigResolver, passed on as the sixth argument.
     */
    public final InstanceProvider<ConfigResolver> sessionManagerProvider;

    @Override
    public Object get() {
        FirebaseApp app = this.firebaseAppProvider.get();
        // Only the outer provider is resolved; the inner Provider is handed on without calling its
        // get(), so no RemoteConfigComponent is obtained here.
        Provider<RemoteConfigComponent> heartBeat = this.heartBeatProvider.get();
        InstallationsApi eventManager = this.eventManagerProvider.get();
        Provider<TransportFactory> remoteConfig = this.remoteConfigProvider.get();
        RemoteConfigManager remoteConfigManager = this.remoteConfigManagerProvider.get();
        ConfigResolver sessionManager = this.sessionManagerProvider.get();
        GaugeManager gaugeManager = this.gaugeManagerProvider.get();
        return new PerfController(app, heartBeat, eventManager, remoteConfig, remoteConfigManager, sessionManager, gaugeManager);
    }

    /**
     * GaugeManager comes last here as well, matching the order in get().
     */
    public PerfControllerFactory(InstanceProvider<FirebaseApp> firebaseAppProvider,
                                 InstanceProvider<Provider<RemoteConfigComponent>> heartBeatProvider,
                                 InstanceProvider<InstallationsApi> eventManagerProvider,
                                 InstanceProvider<Provider<TransportFactory>> remoteConfigProvider,
                                 InstanceProvider<RemoteConfigManager> remoteConfigManagerProvider,
                                 InstanceProvider<ConfigResolver> sessionManagerProvider,
                                 InstanceProvider<GaugeManager> gaugeManagerProvider) {
        this.firebaseAppProvider = firebaseAppProvider;
        this.heartBeatProvider = heartBeatProvider;
        this.eventManagerProvider = eventManagerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.gaugeManagerProvider = gaugeManagerProvider;
    }
}
