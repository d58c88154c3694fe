/*
 * Retrofit interface for archived messages: the relative paths resolve against the Retrofit base
 * URL and return an archive's untyped metadata or one file's MessageModel array.
 */
package io.privobex.android.sdk.messaging.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The endpoint to retrieve previous messages from archived files.
 */
public interface ArchivedMessagesEndpoint {

    @GET("{archiveId}/meta")
    Call<Object> getMeta(@Path("archiveId") String archiveId);

    @GET("{archiveId}/{fileId}")
    Call<MessagingEndpoint.MessageModel[]> getMessages(@Path("archiveId") String archiveId,
                                                 @Path("fileId") String fileId);
}
