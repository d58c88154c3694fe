/*
 * Declares the chat service's HTTP calls for Retrofit, together with the request and response
 * shapes that Moshi converts to and from JSON. Every call puts the API token in the path. Most
 * calls also send the caller's userToken and chatId, either as query parameters or, for POST and
 * PUT bodies, through BaseRequest, which the body classes extend. Response models such as
 * MessageModel and UserModel are raw server shapes that the Message and User builders turn into
 * SDK objects, and ChatProfileResponse also builds the sticker lookup and chatroom info.
 * KeepClassMembers keeps field names through ProGuard shrinking so reflective JSON mapping still
 * matches the server keys.
 */
package io.privobex.android.sdk.messaging.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.ChatroomInfo;
import io.privobex.android.sdk.messaging.Role;
import io.privobex.android.sdk.messaging.Sticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import proguard.annotation.KeepClassMembers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessagingEndpoint {

    /**
     * The body is AddMessageRequest, and the response body is returned unparsed.
     */
    @POST("/add-user-message-to-chat/{apiToken}")
    Call<ResponseBody> addUserMessageToChat(@Path("apiToken") String token,
                                                    @Body AddMessageRequest request);


    /**
     * The fixed query string limits results to the USER category and asks for creators to be
     * populated. Retrofit leaves out any query parameter passed as null, so offset, count, the
     * date bounds, order and msgType are optional.
     */
    @GET("/get-messages-by-chat/{apiToken}?categories[]=USER&populateCreator=true")
    Call<MessagesResponse> getMessagesByChat(@Path("apiToken") String token,
                                             @Query("userToken") String userToken,
                                             @Query("chatId") String chatId,
                                             @Query("offset") Integer offset,
                                             @Query("count") Integer count,
                                             @Query("oldestDate") Long oldestDate,
                                             @Query("latestDate") Long latestDate,
                                             @Query("order") String order,
                                             @Query("msgType") String msgType);

    /**
     * Same path as getMessagesByChat, with msgType fixed to aggregate in the URL and results
     * decoded into AggregatedMessage entries instead of MessageModel.
     */
    @GET("/get-messages-by-chat/{apiToken}?categories[]=USER&msgType=aggregate")
    Call<AggregatedDataResponse> getAggregatedDataByChat(@Path("apiToken") String token,
                                                             @Query("userToken") String userToken,
                                                             @Query("chatId") String chatId,
                                                             @Query("offset") Integer offset,
                                                             @Query("count") Integer count,
                                                             @Query("oldestDate") Long oldestDate,
                                                             @Query("latestDate") Long latestDate,
                                                             @Query("order") String order);

    /**
     * The message is identified entirely by query parameters, because this DELETE carries no body.
     */
    @DELETE("/remove-message-from-chat/{apiToken}")
    Call<ResponseBody> removeMessageFromChat(@Path("apiToken") String token,
                                             @Query("userToken") String userToken,
                                             @Query("chatId") String chatId,
                                             @Query("messageId") String messageId);

    /**
     * The response carries socket connection details, a user model and per-user label metadata.
     */
    @POST("/add-users-to-chat/{apiToken}")
    Call<AddUsersResponse> addUsersToChat(@Path("apiToken") String token,
                                          @Body AddUsersRequest request);

    /**
     * Targets are TargetUser entries, and their unset fields are left out of the body.
     */
    @PUT("/update-users-in-chat/{apiToken}")
    Call<ResponseBody> updateUser(@Path("apiToken") String token,
                                  @Body UpdateUsersRequest request);

    /**
     * Retrofit repeats targetUserLabels[] once per list element. For example, labels 3 and 5 give
     * targetUserLabels[]=3&targetUserLabels[]=5.
     */
    @DELETE("/remove-users-from-chat/{apiToken}")
    Call<ResponseBody> removeUsersFromChat(@Path("apiToken") String token,
                                           @Query("userToken") String userToken,
                                           @Query("chatId") String chatId,
                                           @Query("targetUserLabels[]") List<Integer> targetUserLabels);

    /**
     * statuses[] and roles[] repeat per element in the same way, and each Role is turned into a
     * string by Retrofit.
     */
    @GET("/get-users-by-chat/{apiToken}")
    Call<UsersResponse> getUsersByChat(@Path("apiToken") String token,
                                 @Query("userToken") String userToken,
                                 @Query("chatId") String chatId,
                                 @Query("statuses[]") List<String> statuses,
                                 @Query("roles[]") List<Role> roles,
                                 @Query("count") Integer count,
                                 @Query("offset") Integer offset);

    /**
     * Block and revive share UserLabelsRequest, so both name their targets only by label.
     */
    @PUT("/block-users-in-chat/{apiToken}")
    Call<ResponseBody> blockUsersInChat(@Path("apiToken") String token,
                                        @Body UserLabelsRequest request);

    @PUT("/revive-users-in-chat/{apiToken}")
    Call<ResponseBody> reviveUsersInChat(@Path("apiToken") String token,
                                              @Body UserLabelsRequest request);

    /**
     * The fixed return_sticker flag is sent with every call. The sticker sets in the response feed
     * getStickerMap and getStickerSuite.
     */
    @GET("/get-chat-profile-by-channel/{apiToken}?return_sticker=true")
    Call<ChatProfileResponse> getChatProfileByChannel(@Path("apiToken") String token,
                                                @Query("channelCode") String channelCode,
                                                @Query("platform") String platform
    );

    @POST("/pinned-msg/{apiToken}")
    Call<ResponseBody> pinMessage(@Path("apiToken") String token, @Body PinMessageRequest request);

    /**
     * Unpinning names no message, only the chat and the user token.
     */
    @DELETE("/pinned-msg/{apiToken}")
    Call<ResponseBody> unpinMessage(@Path("apiToken") String token,
                                    @Query("chatId") String chatId,
                                    @Query("userToken") String userToken);

    /**
     * keys[] repeats once per requested key.
     */
    @GET("/chat-meta/{apiToken}")
    Call<MetadataResponse> getMetadata(@Path("apiToken") String token,
                                       @Query("userToken") String userToken,
                                       @Query("chatId") String chatId,
                                       @Query("keys[]") List<String> keys);

    @POST("/chat-meta/{apiToken}")
    Call<ResponseBody> setMetadata(@Path("apiToken") String token, @Body SetMetadataRequest request);

    /**
     * Carries the chatId and userToken that every body subclass sends. The fields are private and
     * final, but they are still serialized because Moshi's reflective adapter reads fields
     * directly.
     */
    @KeepClassMembers
    class BaseRequest {
        private final String chatId;
        private final String userToken;

        public BaseRequest(String chatId, String userToken) {
            this.chatId = chatId;
            this.userToken = userToken;
        }
    }

    @KeepClassMembers
    class MetadataResponse {
        public ChatMeta[] meta;

        /**
         * value is declared as Object, so Moshi fills it with a Map, List, String, Double, Boolean
         * or null depending on the JSON.
         */
        @KeepClassMembers
        public static class ChatMeta {
            public String key;
            public String scope;
            public Object value;
            public boolean reserved;

            /**
             * Public means not reserved and scoped to "chat". A null scope is never public,
             * because TextUtils.equals handles null without throwing.
             */
            public boolean isPublicMeta() {
                return !reserved && TextUtils.equals(scope, "chat");
            }
        }
    }

    @KeepClassMembers
    class SetMetadataRequest extends BaseRequest {

        public String key;

        public Object value;

        public boolean broadcast;

        public SetMetadataRequest(String chatId,
                              String userToken,
                              String key,
                              Object value,
                              boolean broadcast) {
            super(chatId, userToken);
            this.key = key;
            this.value = value;
            this.broadcast = broadcast;
        }
    }

    /**
     * newSocket defaults to true. An empty or null memberId leaves targetUsers null, which Moshi
     * omits by default; otherwise the list holds one TargetUser made by the name constructor, so
     * memberId is sent in its name field.
     */
    @KeepClassMembers
    class AddUsersRequest extends BaseRequest {
        public boolean newSocket = true;
        private final List<TargetUser> targetUsers;

        public AddUsersRequest(String chatId, String userToken, String memberId) {
            super(chatId, userToken);
            this.targetUsers = TextUtils.isEmpty(memberId) ? null : Collections.singletonList(new TargetUser(memberId));
        }
    }

    @KeepClassMembers
    class UserLabelsRequest extends BaseRequest {

        private List<Integer> targetUserLabels;

        public UserLabelsRequest(String chatId, String userToken, List<Integer> targetUserLabels) {
            super(chatId, userToken);
            this.targetUserLabels = targetUserLabels;
        }
    }

    @KeepClassMembers
    class UpdateUsersRequest extends BaseRequest {

        private List<TargetUser> targetUsers;

        public UpdateUsersRequest(String chatId, String userToken, List<TargetUser> targetUsers) {
            super(chatId, userToken);
            this.targetUsers = targetUsers;
        }
    }

    @KeepClassMembers
    class PinMessageRequest extends BaseRequest {

        private String messageId;

        public PinMessageRequest(String chatId, String userToken, String messageId) {
            super(chatId, userToken);
            this.messageId = messageId;
        }
    }

    /**
     * sourceType is fixed, and link stays null, so Moshi's default null handling leaves link out
     * of the JSON.
     */
    @KeepClassMembers
    class AddMessageRequest extends BaseRequest {

        private final String sourceType = "ANDROID";

        private final String msgType;

        private final String text;
        private final Object value;

        private final String link = null;

        public AddMessageRequest(String chatId, String userToken, @NonNull String msgType, @NonNull Object obj) {
            super(chatId, userToken);
            this.msgType = msgType;
            // "text" and any unrecognized msgType expect obj to be a String and throw
            // ClassCastException otherwise. "aggregate" and "raw" send obj as value; for example,
            // a Map becomes a JSON object under value, with text absent.
            switch (msgType) {
                case "text":
                    this.text = (String)obj;
                    this.value = null;
                    break;
                case "aggregate":
                case "raw":
                    this.value = obj;
                    this.text = null;
                    break;
                default:
                    this.text = (String)obj;
                    this.value = null;
                    break;
            }
        }
    }

    /**
     * Unset fields stay null and are dropped from the JSON, so label is sent only by the two label
     * constructors. The constructors chain, so the role or name is set before label, platform and
     * memberId are added.
     */
    @KeepClassMembers
    class TargetUser {
        private Role role;
        private String name;
        private String platform;
        private String memberId;
        private Integer label = null;

        public TargetUser(String name) {
            this.name = name;
        }

        public TargetUser(Role role) {
            this.role = role;
        }

        public TargetUser(int label, Role role) {
            this(role);
            this.label = label;
        }

        public TargetUser(int label, String name) {
            this(name);
            this.label = label;
        }

        public TargetUser(String platform, String memberId, Role role) {
            this(role);
            this.platform = platform;
            this.memberId = memberId;
        }
    }

    @KeepClassMembers
    class ErrorResponse {
        public String code;
        public String message;

        /**
         * An empty or null part prints as "null". For example, code "E1" with an empty message
         * gives "E1: null".
         */
        @Override
        public String toString() {
            return new StringBuilder().append(!TextUtils.isEmpty(code) ? code : "null")
                .append(": ")
                .append(!TextUtils.isEmpty(message) ? message : "null")
                .toString();
        }
    }

    @KeepClassMembers
    class AddUsersResponse {
        public SocketInfo socket;
        public UserModel userModel;
        public UserMeta[] userMetas;

        @KeepClassMembers
        public static class UserMeta {
            public String role;
            public String userToken;
            /**
             * Defaults to -1 when the server omits it, the same value as
             * User.USER_LABEL_NOT_EXIST.
             */
            public int label = -1;
        }
    }

    @KeepClassMembers
    class SocketInfo {
        public String host;
        public String path;
        public String query;
    }

    @KeepClassMembers
    class MessagesResponse {
        public MessageModel[] messages;
    }

    @KeepClassMembers
    class AggregatedDataResponse {
        public AggregatedMessage[] messages;
    }

    @KeepClassMembers
    class UsersResponse {
        public UserModel[] users;
    }

    @KeepClassMembers
    class ChatProfileResponse {

        @KeepClassMembers
        public static class StickerSet {
            public String mainImage;
            public String name;
            public Map<String, String> stickers;
        }

        public List<Map> aggregated;
        public String arcMsgURL;
        public String channelCode;
        public String id;
        public List<StickerSet> sticker;
        public String chatWriteMode;
        public int guestCount;
        public int inputInterval;
        public int memberCount;
        public MessageModel pinnedMsg;

        /**
         * Flattens every sticker set into one key-to-value map, which is the shape Message's
         * stickerMap uses, with the value stored as stickerUrl. A key present in several sets
         * keeps the value from the last set, because put replaces. A null sticker list gives an
         * empty map rather than null.
         */
        public SimpleArrayMap<String, String> getStickerMap() {
            SimpleArrayMap<String, String> stickerMap = new SimpleArrayMap<>();
            if (sticker != null) {
                for (StickerSet stickerSet : sticker) {
                    for (Map.Entry<String, String> entry : stickerSet.stickers.entrySet()) {
                        stickerMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return stickerMap;
        }

        /**
         * Builds one Sticker per set. Each Sticker holds the same stickers map instance as the
         * response, not a copy.
         */
        public List<Sticker> getStickerSuite() {
            List<Sticker> stickers = new ArrayList<>();
            if (sticker != null) {
                for (ChatProfileResponse.StickerSet stickerSet : sticker) {
                    Sticker suite = new Sticker();
                    suite.mMainImage = stickerSet.mainImage;
                    suite.mName = stickerSet.name;
                    suite.mStickers = stickerSet.stickers;
                    stickers.add(suite);
                }
            }

            return stickers;
        }

        /**
         * Combines the write mode, counts and input interval with the sticker suite. pinnedMsg,
         * arcMsgURL and aggregated are not part of the result.
         */
        public ChatroomInfo toChatroomInfo() {
            return new ChatroomInfo(ChatMode.fromString(chatWriteMode),
                channelCode, guestCount, memberCount, inputInterval, getStickerSuite());
        }
    }

    @KeepClassMembers
    class AggregatedMessage {
        public List<Map> aggregated;
        /**
         * Kept as the server's date string, the same as in MessageModel; nothing here parses it.
         */
        public String createdDate;
    }

    @KeepClassMembers
    class UserModel {
        public String userId;
        public String name;
        public String avatar;
        public boolean isAdmin;
        public String role;
        /**
         * Defaults to -1 when the key is absent, matching User.USER_LABEL_NOT_EXIST. role stays a
         * string until UserBuilder maps it with Role.valueOf.
         */
        public int label = -1;
        public String status;
    }

    /**
     * Either text or value carries the content, and Message.Builder reads value only when text is
     * null. createdDate is parsed from this string by Message.Builder, and status is read there
     * without changing the message.
     */
    @KeepClassMembers
    class MessageModel {
        public String category;
        public String type;
        public String id;
        public Object value;
        public String text;
        public String link;
        public UserModel creator;
        public String createdDate;
        public String status;
    }
}
