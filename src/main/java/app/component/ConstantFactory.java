/*
 * Factory that ignores the container and returns the value fixed at construction, the same
 * reference each time.
 */
package app.component;

public final class ConstantFactory implements ComponentFactory {
    public final Object value;

    public ConstantFactory(Object value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return this.value;
    }
}
