/*
 * Represents one chat message built from the server's message model, and lets it be used as text,
 * compared by id and passed between Android components. fromJsonObject parses a JSONObject with
 * Moshi into a MessageModel, wraps it in a Builder, attaches the sticker lookup and builds. The
 * Builder constructor normalizes the date, text and creator, and the Message constructor then
 * decides sticker status from the final text. The CharSequence methods delegate to text, and the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class Message implements CharSequence, Parcelable {

    public Message(Builder builder) {
        id = builder.id;
        text = builder.text;
        createdDate = builder.createdDate;
        creator = builder.creator;

        // A message is a sticker only when its whole text is a key of the map. For example, text
        // "wave" with a map entry "wave" mapped to an image address sets sticker true and
        // stickerUrl to that address. Without a map, or with any other text, sticker stays false
        // and stickerUrl stays null.
        if (builder.stickerMap != null && builder.stickerMap.containsKey(builder.text)) {
            sticker = true;
            stickerUrl = builder.stickerMap.get(builder.text);
        }
    }

    /**
     * Returns null when Moshi reports an IOException for malformed JSON. Runtime failures such as
     * a JsonDataException for mismatched field types are not caught here and reach the caller.
     */
    public static Message fromJsonObject(JSONObject json, SimpleArrayMap<String, String> stickerMap) {
        Message message = null;
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<MessagingEndpoint.MessageModel> jsonAdapter =
            moshi.adapter(MessagingEndpoint.MessageModel.class);
        try {
            Message.Builder builder =
                new Message.Builder(jsonAdapter.fromJson(json.toString()));
            // Must be set before build(), because the Message constructor reads stickerMap to
            // decide sticker status.
            builder.stickerMap = stickerMap;
            message = builder.build();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }

    public String id;
    public long createdDate;
    public String stickerUrl;
    public boolean sticker;
    public User creator;

    public String text;

    @Override
    public boolean equals(Object o) {
        // A message without an id is never equal to anything, not even itself. Otherwise equality
        // is by id alone, so two copies of one server message with different text compare equal;
        // hashCode follows the same id and uses 0 for null.
        if (getId() == null) {
            return false;
        }
        if (o instanceof Message) {
            return this.getId().equals(((Message) o).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public User getCreator() {
        return creator;
    }

    public String getId() {
        return id;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public boolean isSticker() {
        return sticker;
    }

    public String getText() {
        return text;
    }

    /**
     * Assigns jsonText directly, so setJsonText's length and JSON checks are skipped. build()
     * still throws IllegalStateException when text is empty, for example for a message made with
     * the id-only Builder and no text.
     */
    public RawData getRawData() {
        RawData.Builder rawDataBuilder = new RawData.Builder();
        rawDataBuilder.jsonText = text;
        return rawDataBuilder.build();
    }

    @Override public int length() {
        return text == null ? 0 : text.length();
    }

    /**
     * Null text reports length 0, so callers that stay within length() never reach the fallback
     * char 0.
     */
    @Override public char charAt(int index) {
        return text == null ? 0 : text.charAt(index);
    }

    @Override public CharSequence subSequence(int start, int end) {
        return text == null ? "" : text.subSequence(start, end);
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel format. The Parcel constructor reads the same six values in the
     * same order, so adding a field means changing both; sticker is written as one byte, 1 or 0.
     */
    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(text);
        out.writeLong(createdDate);
        out.writeParcelable(creator, flags);
        out.writeString(stickerUrl);
        out.writeByte((byte) (sticker ? 1 : 0));
    }

    public static final Creator<Message> CREATOR = ParcelableCompat.newCreator(
        new ParcelableCompatCreatorCallbacks<Message>() {
            @Override
            public Message createFromParcel(Parcel in, ClassLoader loader) {
                return new Message(in, loader);
            }

            @Override
            public Message[] newArray(int size) {
                return new Message[size];
            }
        }
    );

    /**
     * The loader argument is not used; the creator is read with User's class loader.
     */
    public Message(Parcel in, ClassLoader classLoader) {
        id = in.readString();
        text = in.readString();
        createdDate = in.readLong();
        creator = in.readParcelable(User.class.getClassLoader());
        stickerUrl = in.readString();
        sticker = in.readByte() != 0;
    }

    /**
     * Collects the fields Message copies. text starts as an empty string, so a built message has
     * non-null text unless the public field is assigned null.
     */
    public static class Builder {

        public String id;
        public long createdDate;

        public User creator;
        public String text = "";
        public SimpleArrayMap<String, String> stickerMap;

        /**
         * Turns a server MessageModel into builder state. A date that fails to parse is logged and
         * leaves createdDate at 0 rather than dropping the message.
         */
        public Builder(MessagingEndpoint.MessageModel message) {
            long createdDate = 0;
            try {
                createdDate = DateFormats.INSTANCE.iso8601SimpleLocal
                    .parse(message.createdDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.id = message.id;
            // Messages without text carry their content as a JSON map or list.
            String text = message.text;
            if (text == null) {
                if (message.value instanceof Map) {
                    text = new Moshi.Builder().build().adapter(Map.class).toJson((Map) message.value);
                } else if (message.value instanceof List) {
                    text = new Moshi.Builder().build().adapter(List.class).toJson((List) message.value);
                }
            }
            // The status is read but has no effect on the message.
            String status = message.status;
            if (!TextUtils.isEmpty(status) && !status.equals("DELETED")) {
                status.equals("ACTIVE");
            }
            // buildText ignores null, so a message with no text and a value that is neither Map
            // nor List ends with empty text. A missing creator model gives a null User.
            this.buildCreatedDate(createdDate)
                .buildText(text)
                .buildCreator(message.creator != null ?
                    new User.UserBuilder(message.creator).build() : null);
        }

        /**
         * Leaves createdDate at 0, creator null and text empty until the build methods set them.
         */
        public Builder(@NonNull String id) {
            this.id = id;
        }

        public Builder buildCreatedDate(long createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Builder buildCreator(User creator) {
            this.creator = creator;
            return this;
        }

        public Builder buildText(String text) {
            if (text != null) {
                this.text = text;
            }
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}
