/*
 * Base class for types that a Subscriber of T subscribes to; SubjectImpl holds one.
 */
package sources;

import subscribers.Subscriber;

public abstract class Source<T> {
    public abstract void subscribe(Subscriber<T> subscriber);
}
