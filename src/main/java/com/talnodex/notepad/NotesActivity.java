/*
 * Shows a list of notes filtered by a category taken from the launching intent's "id" extra.
 * refreshNotes reads the "notes" list from the data item at path "/notepad" and fills a
 * NoteAdapter with the notes that match that category, and a(Result) feeds it by casting its
 * result. listFilter is set once in onCreate, and both the empty-view icon and refreshNotes read
 * it, so they always agree on the category. Tapping a row opens NoteActivity with that note.
 */
package com.talnodex.notepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;

public class NotesActivity extends Activity
		implements AdapterView.OnItemClickListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		ResultCallback,
		DataApi.DataListener {

	/**
	 * Holds one of four view ids. Any other value leaves the empty view without an icon and makes
	 * refreshNotes add no notes.
	 */
	private int listFilter;
	private GoogleApiClient apiClient;
	private NoteAdapter notesAdapter;

	@Override
	public void a(Result result) {
		// The cast expects every result delivered here to be a DataItemBuffer; any other Result
		// type would throw ClassCastException.
		refreshNotes((DataItemBuffer) result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notes);
		// Falls back to R.id.notes when the intent carries no "id" extra.
		listFilter = getIntent().getIntExtra("id", R.id.notes);
		apiClient = new GoogleApiClient.Builder(this, this, this).a(Wearable.l).b();
		notesAdapter = new NoteAdapter(this);
		ListView lvNotes = (ListView) findViewById(android.R.id.list);
		TextView tvEmptyView = (TextView) findViewById(android.R.id.empty);
		// There is no default branch, so an unknown filter keeps the empty text with no drawable.
		switch (listFilter) {
			case R.id.notes:
				tvEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_note_black_48dp, 0, 0);
				break;
			case R.id.archives:
				tvEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_archive_black_48dp, 0, 0);
				break;
			case R.id.reminders:
				tvEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reminder_black_48dp, 0, 0);
				break;
			case R.id.trash:
				tvEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_trash_black_48dp, 0, 0);
				break;
		}
		lvNotes.setEmptyView(tvEmptyView);
		lvNotes.setAdapter(notesAdapter);
		lvNotes.setOnItemClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		apiClient.b();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Wearable.a.b(apiClient, this);
		apiClient.c();
	}

	@Override
	public void a(Bundle bundle) {
		Wearable.a.a(apiClient, this);
		Wearable.a.a(apiClient).a(this);
	}

	@Override
	public void a(int cause) {
	}

	@Override
	public void a(ConnectionResult result) {
		// The code from result.c() is passed to GoogleApiAvailability to get the text shown in the
		// toast.
		int errorCode = result.c();
		Toast.makeText(this, GoogleApiAvailability.a().c(errorCode), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(DataEventBuffer dataEvents) {
		// Repeats the second call made in a(Bundle), with the same arguments.
		Wearable.a.a(apiClient).a(this);
	}

	public void refreshNotes(DataItemBuffer dataItems) {
		for (DataItem dataItem : dataItems) {
			// The adapter is cleared for each matching item, so if several items share this path,
			// only the last one's notes remain.
			if (dataItem.a().getPath().equals("/notepad")) {
				notesAdapter.clear();
				DataMap dataMap = DataMap.a(dataItem.b());
				ArrayList<DataMap> notes = dataMap.f("notes");
				for (DataMap note : notes) {
					// A trashed note appears only under trash, whatever its archived flag. A note
					// with archived true and trashed false appears only under archives. Reminders
					// also need alarm above zero, so a note with alarm 0 is left out.
					switch (listFilter) {
						case R.id.notes:
							if (!note.b("archived") && !note.b("trashed")) {
								notesAdapter.add(note);
							}
							break;
						case R.id.archives:
							if (note.b("archived") && !note.b("trashed")) {
								notesAdapter.add(note);
							}
							break;
						case R.id.reminders:
							if (!note.b("archived") && !note.b("trashed") && note.d("alarm") > 0) {
								notesAdapter.add(note);
							}
							break;
						case R.id.trash:
							if (note.b("trashed")) {
								notesAdapter.add(note);
							}
							break;
					}
				}
			}
		}
		// Runs once after the whole buffer has been scanned, even when no item matches.
		dataItems.b_();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each adapter row is a note DataMap added by refreshNotes.
		DataMap noteDataMap = (DataMap) notesAdapter.getItem(position);
		Intent note = new Intent(this, NoteActivity.class);
		note.putExtra("data_map", noteDataMap.a());
		startActivity(note);
	}

}
