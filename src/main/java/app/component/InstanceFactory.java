/*
 * Factory that disregards its container argument and hands back the object it was built with,
 * unchanged, on every call.
 */
package app.component;

public final class InstanceFactory implements ComponentFactory {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object create(ComponentContainer container) {
        return this.instance;
    }
}
