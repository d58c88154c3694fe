package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	public static final String TAG = "GCM";

	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.google.android.gcm.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";

	public static final String SERVER_URL = "http://www.newsportal.example/pad/android_reg_3.php";
	
	// Notifies UI to display a message.
	/**
	 * 詳細說明讀取 : 顯示訊息
	 *
	 * @param  Context context                   搭配的context
	 * @param  String  message                   傳遞的資料
	 */
	static void displayMessage(Context context, String message) {
		
		// Receivers must filter on DISPLAY_MESSAGE_ACTION and read the text from EXTRA_MESSAGE.
		// sendBroadcast is asynchronous, so this returns before any receiver has shown the
		// message.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
