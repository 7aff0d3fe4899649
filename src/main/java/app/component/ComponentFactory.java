/*
 * Single-method factory that builds a component from the container it is handed.
 */
package app.component;

public interface ComponentFactory<T> {
    T create(ComponentContainer componentContainer);
}
