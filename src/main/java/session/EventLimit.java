/*
 * Immutable pair of integer limits, one for custom exception events and one for complete sessions;
 * AppSettings carries it.
 */
package session;

public class EventLimit {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public EventLimit(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
