/*
 * Declares launcher screen loading from cache or from a url and identifier, each as an RxJava
 * Single emitting a ScreenSource. getCache may return null, and clearCache takes the same two
 * strings as requestRemote.
 */
package net.lantetix.phone.app.model.repository.repositories;

import io.reactivex.Single;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ILauncherScreenRepository
{
    @NotNull
    Single<ScreenSource> requestCache();

    @NotNull
    Single<ScreenSource> requestRemote( @NotNull final String url, @NotNull final String identifier );

    @Nullable
    Pair< String, String > getCache();

    void clearCache( @NotNull final String url, @NotNull final String identifier );

    enum ScreenSource
    {
        RESOURCE,
        CACHE,
        REMOTE
    }
}
