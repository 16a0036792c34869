/*
 * A marker interface with no methods, usable only as a type.
 */
package heartbeat;

public interface HeartBeatConsumer {
}
