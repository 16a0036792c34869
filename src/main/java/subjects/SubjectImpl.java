/*
 * subscribe works without locks. It joins the current Connection unless there is none or it is
 * disposed, and otherwise installs a new one with compareAndSet, retrying when another thread
 * wins. Each onNext is passed to the subscribers in list order on the calling thread. The
 * copy-on-write list lets a subscriber join during a delivery, but a delivery already in progress
 * does not reach it.
 */
package subjects;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import queue.nodes.NodeBase;
import sources.Source;
import subscribers.Subscriber;

// A publish node: its subscribers join the current connection, and connect() makes that
// connection subscribe to the source, so what the source emits reaches them all.
public class SubjectImpl<T> extends NodeBase<T> {

    public static class Connection<T> implements Subscriber<T> {
        /**
         * This is the subject's own reference, passed in so that the connection can reach the slot
         * it is installed in.
         */
        public final AtomicReference<Connection<T>> current;
        public final int bufferSize;
        public final AtomicBoolean shouldConnect = new AtomicBoolean();
        public final List<Subscriber<T>> subscribers = new CopyOnWriteArrayList<>();
        /**
         * Volatile so that a disposal made on one thread is seen by subscribe running on another.
         */
        public volatile boolean disposed;

        public Connection(AtomicReference<Connection<T>> current, int bufferSize) {
            this.current = current;
            this.bufferSize = bufferSize;
        }

        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void onNext(T value) {
            for (Subscriber<T> subscriber : subscribers) {
                subscriber.onNext(value);
            }
        }
    }

    public final AtomicReference<Connection<T>> current = new AtomicReference<>();
    public final int bufferSize;
    public final Source<T> source;

    public SubjectImpl(Source<T> source, int bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribe(Subscriber<T> subscriber) {
        while (true) {
            Connection<T> connection = current.get();
            if (connection == null || connection.isDisposed()) {
                Connection<T> created = new Connection<>(current, bufferSize);
                // If this fails, another thread has already installed a connection, so the loop
                // rereads the slot and joins that one instead of overwriting it.
                if (!current.compareAndSet(connection, created)) {
                    continue;
                }
                connection = created;
            }
            connection.subscribers.add(subscriber);
            return;
        }
    }
}
