/*
 * Binds bookmark rows from a cursor to list item views, showing the stored date and code and
 * wiring each row's delete button to a DeleteListener with that row's _id. Rows whose stored
 * language resolves to HANGUL have their code passed through MorseCodec.composeHangul before
 * display; every other language shows the stored code as is. newView inflates an empty item layout
 * and bindView fills it from the current cursor row, as CursorAdapter expects.
 */
package com.cyvaria.morsecode.ui.bookmark;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.codec.MorseCodec;

/**
 * Bookmark ListView adapter
 *
 */
public class BookmarkAdapter extends CursorAdapter {

    /**
     * May be null. The click handler reads it at click time rather than at bind time, so a
     * listener assigned later still receives deletes.
     */
    DeleteListener listener;

    public BookmarkAdapter(Context context, Cursor c, boolean autoRequery,
                           DeleteListener listener) {
        super(context, c, autoRequery);
        this.listener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView date = view.findViewById(R.id.bookmark_date);
        date.setText(cursor.getString(cursor
                .getColumnIndexOrThrow("bookmark_date")));

        // The stored language is a preference value string, as written by BookmarkAction, so it is
        // mapped back to an enum here.
        InputLanguage language = InputLanguage.fromPreferenceValue(context,
                cursor.getString(cursor
                        .getColumnIndexOrThrow("bookmark_language")));

        TextView word = view.findViewById(R.id.bookmark_word);
        String code = cursor.getString(cursor.getColumnIndexOrThrow("bookmark_code"));
        if (language == InputLanguage.HANGUL) {
            code = MorseCodec.composeHangul(code);
        }
        word.setText(code);

        View deleteButton = view
                .findViewById(R.id.delete_bookmark_button);
        // Read on every bind because row views are recycled; each bind replaces the click listener
        // with one holding the current row's id.
        final long id = cursor.getLong(cursor.getColumnIndex("_id"));
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DeleteListener l = listener;
                if (l != null) {
                    l.onDelete(id);
                }
            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.bookmark_list_item, parent, false);
    }

    interface DeleteListener {
        /**
         * Dispatched upon delete action.
         * The callee should remove the bookmark with {@code id} from data source.
         *
         * @param id Bookmark row id in the data source (database)
         */
        void onDelete(long id);
    }

}
