/*
 * Shows stored bookmarks newest first, loaded by a cursor loader on the bookmark content URI, and
 * lets the user preview, delete and undo a delete. onCreate starts the loader, onCreateView builds
 * the adapter, list and undo bar, and onLoadFinished swaps each loaded cursor into the adapter. A
 * delete reads the row into a Bookmark before removing it; the undo bar later hands that Bookmark
 * back to onUndo, which inserts it again. Tapping a row opens a share-enabled preview dialog for
 * its code and language, and taps, deletes and undos send analytics events.
 */
package com.cyvaria.morsecode.ui.bookmark;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.codec.AnalyticsHelper;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.provider.BookmarkContract;
import com.cyvaria.morsecode.share.Bookmark;
import com.cyvaria.morsecode.ui.dialog.PreviewFragment;

/**
 * Fragment to display a list of bookmarks.
 * 
 */
public class BookmarkFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor>, BookmarkAdapter.DeleteListener, UndoBar.UndoListener {

	private UndoBar undoBar;
	private BookmarkAdapter adapter;
	private ListView listView;

	private AdapterView.OnItemClickListener createItemClickListener() {
		return (parent, view, position, id) -> {
			// On a CursorAdapter this returns the shared cursor moved to that position, so the
			// reads below take the tapped row.
			Cursor cursor = (Cursor) listView.getItemAtPosition(position);
			String code = cursor.getString(cursor
					.getColumnIndex("bookmark_code"));
			String language = cursor
					.getString(cursor.getColumnIndex("bookmark_language"));
			InputLanguage inputLanguage = InputLanguage.fromPreferenceValue(requireActivity(), language);
			PreviewFragment.PreviewBuilder builder = new PreviewFragment.PreviewBuilder(code, inputLanguage);
			builder.setTitle(getString(R.string.bookmark));
			builder.setShareEnabled(true);
			builder.build().show(getParentFragmentManager(), "bookmark");
			AnalyticsHelper.sendEvent(requireActivity(),
					R.string.analytics_category_bookmark_view,
					R.string.analytics_action_bookmark_list_click, null);
		};
	}

	public static BookmarkFragment newInstance() {
		return new BookmarkFragment();
	}

	private void updateTitle() {
		if (getActivity() == null) {
			return;
		}
		ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
		if (ab != null) {
			ab.setTitle(R.string.actionbar_title_bookmarks);
		}
	}

	@Override
	public void onDelete(long id) {
        Uri baseUri = BookmarkContract.BookmarkColumns.CONTENT_URI;
        // The row is read before deleting it, because afterwards there would be nothing left to
        // keep for undo.
        Cursor cursor = requireActivity().getContentResolver().query(
				ContentUris.withAppendedId(baseUri, id), null, null, null, null);
        if (cursor == null) {
        	return;
        }
        // The row may already be gone, for example after a quick second tap on delete.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int codeIndex = cursor.getColumnIndexOrThrow("bookmark_code");
        int dateIndex = cursor.getColumnIndexOrThrow("bookmark_date");
        int languageIndex = cursor.getColumnIndexOrThrow("bookmark_language");

        Bookmark bookmark = new Bookmark();
        // The id is kept in the Bookmark, but onUndo does not put it back, so a restored row gets
        // a new id from the provider.
        bookmark.id = id;
        bookmark.code = cursor.getString(codeIndex);
        bookmark.date = cursor.getString(dateIndex);
        bookmark.language = cursor.getString(languageIndex);
        
        // The undo bar appears only when the provider reports at least one removed row, and it
        // carries the Bookmark read above.
        if (requireActivity().getContentResolver().delete(
                ContentUris.withAppendedId(baseUri, id), null, null) > 0) {
            undoBar.show(true, getString(R.string.undo_action_message), bookmark);
        }
		AnalyticsHelper.sendEvent(requireActivity(),
				R.string.analytics_category_bookmark_view,
				R.string.analytics_action_bookmark_delete, null);
		// Closed only after the strings have been copied into the Bookmark and the delete has run.
		cursor.close();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Sorting is on the date text, which gives newest first because BookmarkAction writes a
        // year-first pattern.
        return new CursorLoader(requireContext(), BookmarkContract.BookmarkColumns.CONTENT_URI, null, null, null, "bookmark_date DESC");
    }

	@Override
	public void onUndo(Parcelable item) {
		if (getActivity() == null) {
			return;
		}
		// The cast holds because onDelete is the only caller of undoBar.show here, and it always
		// passes a Bookmark.
		Bookmark bookmark = (Bookmark) item;
        ContentResolver cr = getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("bookmark_code", bookmark.code);
        values.put("bookmark_date", bookmark.date);
        values.put("bookmark_language", bookmark.language);
        // Re-inserts the same three columns BookmarkAction writes, so the restored row displays
        // exactly as before.
        cr.insert(BookmarkContract.BookmarkColumns.CONTENT_URI, values);
		AnalyticsHelper.sendEvent(getActivity(),
				R.string.analytics_category_bookmark_view,
				R.string.analytics_action_bookmark_undo, null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		// Every reload, including the ones after a delete or an undo insert, replaces the
		// adapter's cursor here.
		adapter.swapCursor(cursor);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loader id 0 is the only loader. Its results go to onLoadFinished, which relies on the
		// adapter that onCreateView creates.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_bookmark, container,
				false);
		// Created with no cursor and no auto-requery; rows arrive through onLoadFinished.
		adapter = new BookmarkAdapter(getActivity(), null, false, this);
		listView = v.findViewById(R.id.bookmark_list_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(createItemClickListener());
		// UndoBar hides itself when constructed and calls back into this fragment's onUndo when
		// its button is pressed.
		undoBar = new UndoBar(v.findViewById(R.id.undobar), this);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The title is set once the view exists; updateTitle does nothing while the fragment is
		// detached.
		updateTitle();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
	}

}
