/*
 * An interface with no methods; PerfController receives it through a Provider.
 */
package transport;

public interface TransportFactory {
}
