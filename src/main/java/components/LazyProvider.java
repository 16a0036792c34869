package components;

import inject.Provider;

// Asks its provider once, on the first get(), and then returns that same value.
public class LazyProvider<T> implements Provider<T> {
    public Provider<T> provider;
    public T value;

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public synchronized T get() {
        // provider is set to null after the first call and so marks "already fetched"; a null
        // result is kept too and the provider is never asked again.
        if (provider != null) {
            value = provider.get();
            provider = null;
        }
        return value;
    }
}
