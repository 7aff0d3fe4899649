/*
 * Derives get and getAll from the two provider methods, so subclasses only supply getProvider and
 * getAllProviders.
 */
package app.component;

import app.sdk.core.inject.Provider;

import java.util.Set;

public abstract class ComponentContainerBase implements ComponentContainer {
    @Override
    public <T> T get(Class<T> anInterface) {
        Provider<T> provider = getProvider(anInterface);
        // A missing provider gives null rather than an exception; getAll has no such check.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    @Override
    public <T> Set<T> getAll(Class<T> anInterface) {
        return (Set) getAllProviders(anInterface).get();
    }
}
