/*
 * Holds a JSON object or array as text and converts it to typed data on demand. The Builder
 * validates input in setJsonText, which setObject also goes through after serializing with Moshi,
 * and build refuses empty text. The public constructors and Builder(RawData) accept text without
 * those checks. Equality and hash depend only on the text, and the parcel form is that single
 * string.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okio.Buffer;

import org.json.JSONException;

public final class RawData implements Parcelable {

    public final String jsonText;

    public RawData(String jsonText) {
        this.jsonText = jsonText;
    }

    public RawData(Parcel in, ClassLoader loader) {
        jsonText = in.readString();
    }

    /**
     * Returns the raw json text.
     */
    public @NonNull String getJsonText() {
        return jsonText;
    }

    /**
     * Returns the json data parsed into the specific type.
     */
    public <T> T getJsonTextAsData(Class<T> type) throws IOException, JSONException {
        Moshi moshi = new Moshi.Builder().build();
        T data = null;
        try {
            data = moshi.adapter(type).fromJson(jsonText);
        } catch (JsonDataException jsonDataException) {
            throw new JSONException(jsonDataException.getMessage());
        }
        return data;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(jsonText);
    }

    /**
     * TextUtils.equals treats two null texts as equal, which matches hashCode returning 0 for
     * null.
     */
    @Override public boolean equals(Object obj) {
        return obj == this ||
            (obj instanceof RawData && TextUtils.equals(((RawData) obj).getJsonText(), jsonText));
    }

    @Override public int hashCode() {
        return jsonText == null ? 0 : jsonText.hashCode();
    }

    public static final Creator<RawData> CREATOR = ParcelableCompat.newCreator(
        new ParcelableCompatCreatorCallbacks<RawData>() {
            @Override
            public RawData createFromParcel(Parcel in, ClassLoader loader) {
                return new RawData(in, loader);
            }

            @Override
            public RawData[] newArray(int size) {
                return new RawData[size];
            }
        }
    );

    public static class Builder {

        public String jsonText;

        public Builder() {
        }

        /**
         * Copies the text without revalidating it.
         */
        public Builder(RawData rawData) {
            this.jsonText = rawData.getJsonText();
        }

        /**
         * Uses the raw text.
         *
         * @param jsonText Raw text that should be formatted in JSON. Its length must be 2~2048
         * characters.
         */
        public Builder setJsonText(@NonNull String jsonText) {
            // Length is checked before structure. For example, "{}" is 2 characters and passes;
            // "7" fails on length; "42" passes the length check but parses to a number and is
            // rejected; "[1]x" is rejected because more content follows the first value.
            int length = jsonText.length();
            if (length < 2 || length > 2048) {
                throw new IllegalArgumentException("Raw data must be between 2~2048 characters.");
            }

            try {
                JsonReader reader = JsonReader.of(new Buffer().writeUtf8(jsonText));
                Object object = reader.readJsonValue();
                if (((object instanceof Map) || (object instanceof List))
                    && reader.peek() == JsonReader.Token.END_DOCUMENT){
                    this.jsonText = jsonText;
                } else {
                    throw new IllegalArgumentException(new JSONException("Not a valid JSON format"));
                }

            } catch (IOException e) {
                // Malformed text surfaces from the reader as an IOException and is wrapped the
                // same way, so it also reaches the caller as IllegalArgumentException.
                throw new IllegalArgumentException(new JSONException(e.getMessage()));
            }
            return this;
        }

        /**
         * Uses the specific object to be transformed into JSON using Moshi.
         */
        public <T> Builder setObject(T object) {
            String jsonText;
            try {
                Moshi moshi = new Moshi.Builder().build();
                jsonText = moshi.<T>adapter((Class<T>) object.getClass()).toJson(object);
            } catch (Exception exception) {
                throw new IllegalArgumentException(exception);
            }
            setJsonText(jsonText);
            return this;
        }

        /**
         * Only emptiness is checked here; text placed through the public field or Builder(RawData)
         * is not revalidated.
         */
        public RawData build() {
            if (TextUtils.isEmpty(jsonText)) {
                throw new IllegalStateException("Your JSON data is empty. " +
                    "Please use setObject or setJsonText first.");
            }
            return new RawData(jsonText);
        }
    }
}
