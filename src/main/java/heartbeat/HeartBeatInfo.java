/*
 * Single-method contract that turns a key into a heartbeat code; HeartBeatController implements
 * it.
 */
package heartbeat;

public interface HeartBeatInfo {
    int getHeartBeatCode(String str);
}
