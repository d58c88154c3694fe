/*
 * Manages a background and foreground launch-screen image pair stored on disk, and reports which
 * source the screen should show. Cached paths are read from preferences at construction and held
 * in cachedPaths. displaySource replaces them whenever it accepts a non-blank pair. requestRemote
 * downloads both images together when the URLs map to paths other than the cached ones. It writes
 * them under cacheDirPath, stores the paths in preferences and deletes any replaced files;
 * otherwise it answers from the cache. When no usable pair exists, the answer is RESOURCE.
 */
package net.lantetix.phone.app.model.repository.data

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.common.etprovider.IEtPreference
import okhttp3.ResponseBody
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [ILauncherScreenRepository::class])
class LauncherScreenRepository(@InjectedParam internal val cacheDirPath: String) :
    ILauncherScreenRepository, KoinComponent {

    /**
     * Passed to ICommonApiModel through parametersOf when that dependency is first resolved.
     */
    private val logTag: String = "LauncherScreenRepository"

    private val preference: Lazy<IEtPreference> = inject<IEtPreference>()
    private val commonApiModel: Lazy<ICommonApiModel> =
        inject<ICommonApiModel> {
            parametersOf(logTag)
        }

    /**
     * Only ever holds a pair where both paths are non-blank, set either in init or by
     * displaySource. Null means there is no cache.
     */
    private var cachedPaths: Pair<String, String>? = null

    /**
     * Touching preference.value here resolves the preference dependency during construction. Both
     * values must be non-blank to count as a cache.
     */
    init {
        val bgCache = preference.value.app().launchBgCache
        val fgCache = preference.value.app().launchFgCache
        if (bgCache.isNotBlank() && fgCache.isNotBlank()) {
            cachedPaths = bgCache to fgCache
        }
    }

    /**
     * This does nothing unless both paths match the current cache exactly. Each preference key is
     * blanked before its file is deleted, and the deletion itself runs asynchronously.
     */
    override fun clearCache(bgFilePath: String, fgFilePath: String) {
        val (cacheBg, cacheFg) = cachedPaths ?: (null to null)
        if (bgFilePath == cacheBg && fgFilePath == cacheFg) {
            cachedPaths = null
            preference.value.app().launchBgCache = ""
            deleteCacheFile(bgFilePath)
            preference.value.app().launchFgCache = ""
            deleteCacheFile(fgFilePath)
        }
    }

    override fun getCache() = cachedPaths

    /**
     * Returns CACHE when a cached pair exists and RESOURCE otherwise.
     */
    override fun requestCache(): Single<ILauncherScreenRepository.ScreenSource> =
        displaySource(ILauncherScreenRepository.ScreenSource.CACHE, cachedPaths?.first, cachedPaths?.second)

    /**
     * Checks run in order. Blank URLs fall back to the cache. A blank cacheDirPath fails. Built
     * paths equal to the cached pair skip the download. Only the remaining case downloads.
     */
    override fun requestRemote(bgUrl: String, fgUrl: String): Single<ILauncherScreenRepository.ScreenSource> {
        val cachePaths = cachedPaths
        return when (bgUrl.isNotBlank() && fgUrl.isNotBlank()) {
            false -> displaySource(ILauncherScreenRepository.ScreenSource.CACHE, cachePaths?.first, cachePaths?.second)
            true -> when (cacheDirPath.isNotBlank()) {
                false -> Single.error(Exception("cacheDirPath is blank"))
                // The "bg" and "Fg" suffixes must match those used when writing the files below;
                // otherwise this check never succeeds and every call downloads again.
                true -> when (cachePaths != null
                            && EtFileUtils.buildFullFilePath(cacheDirPath, bgUrl, "bg") == cachePaths.first
                            && EtFileUtils.buildFullFilePath(cacheDirPath, fgUrl, "Fg") == cachePaths.second) {
                    true -> displaySource(ILauncherScreenRepository.ScreenSource.CACHE, cachePaths?.first, cachePaths?.second)
                    false -> {
                        // Collects each body that arrives so it can be closed if a later step
                        // fails. The list is synchronized because the two success callbacks may
                        // run concurrently.
                        val received = Collections.synchronizedList(mutableListOf<ResponseBody>())
                        // zip emits only after both downloads succeed. If either fails, the whole
                        // chain fails and falls to doOnError.
                        Single
                        .zip(
                            commonApiModel.value.rx().getRawDataRx(reqTag = "bg_launch_screen", url = bgUrl)
                                .doOnSuccess { received.add(it) },
                            commonApiModel.value.rx().getRawDataRx(reqTag = "fg_launch_screen", url = fgUrl)
                                .doOnSuccess { received.add(it) },
                            BiFunction<ResponseBody, ResponseBody, Pair<ResponseBody, ResponseBody>> { bgData, fgData ->
                                bgData to fgData
                            }
                        )
                        .flatMap { (bgData, fgData) ->
                            // store both downloads under the cache directory
                            Single.fromCallable {
                                // The paths are rebuilt with the same function and suffixes as the
                                // cache check, so a later call with the same URLs finds them.
                                val bgFilePath = EtFileUtils.buildFullFilePath(cacheDirPath, bgUrl, "bg")
                                val fgFilePath = EtFileUtils.buildFullFilePath(cacheDirPath, fgUrl, "Fg")
                                // use closes both the input and output streams even if the copy
                                // throws. An existing file at the path is overwritten.
                                bgData.byteStream().use { input -> File(bgFilePath).outputStream().use { input.copyTo(it) } }
                                fgData.byteStream().use { input -> File(fgFilePath).outputStream().use { input.copyTo(it) } }
                                bgFilePath to fgFilePath
                            }
                        }
                        .doOnError { synchronized(received) { received.forEach { it.close() } } }
                        .flatMap { (bgFilePath, fgFilePath) ->
                            // remember the new files and drop the replaced ones
                            val oldPaths = cachedPaths
                            // Preferences are updated before the old files are removed. A file is
                            // deleted only when its path changed, so a download that keeps the
                            // same bg URL keeps that file.
                            preference.value.app().launchBgCache = bgFilePath
                            preference.value.app().launchFgCache = fgFilePath
                            if (oldPaths?.first != bgFilePath) deleteCacheFile(oldPaths?.first)
                            if (oldPaths?.second != fgFilePath) deleteCacheFile(oldPaths?.second)
                            Single.just(bgFilePath to fgFilePath)
                        }
                        .flatMap { (bgFilePath, fgFilePath) ->
                            displaySource(ILauncherScreenRepository.ScreenSource.REMOTE, bgFilePath, fgFilePath)
                        }
                    }
                }
            }
        }
    }


    /**
     * Accepting a pair also overwrites cachedPaths, so a REMOTE result becomes the cache for later
     * requestCache calls. A null or blank path returns RESOURCE and leaves cachedPaths untouched.
     */
    private fun displaySource(
        source: ILauncherScreenRepository.ScreenSource,
        bgFilePath: String?,
        fgFilePath: String?
    ): Single<ILauncherScreenRepository.ScreenSource> =
        if (!bgFilePath.isNullOrBlank() && !fgFilePath.isNullOrBlank()) {
            cachedPaths = bgFilePath to fgFilePath
            Single.just(source)
        } else {
            Single.just(ILauncherScreenRepository.ScreenSource.RESOURCE)
        }


    companion object {
        /**
         * Fire-and-forget deletion on the io scheduler. The Boolean result and any error are
         * ignored, and null or blank paths are skipped.
         */
        private fun deleteCacheFile(filePath: String?) {
            if (filePath != null && filePath.isNotBlank()) {
                Single
                    .create<Boolean> {
                        // Skips the delete if the subscription was already disposed before the
                        // callback ran.
                        when (it.isDisposed) {
                            true -> Unit
                            false -> {
                                val f = File(filePath)
                                val success = f.delete()
                                it.onSuccess(success)
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe()
            }
        }
    }

}
