/*
 * Tracking event with two name parts, an integer attribute and optional string parameters, passed
 * between processes as a Parcelable. The combined _ID is derived from the name parts in the
 * constructors. writeToParcel and the Parcel constructor must keep the same order: three strings,
 * the attribute, a pair count, then that many key/value strings.
 */
package com.jalderio.android.ubt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class UBT_Event implements Parcelable {
    /**
     * Values meant for _Attr; the name-only constructors leave it at 0, the default.
     */
    public static final int UBT_EVENT_DEFAULT = 0;
    public static final int UBT_EVENT_DURATION = 1;
    public static final int UBT_EVENT_PAGEVIEW = 2;

    public String _ID;
    public String _ID1;
    public String _ID2;
    public Map<String, String> _Para;
    public int _Attr;

    public UBT_Event(Parcel source) {
        _ID = source.readString();
        _ID1 = source.readString();
        _ID2 = source.readString();

        _Attr = source.readInt();
        // A count of zero leaves _Para null rather than empty, matching an event that never had
        // parameters.
        int paramsCount = source.readInt();

        for (int i = 0; i < paramsCount; ++i) {
            if (_Para == null)
                _Para = new HashMap<>();

            String key = source.readString();
            String value = source.readString();

            _Para.put(key, value);
        }
    }

    public UBT_Event(String ID1) {
        _ID1 = ID1;
        _Attr = 0;

        _ID = buildEventId();
    }

    public UBT_Event(String ID1, String ID2) {
        this(ID1);
        _ID2 = ID2;

        // Rebuilt because this(ID1) computed the id before _ID2 was set.
        _ID = buildEventId();
    }

    public UBT_Event(String ID1, String ID2, int Attr){
        this(ID1, ID2);
        _Attr = Attr;
    }

    public UBT_Event(String ID1, String ID2, int Attr, String ParaName, String ParaValue){
        this(ID1, ID2, Attr);
        addParam(ParaName, ParaValue);
    }

    public UBT_Event(String ID1, String ID2, int Attr, String ParaName1, String ParaValue1, String ParaName2, String ParaValue2){
        this(ID1, ID2, Attr, ParaName1, ParaValue1);
        addParam(ParaName2, ParaValue2);
    }

    public final String buildEventId() {
        String id = null;

        // Examples: ("play", "start") gives "play-start"; ("play", "") or ("play", null) gives
        // "play"; an empty or null first part gives null whatever the second.
        if(_ID1 != null && _ID1.length() > 0) {
            if(_ID2 != null &&_ID2.length() > 0) {
                id = String.format("%s-%s", _ID1, _ID2);
            } else {
                id = _ID1;
            }
        } else {
            // fail to generate event id
        }

        return id;
    }

    public void addParam(String ParaName, String ParaValue){
        if (_Para == null)
            _Para = new HashMap<>();

        // A repeated name overwrites the earlier value.
        _Para.put(ParaName, ParaValue);
    }

    @Override
    public String toString() {
        return String.format("ID: %s, attr: %d, params: %s",
                _ID, _Attr, (_Para != null) ? _Para.toString() : "");
    }

    public static final Creator<UBT_Event> CREATOR = new Creator<UBT_Event>() {
        @Override
        public UBT_Event createFromParcel(Parcel source) {
            return new UBT_Event(source);
        }

        @Override
        public UBT_Event[] newArray(int size) {
            return new UBT_Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_ID);
        dest.writeString(_ID1);
        dest.writeString(_ID2);

        dest.writeInt(_Attr);

        // The count is written even with no parameters, because the reading constructor always
        // reads it.
        int paramsCount = (_Para == null) ? 0 : _Para.size();
        dest.writeInt(paramsCount);

        if (_Para != null) {
            // HashMap order is unspecified, but the reader puts pairs back into a map, so order
            // does not matter.
            for (String key : _Para.keySet()) {
                dest.writeString(key);
                dest.writeString(_Para.get(key));
            }
        }
    }
}
