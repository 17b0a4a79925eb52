/** Stand-in for Firebase's ComponentRegistrarProcessor (obfuscated library part). */
package components;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    List filterComponents(ComponentRegistrar registrar);
}
