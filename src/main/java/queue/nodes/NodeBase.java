/*
 * Connects the subject behind this node to its upstream source, reusing the current live
 * connection or installing a new one with compareAndSet and retrying if another thread wins the
 * race. The cast means only subclasses that are SubjectImpl can call it.
 */
package queue.nodes;

import subjects.SubjectImpl;

import sources.Source;

import subscribers.Subscriber;

public abstract class NodeBase<T> extends Source<T> {

    public final Subscriber connect() {
        SubjectImpl subject = (SubjectImpl) this;
        SubjectImpl.Connection connection;
        while (true) {
            connection = (SubjectImpl.Connection) subject.current.get();
            if (connection != null && !connection.isDisposed()) {
                break;
            }
            SubjectImpl.Connection created = new SubjectImpl.Connection<>(subject.current, subject.bufferSize);
            if (subject.current.compareAndSet(connection, created)) {
                connection = created;
                break;
            }
        }
        // only the first caller that flips the flag subscribes to the source
        boolean doConnect = !connection.shouldConnect.get() && connection.shouldConnect.compareAndSet(false, true);
        if (doConnect) {
            subject.source.subscribe(connection);
        }
        return connection;
    }

}
