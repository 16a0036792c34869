/*
 * Only declares InitListener, a callback that takes no arguments and is called on initialization.
 */
package startup;

public class StartupTracker {
    public interface InitListener {
        void onInitialized();
    }
}
