/*
 * Lookup contract for components by class: one instance, every instance as a set, or providers
 * that defer either lookup.
 */
package app.component;

import app.sdk.core.inject.Provider;

import java.util.Set;

public interface ComponentContainer {
    <T> T get(Class<T> cls);

    <T> Set<T> getAll(Class<T> cls);

    <T> Provider<T> getProvider(Class<T> cls);

    <T> Provider<Set<T>> getAllProviders(Class<T> cls);
}
