/*
 * Supplies the widget list's factory. On creation it fetches the notes repository from the
 * singleton component and builds a sort-order helper from the settings repository. Each
 * onGetViewFactory call then makes a new NotesRemoteViewsFactory from those two objects and the
 * application context. The component manager is created lazily on first access and shared by later
 * calls.
 */
package com.talnodex.notepad.appwidget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.billing.DriveNotesSync;
import app.billing.SettingsRepository;

import di.ServiceComponentImpl;
import app.notepad.observers.SingletonComponentImpl;

import settings.about.SortOrderBuilder;

import kotlin.jvm.internal.Intrinsics;

import widget.NotesRemoteViewsFactory;

public final class NotesRemoteViewsService extends RemoteViewsService implements GeneratedComponentManager<Object> {
    /**
     * Created at most once under componentManagerLock. It is volatile so the double-checked null
     * test in generatedComponent sees a fully built manager from any thread.
     */
    public volatile ServiceComponentManager componentManager;

    public DriveNotesSync notepadRepository;

    public SortOrderBuilder getSortOrderUseCase;

    public final Object componentManagerLock = new Object();

    /**
     * Guards injection so a repeated call keeps the first repository and sort helper;
     * super.onCreate still runs on every call.
     */
    public boolean injected = false;

    // Injects the dependencies once, then creates the service.
    public final void injectAndCreate() {
        if (!injected) {
            injected = true;
            SingletonComponentImpl singletonComponent = ((ServiceComponentImpl) generatedComponent()).singletonComponent;
            notepadRepository = (DriveNotesSync) singletonComponent.driveNotesSyncProvider.get();
            getSortOrderUseCase = new SortOrderBuilder((SettingsRepository) singletonComponent.settingsRepositoryProvider.get());
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        injectAndCreate();
    }

    /**
     * Both fields passed here are filled in injectAndCreate, so this relies on onCreate having run
     * first, which the service lifecycle ensures before binding.
     */
    @Override
    public final RemoteViewsFactory onGetViewFactory(Intent intent) {
        Context applicationContext = this.getApplicationContext();

        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return new NotesRemoteViewsFactory(applicationContext, notepadRepository, getSortOrderUseCase);
    }
}
