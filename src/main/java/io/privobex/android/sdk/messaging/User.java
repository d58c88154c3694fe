/*
 * Represents a chat participant built from the server's user model, and passes it between Android
 * components. fromJsonObject parses a JSONObject through Moshi into a UserModel and hands it to
 * UserBuilder, which derives guest status from the user id and maps the role string to a Role.
 * Identity is the numeric label, since equals and hashCode ignore every other field. The Parcel
 * constructor must read fields in the order writeToParcel writes them, and guest is recomputed
 * from userId rather than stored.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.jalderio.android.utils.jaldeRioUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;

import org.json.JSONObject;

public final class User implements Parcelable {

    private static final String TAG = jaldeRioUtils.getLogTag(User.class.getSimpleName());

    /**
     * Label value meaning no label. UserBuilder's field starts with it, and UserModel defaults to
     * the same -1 when the server omits the label.
     */
    public static final int USER_LABEL_NOT_EXIST = -1;

    public String name;
    public Integer label;
    public String avatar;
    public Role role;
    public String userId;
    public boolean guest;
    public String status;

    public User(UserBuilder builder) {
        this.userId = builder.userId;
        this.guest = builder.guest;
        this.name = builder.name;
        this.avatar = builder.avatar;
        this.role = builder.role;
        this.label = builder.label;
        this.status = builder.status;
    }

    /**
     * Returns null when Moshi throws IOException for malformed JSON. Exceptions from UserBuilder,
     * such as one for an unrecognized role name, are not caught.
     */
    public static User fromJsonObject(JSONObject json) {
        User user = null;
        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<MessagingEndpoint.UserModel> jsonAdapter =
            moshi.adapter(MessagingEndpoint.UserModel.class);
        try {
            User.UserBuilder userBuilder = new User.UserBuilder(
                jsonAdapter.fromJson(json.toString()));
            user = userBuilder.build();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Two users with the same label compare equal even when names or ids differ. hashCode uses the
     * same label, so the pair stays consistent in hash-based collections.
     */
    @Override public boolean equals(Object o) {
        if (o instanceof User) {
            Integer targetLabel = ((User) o).getLabel();
            return this.getLabel().equals(targetLabel);
        }
        return false;
    }

    @Override public int hashCode() {
        return label != null ? label.hashCode() : 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public Role getRole() {
        return role;
    }

    public boolean isGuest() {
        return guest;
    }

    /**
     * Only the exact status "ACTIVE" counts as online; null or any other status counts as offline.
     */
    public boolean isOnline() {
        return status != null && status.equals("ACTIVE");
    }

    /**
     * Mutates this instance and returns it for chaining. The label, and therefore equality, is not
     * affected.
     */
    public User setName(String name) {
        this.name = name;
        return this;
    }

    public static final Creator<User> CREATOR = ParcelableCompat.newCreator(
        new ParcelableCompatCreatorCallbacks<User>() {
            @Override
            public User createFromParcel(Parcel in, ClassLoader loader) {
                return new User(in, loader);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        }
    );

    /**
     * Reads values in writeToParcel's order. guest is not in the parcel, so an empty or null
     * userId makes the user a guest, the same rule UserBuilder applies.
     */
    public User(Parcel in, ClassLoader classLoader) {
        this.userId = in.readString();
        this.guest = TextUtils.isEmpty(userId);
        this.name = in.readString();
        this.avatar = in.readString();
        this.role = Role.fromString(in.readString());
        this.label = in.readInt();
        this.status = in.readString();
    }

    /**
     * role is written by its constant name and read back through Role.fromString, and label is
     * written as a primitive int.
     */
    @Override public void writeToParcel(Parcel out, int i) {
        out.writeString(this.userId);
        out.writeString(this.name);
        out.writeString(this.avatar);
        out.writeString(this.role.name());
        out.writeInt(this.label);
        out.writeString(status);
    }

    public static final class UserBuilder {

        public String userId;
        public boolean guest = true;

        public String name;
        public String avatar;
        public Role role;
        public Integer label = USER_LABEL_NOT_EXIST;

        public String status;

        public UserBuilder(MessagingEndpoint.UserModel userModel) {
            this.userId = userModel.userId;
            this.guest = TextUtils.isEmpty(this.userId);
            this.name = userModel.name;
            this.avatar = userModel.avatar;
            // Role.valueOf needs the string to match a Role constant name exactly; any other
            // string throws IllegalArgumentException.
            this.role = Role.valueOf(userModel.role);
            this.label = userModel.label;
            this.status = userModel.status;
        }

        public final User build() {
            return new User(this);
        }
    }
}
