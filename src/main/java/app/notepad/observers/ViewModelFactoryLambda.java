/*
 * Supplies a ComponentActivity's default view-model factory or its view-model store on each
 * invoke, with kind choosing which one. Both values are read from the activity at call time, not
 * cached.
 */
package app.notepad.observers;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class ViewModelFactoryLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
	public final int kind;
	public final ComponentActivity activity;

	public ViewModelFactoryLambda(ComponentActivity activity, int kind) {
		super(0);
		this.kind = kind;
		this.activity = activity;
	}

	/**
	 * The kind switches inside viewModelFactory and viewModelStore change nothing; every branch
	 * returns the same activity value.
	 */
	public final ViewModelProvider.Factory viewModelFactory() {
		int kind = this.kind;
		ComponentActivity activity = this.activity;
		switch (kind) {
			case 0: {
				ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
				f9.e_2.m(factory, "defaultViewModelProviderFactory");
				return factory;
			}
			default: {
				ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
				f9.e_2.m(factory, "defaultViewModelProviderFactory");
				return factory;
			}
		}
	}

	public final ViewModelStore viewModelStore() {
		int kind = this.kind;
		ComponentActivity activity = this.activity;
		switch (kind) {
			case 1: {
				ViewModelStore store = activity.getViewModelStore();
				f9.e_2.m(store, "viewModelStore");
				return store;
			}
			default: {
				ViewModelStore store = activity.getViewModelStore();
				f9.e_2.m(store, "viewModelStore");
				return store;
			}
		}
	}

	/**
	 * Kinds 0 and 2 return the factory and every other kind returns the store, so callers must
	 * cast invoke()'s result to match the kind they chose.
	 */
	@Override
	public final Object invoke() { switch (kind) { case 0: { return viewModelFactory(); } case 1: { return viewModelStore(); } case 2: { return viewModelFactory(); } default: { return viewModelStore(); } } }
}
