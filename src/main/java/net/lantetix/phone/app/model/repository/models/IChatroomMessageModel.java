package net.lantetix.phone.app.model.repository.models;

import io.privobex.android.sdk.messaging.Message;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IChatroomMessageModel
{
    void clear();

    boolean addMessage( @NotNull final String message );

    /**
     * The PrivoBex message array may be null, while addMessage requires a non-null string.
     */
    boolean addPrivobexMessages( @Nullable final Message[] messages );

    @NotNull List< String > getMessages( final boolean withSeparator );
}
