/*
 * Holds the About screen's state in a flow that starts as AboutUiState(null) and is exposed
 * read-only. On construction it launches two tasks in the view-model scope and one purchase
 * refresh; all of them are cancelled when the view model is cleared.
 */
package com.talnodex.notepad.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.billing.BillingRepository;

import kotlin.jvm.internal.Intrinsics;

import util.NullChecks;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.notepad.ui.AboutUiState;
import app.notepad.ui.AboutViewModelFlowTask;
import app.notepad.ui.AboutViewModelStateTask;
import app.notepad.ui.AboutViewModelUpdateTask;

public final class AboutViewModel extends ViewModel {
    public final BillingRepository billingRepository;

    public final MutableStateFlow mutableState;
    /**
     * This is a read-only view of mutableState, so only this class and the tasks given this
     * instance can change the state.
     */
    public final StateFlow state;

    public AboutViewModel(BillingRepository billingRepository) {
        super();

        Intrinsics.checkNotNullParameter(billingRepository, "billingRepository");

        this.billingRepository = billingRepository;

        MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(new AboutUiState(null));
        this.mutableState = mutableState;
        this.state = FlowKt.asStateFlow(mutableState);

        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new AboutViewModelFlowTask(this, null), 3);
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new AboutViewModelStateTask(this, null), 3);

        refreshPurchases();
    }

    /**
     * Each call launches a new AboutViewModelUpdateTask. Earlier ones are not cancelled, so calls
     * can overlap.
     */
    public final void refreshPurchases() {
        NullChecks.launch(ViewModelKt.getViewModelScope(this), null, new AboutViewModelUpdateTask(this, null), 3);
    }
}
