/** Stand-in for com.google.firebase.components.ComponentRegistrar (Firebase, AAR-only library): the components a library registers. */
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    /** The components (components.ComponentSpec). */
    List getComponents();
}
