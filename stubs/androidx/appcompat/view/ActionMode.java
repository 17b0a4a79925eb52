/** Stand-in for androidx.appcompat.view.ActionMode (AAR-only library): the app only passes it around as a type. */
package androidx.appcompat.view;

public abstract class ActionMode {
}
