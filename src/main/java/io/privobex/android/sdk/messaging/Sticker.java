package io.privobex.android.sdk.messaging;

import java.util.Map;

/**
 * A sticker set of a chatroom: its name, the image of its tab, and its stickers by key.
 */
public class Sticker {
    public String mMainImage;
    public String mName;
    public Map<String, String> mStickers;

}
