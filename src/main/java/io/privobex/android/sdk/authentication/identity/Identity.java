/*
 * Wraps the token used to authenticate requests, where a null or empty token means a guest. The
 * constructor rejects an empty token, but resetToken accepts null or empty and so can turn an
 * identity into a guest. Parceling writes only the token. Reading back an empty or null token
 * returns the shared GUEST instance instead of a new object.
 */
package io.privobex.android.sdk.authentication.identity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalderio.android.httptask.auth.TokenContainer;

public class Identity implements TokenContainer, Parcelable{

    public String token;
    /**
     * A single shared instance with a null token. Its token field is public and resetToken can
     * change it.
     */
    public static final Identity GUEST = new Identity();

    public Identity(){}

    public Identity(@NonNull String token) {
        // TextUtils.isEmpty treats null and "" the same, so both are rejected here.
        if(TextUtils.isEmpty(token)){
            throw new IllegalArgumentException("Please use Identity.GUEST instead.");
        }
        this.token = token;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Identity{");
        // Only whether a token is present is included, never its value.
        sb.append("guest=").append(isGuest());
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * Accepts null, which makes isGuest return true afterwards.
     */
    public void resetToken(@Nullable String token){
        this.token = token;
    }

    public boolean isGuest(){
        return TextUtils.isEmpty(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel source) {
            String token = source.readString();
            // An empty or null token maps to GUEST, because the String constructor would throw for
            // it.
            if(TextUtils.isEmpty(token)){
                return Identity.GUEST;
            }
            Identity identity = new Identity(token);
            return identity;
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };
}
