package io.privobex.android.sdk.base.identity;

import androidx.annotation.NonNull;

/**
 * Identity represents the identity of the user in a chatroom. This {@link Identity} class
 * provides backward compatibility. A newer Identity, {@link
 * io.privobex.android.sdk.authentication.identity.Identity}, replaces it.
 *
 * <p>As a member of the chatroom, {@link #Identity(String)} is necessary to provide the member JWT.
 * As a guest of the chatroom, use {@link #GUEST} or {@link io.privobex.android.sdk.authentication
 * .identity.Identity#GUEST}.
 *
 * @see io.privobex.android.sdk.authentication.identity.Identity
 * @deprecated Class Identity deprecates, and is replaced by {@link
 * 	io.privobex.android.sdk.authentication.identity.Identity Identity}
 */
@Deprecated
public final class Identity extends io.privobex.android.sdk.authentication.identity.Identity {
	/**
	 * As a guest of the chatroom. If using this identity, join as a guest/anonymous.
	 *
	 * @deprecated Field Identity.GUEST deprecates, and is replaced by
	 * 	{@link io.privobex.android.sdk.authentication.identity.Identity#GUEST}
	 */
	@Deprecated
	public static final Identity GUEST = new Identity();

	/**
	 * Backs GUEST. Guest checks compare by reference with ==, so a separate instance built with
	 * this constructor is not treated as a guest.
	 */
	public Identity() {
	}

	/**
	 * As a member of the chatroom. Send the token while creating the instance.
	 *
	 * @param token jwt string
	 * @deprecated This method deprecates, and is replaced by
	 * 	{@link io.privobex.android.sdk.authentication.identity.Identity#Identity(java.lang.String)}
	 */
	@Deprecated
	public Identity(@NonNull String token) {
		super(token);
	}
}
