/**
 * Stand-in for fragment-ktx's activityViewModels() lambdas (AAR-only library), under the name the
 * app uses: kind 1 gives the host activity's ViewModelStore, kind 2 its default factory.
 */
package androidx.fragment.app;

import kotlin.jvm.functions.Function0;

public final class FragmentViewModelFactoryProvider implements Function0 {
    private final int kind;
    private final Fragment fragment;

    public FragmentViewModelFactoryProvider(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            return fragment.requireActivity().getViewModelStore();
        }
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
