package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import java.util.Date;

/**
 * <p>The aggregated data including "created date" and data map. Each data item has the key and
 * count as value.</p>
 *
 * <p>For example, when users send the message with key "loveAt" several times, the client may
 * receive the aggregated data with key "loveAt" and count 100, which means the "loveAt" includes
 * 100 times message from users during a time period.</p>
 *
 * @see io.privobex.android.sdk.messaging.interfaces.EventListener#onReceive(AggregatedData[])
 */
public final class AggregatedData implements Parcelable {

    /**
     * The counts received, keyed by the content that users sent.
     *
     * @see AggregatedData#getData()
     */
    public SimpleArrayMap<String, Integer> data = new SimpleArrayMap<>();

    /**
     * Indicates when the aggregated data is created.
     */
    public long createdDate = 0;


    /**
     * The class loader is passed on to the parcel constructor, which does not use it.
     */
    public static final Parcelable.Creator<AggregatedData> CREATOR =
            ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<AggregatedData>() {

                @Override
                public AggregatedData createFromParcel(Parcel in, ClassLoader loader) {
                    return new AggregatedData(in, loader);
                }

                @Override
                public AggregatedData[] newArray(int size) {
                    return new AggregatedData[size];
                }
            });

    /**
     * Reads fields in exactly the order writeToParcel writes them: createdDate, entry count, then
     * key/value pairs. Change both sides together.
     */
    public AggregatedData(Parcel in, ClassLoader loader) {
        this();

        createdDate = in.readLong();

        int size = in.readInt();

        String key;
        int value;
        // A count of zero or less leaves the map empty. A repeated key keeps the value read last.
        for (int i = 0; i < size; i++) {
            key = in.readString();
            value = in.readInt();
            data.put(key, value);
        }
    }

    public AggregatedData() {
    }

    /**
     * Gets the aggregated data. Key means the content that users sent. Value means the total
     * amount about this key.
     *
     * @return data map
     */
    public SimpleArrayMap<String, Integer> getData() {
        return data;
    }

    /**
     * Gets the created date.
     *
     * @return created date
     */
    public long getCreatedDate() {
        return createdDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj instanceof AggregatedData)) {
            AggregatedData other = (AggregatedData) obj;
            // Maps are compared by content, so two instances with the same date and the same
            // counts are equal.
            return other.createdDate == createdDate && other.data.equals(data);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * (int) (createdDate ^ (createdDate >>> 32)) + data.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createdDate);

        // The count is written first so the reader knows how many pairs follow.
        int size = data.size();
        dest.writeInt(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                dest.writeString(data.keyAt(i));
                // Values are unboxed here, so a null count put into the public map throws during
                // writing.
                dest.writeInt(data.valueAt(i));
            }
        }
    }

    @Override
    public String toString() {
        // createdDate is read as milliseconds since the epoch, so 0 prints the epoch instant.
        return "AggregatedData: Data=" + data + ", CreatedDate=" + new Date(createdDate);
    }
}
