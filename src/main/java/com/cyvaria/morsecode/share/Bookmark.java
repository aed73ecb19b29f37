package com.cyvaria.morsecode.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved bookmark: its row id, the words, the date string and the language value. Parcelable so
 * the undo bar can hand it back.
 */
public class Bookmark implements Parcelable {
    public long id;
    public String code;
    public String date;
    public String language;

    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>() {
        @Override
        public Bookmark createFromParcel(Parcel in) {
            Bookmark bookmark = new Bookmark();
            bookmark.id = in.readLong();
            bookmark.code = in.readString();
            bookmark.date = in.readString();
            bookmark.language = in.readString();
            return bookmark;
        }

        @Override
        public Bookmark[] newArray(int size) {
            return new Bookmark[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(code);
        dest.writeString(date);
        dest.writeString(language);
    }
}
