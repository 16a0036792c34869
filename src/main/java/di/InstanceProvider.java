/*
 * A generic supplier interface whose single method returns a T.
 */
package di;

public interface InstanceProvider<T> {
    T get();
}
