/*
 * Opens the note screen and, on a fresh start only, fills the note body from the launching intent.
 * That text is either the contents of a content URI sent with a view action or the text shared
 * with a send action. Any incoming text longer than half the transaction_buffer_size resource is
 * rejected: a toast is shown and the screen closes. On the view path, any other failure while
 * opening or reading the URI is also recorded and closes the screen, with a different message.
 */
package com.talnodex.notepad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.TransactionTooLargeException;
import android.widget.Toast;

import androidx.lifecycle.ViewModelLazy;

import app.notepad.observers.CreationExtrasLambda;
import app.notepad.observers.HiltActivityBase;
import app.notepad.observers.ViewModelFactoryLambda;

import androidx.core.view.WindowCompat;
import com.google.android.material.appbar.MaterialToolbar;
import com.talnodex.notepad.ui.NoteViewModel;

import androidx.core.app.ActivityCompat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kotlin.jvm.internal.Reflection;

import java.nio.charset.StandardCharsets;

import util.NullChecks;

/**
 * Activities
 */
public final class NoteActivity extends HiltActivityBase {

    /**
     * The view model is built lazily on the first getValue call; in this file that call happens
     * only after incoming text passes the size check.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(NoteViewModel.class),
        new ViewModelFactoryLambda(this, 1),
        new ViewModelFactoryLambda(this, 0),
        new CreationExtrasLambda(this, 0));

    public NoteActivity() {
        super(R.layout.activity_note, 1);
    }

    /**
     * Lifecycle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let the content extend under the system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        MaterialToolbar toolbar = ActivityCompat.requireViewById(this, R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onSupportNavigateUp());
        NullChecks.setupToolbar(toolbar);

        // A non-null saved state means the activity is being recreated, so the intent's text is
        // applied only on the first creation and not again afterwards.
        if (savedInstanceState == null) {
            Intent intent = getIntent();

            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                int transactionBufferSize = getResources().getInteger(
                    R.integer.transaction_buffer_size);
                Uri data = intent.getData();

                if (data != null) {
                    try {
                        // openInputStream can throw for an unknown or unreadable URI; those
                        // failures fall to the general catch below.
                        InputStream inputStream = getContentResolver().openInputStream(data);

                        // A null stream ends onCreate quietly: the screen stays open and no body
                        // is set.
                        if (inputStream == null) {
                            return;
                        }

                        // try-with-resources closes the stream on every path, including when the
                        // size check below throws.
                        try (InputStream closableStream = inputStream) {
                            // The initial capacity is the larger of 8192 and the available()
                            // estimate; the buffer still grows as data arrives.
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream(
                                Math.max(8192, closableStream.available()));
                            byte[] chunk = new byte[8192];
                            int bytesRead = closableStream.read(chunk);
                            // read returns -1 only at end of stream, which ends the loop; a read
                            // of 0 bytes writes nothing and tries again.
                            for (; bytesRead >= 0; bytesRead = closableStream.read(chunk)) {
                                buffer.write(chunk, 0, bytesRead);
                            }
                            // The whole stream is decoded as UTF-8 before measuring. For example,
                            // a resource value of 1000 would accept a 500-char body and reject a
                            // 501-char one.
                            String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                            // Reject text too large to be passed through the binder
                            if (body.length() > transactionBufferSize / 2) {
                                throw new TransactionTooLargeException(
                                    "data parcel size " + body.length() + " bytes");
                            }
                            ((NoteViewModel) viewModel.getValue()).updateBody(body);
                        }
                    } catch (TransactionTooLargeException exception) {
                        // The failure is recorded with the crash reporter before the toast is
                        // shown and the screen is closed with finish.
                        NullChecks.getCrashlytics().recordException(exception);
                        Toast.makeText(this, R.string.transaction_too_large,
                            Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception exception) {
                        // Any other failure here, such as a missing file, a denied permission or a
                        // read error, is recorded and reported with the security message before
                        // the screen closes.
                        NullChecks.getCrashlytics().recordException(exception);
                        Toast.makeText(this, R.string.security, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
                int transactionBufferSize = getResources().getInteger(
                    R.integer.transaction_buffer_size);
                // With no EXTRA_TEXT the result is null and the body is left unset.
                CharSequence body = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);

                if (body != null) {
                    try {
                        String text = body.toString();
                        // Reject text too large to be passed through the binder
                        if (text.length() > transactionBufferSize / 2) {
                            throw new TransactionTooLargeException(
                                "data parcel size " + text.length() + " bytes");
                        }
                        ((NoteViewModel) viewModel.getValue()).updateBody(text);
                    } catch (TransactionTooLargeException exception) {
                        // Unlike the view path, only the size failure is caught on this path.
                        NullChecks.getCrashlytics().recordException(exception);
                        Toast.makeText(this, R.string.transaction_too_large,
                            Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }
        }
    }
}
