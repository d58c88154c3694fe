/*
 * Holds one account's token, uid and hash code, which are built once through the nested Builder
 * and then changed in place through changeAccountInfo. It also implements Parcelable, so an
 * instance can be written to a Parcel and rebuilt from one through CREATOR.
 */
package com.jalderio.android.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalderio.android.interfaces.account.AccountInfoProvider;

public class AccountInfoProviderImpl implements AccountInfoProvider, Parcelable {

	public String token;
	public int uid;
	public String hashCode;

	/**
	 * Builder's session value becomes token, and a null token or hash code is stored as an empty
	 * string, so the getters return non-null after this constructor; an unset uid stays 0.
	 */
	public AccountInfoProviderImpl(Builder builder){
		token = builder.session;
		if(token == null){
			token = "";
		}

		uid = builder.uid;

		hashCode = builder.hashCode;
		if(hashCode == null){
			hashCode = "";
		}
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them: token, uid, then hashCode.
	 */
	public AccountInfoProviderImpl(Parcel in) {
		token = in.readString();
		uid = in.readInt();
		hashCode = in.readString();
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public int getUid() {
		return uid;
	}

	@Override
	public String getHashCode() {
		return hashCode;
	}

	/**
	 * A null provider leaves all three fields as they were.
	 */
	public void changeAccountInfo(AccountInfoProvider accountInfoProvider) {
		if (accountInfoProvider == null) {
			return;
		}

		this.token = accountInfoProvider.getToken();
		this.uid = accountInfoProvider.getUid();
		this.hashCode = accountInfoProvider.getHashCode();
	}

	/**
	 * Values are stored exactly as given, including null strings.
	 */
	public void changeAccountInfo(String token, int uid, String hashCode){
		this.token = token;
		this.uid = uid;
		this.hashCode = hashCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Changing this order requires the same change in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
		dest.writeInt(uid);
		dest.writeString(hashCode);
	}

	public static final Creator<AccountInfoProviderImpl> CREATOR = new Creator<AccountInfoProviderImpl>() {
		@Override
		public AccountInfoProviderImpl createFromParcel(Parcel in) {
			return new AccountInfoProviderImpl(in);
		}

		@Override
		public AccountInfoProviderImpl[] newArray(int size) {
			return new AccountInfoProviderImpl[size];
		}
	};

	public static class Builder {

		public String session;
		public int uid;
		public String hashCode;

		public Builder() {

		}

		public void buildSession(String session){
			this.session = session;
		}

		public void buildUid(int uid){
			this.uid = uid;
		}

		public void buildHashCode(String hashCode){
			this.hashCode = hashCode;
		}

		public AccountInfoProviderImpl build(){
			return new AccountInfoProviderImpl(this);
		}
	}
}
