/*
 * Receives values one at a time through onNext; SubjectImpl's Connection implements it.
 */
package subscribers;

public interface Subscriber<T> {
    void onNext(T value);
}
