/*
 * Startup callback that, once initialization is reported, checks ensureNotDeleted on the default
 * FirebaseApp and then looks up PerfController from its components.
 */
package veldevel;

import app.FirebaseApp;
import logging.Logger;
import startup.StartupTracker;

public final class VeldeVelListener implements StartupTracker.InitListener {
    @Override
    public void onInitialized() {
        Logger logger = PerfController.logger;
        FirebaseApp app = FirebaseApp.getInstance();
        app.ensureNotDeleted();
        PerfController controller = app.components.get(PerfController.class);
    }
}
