/** Stand-in for the Firebase ComponentMonitor's tracing factory (obfuscated library part): the factory of a named component, wrapping its original one. */
package monitoring;

import components.ComponentSpec;

public final class ComponentFactoryWrapper {
    public final int kind;
    public final ComponentSpec original;
    public final String name;

    public ComponentFactoryWrapper(int kind, ComponentSpec original, String name) {
        this.kind = kind;
        this.original = original;
        this.name = name;
    }
}
