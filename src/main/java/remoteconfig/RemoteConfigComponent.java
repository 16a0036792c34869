/*
 * A class with no members; PerfController obtains it through a Provider field.
 */
package remoteconfig;

public class RemoteConfigComponent {
}
