/*
 * Contract for a source that supplies a list of component definitions.
 */
package app.component;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
