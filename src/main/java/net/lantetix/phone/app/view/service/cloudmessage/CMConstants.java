/*
 * Holds shared keys and flag values for cloud push messages. These are string and int on/off
 * flags, the bundle keys a push payload is read from, the channel count, a sender id and a request
 * tag.
 */
package net.lantetix.phone.app.view.service.cloudmessage;

/**
 * CloudMessages related constants.
 */
public class CMConstants {
    /**
     * The overall push switch uses strings while per-channel flags below use ints, so compare each
     * against a value of its own type.
     */
    public static final String PUSH_ENABLED = "1";
    public static final String PUSH_DISABLED = "0";
    public static final int PUSH_CHANNEL_ENABLED = 1;
    public static final int PUSH_CHANNEL_DISABLED = 0;

    // 推播類別訊息參數
    public static final String KEY_CM_MESSAGE_TYPE = "msgType";
    public static final String KEY_CM_MESSAGE_NEWS_ID = "msgNews_id";
    public static final String KEY_CM_MESSAGE_URL = "msgUrl";
    public static final String KEY_CM_MESSAGE_TITLE = "title";
    public static final String KEY_CM_MESSAGE_CONTENT = "message";
    public static final String KEY_CM_MESSAGE_IMAGE = "img";
    public static final String KEY_CM_MESSAGE_ADULT = "adult";
    public static final String KEY_CM_MESSAGE_PHOTO_PICS = "pics";

    public static final String KEY_CM_PUSH_BUNDLE = "push_bundle";

    public static final int TOTAL_PUSH_CHANNELS = 10;

    public static final String SENDER_ID = "YOUR_FCM_SENDER_ID";

    public static final String REQ_TAG_PUSH_SETTINGS = "test_push_settings";
}
