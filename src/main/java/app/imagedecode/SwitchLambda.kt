/*
 * Dispatches on an integer kind to one of many small deferred actions: decoding an image drawable,
 * building kotlinx.serialization descriptors and JSON name tables, assembling Koin parameters,
 * detaching listeners or observers, and forwarding UI events. Both captured values are cast inside
 * invoke, so a wrong or null value fails only when the action runs. Kinds 0 to 28 have their own
 * branches, and nothing is cached, so each call recomputes its result. The adapter-observer kinds,
 * 8 and 10, must run at most once per registration, because unregistering an unknown observer
 * throws.
 */
package app.imagedecode

import android.app.Application
import android.graphics.ImageDecoder
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.background.tasks.NewsOpenCallback
import coil.decode.DecodeUtils
import coil.decode.`ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`
import coil.decode.ImageSource
import coil.decode.isGif
import kotlin.jvm.internal.Ref
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.a
import kotlinx.serialization.json.internal.namingStrategy
import app.serialization.LambdaDispatcher
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.FansNewsPagerActivity
import net.lantetix.phone.app.view.activity.InviteCodeActivity
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.activity.ParametersFactory
import net.lantetix.phone.app.view.activity.SimpleListActivity
import net.lantetix.phone.app.view.activity.WidgetActivity
import net.lantetix.phone.app.view.fragment.ChannelFragment
import net.lantetix.phone.app.view.fragment.HoroscopeChannelFragment
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.KeyboardHeightProvider
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.imageloader.EtImageLoader
import okio.buffer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf
import sealedclass.SealedDescriptorBuilder

/**
 * Runs one of several small deferred actions, chosen by [kind], on the two captured values.
 */
class SwitchLambda(val kind: Int, val first: Any?, val second: Any?) : Function0<Any> {
    /**
     * Kind 0 decodes an image, handing second, a BooleanRef, to the header listener together with
     * an initially empty ImageDecoder slot.
     */
    override fun invoke(): Any = if (kind == 0) {
        val decoder = first as coil.decode.ImageDecoderDecoder
        val ref = second as Ref.BooleanRef
        val imageDecoder = Ref.ObjectRef<ImageDecoder?>()
        var source = decoder.a
        // The source is swapped for a buffered FrameDelayRewritingSource stream, built with b's
        // context, only when flag c is set and the bytes are a GIF.
        if (decoder.c && DecodeUtils.isGif(source.source())) {
            source = ImageSource(coil.decode.FrameDelayRewritingSource(source.source()).buffer(), decoder.b.context)
        }
        try {
            val imageSource = decoder.a(source)
            val dr = ImageDecoder.decodeDrawable(imageSource, `ImageDecoderDecoder$decode$lambda$3$$inlined$decodeDrawable$1`(imageDecoder, decoder, ref))
            dr
        } finally {
            // This runs even when decoding throws: the ImageDecoder is closed only if the listener
            // filled the slot, and the possibly swapped source is always closed.
            imageDecoder.element?.close()
            source.close()
        }
    } else if (kind == 1) {
        val discriminator = first as String
        val serializer = second as kotlinx.serialization.SealedClassSerializer<Any>
        // The SEALED descriptor takes its name from first and its contents from a
        // SealedDescriptorBuilder given the serializer and 0.
        kotlinx.serialization.descriptors.buildSerialDescriptor(discriminator, kotlinx.serialization.descriptors.PolymorphicKind.SEALED, builder = SealedDescriptorBuilder(serializer, 0))
    } else if (kind == 2) {
        val serializer = first as EnumSerializer<*>
        // When b is null, elements are added in the order of a, so each element's index equals its
        // entry's position, and an empty a gives zero elements.
        val serialName = second as String
        // The overridden descriptor is used as is; otherwise one is built from the enum constants.
        serializer.b ?: serializer.a.let { values ->
            EnumDescriptor(serialName, values.size).also { enum ->
                values.forEach { entry ->
                    enum.addElement(entry.name)
                }
            }
        }
    } else if (kind == 3) {
        val discriminator = first as String
        val serializer = second as kotlinx.serialization.internal.ObjectSerializer<Any>
        // Kind 3 mirrors kind 1, using the OBJECT kind and a LambdaDispatcher builder.
        kotlinx.serialization.descriptors.buildSerialDescriptor(discriminator, kotlinx.serialization.descriptors.StructureKind.OBJECT, builder = LambdaDispatcher(serializer, 18))
    } else if (kind == 4) {
        val descriptor = first as kotlinx.serialization.descriptors.SerialDescriptor
        val json = second as kotlinx.serialization.json.Json
        run<Map<String, Int>>() {
            val builder = LinkedHashMap<String, Int>()
            // Lowercasing applies only to enum descriptors, and only when the Json configuration
            // decodes enums case-insensitively.
            val isCaseInsensitiveEnum = json.configuration.decodeEnumsCaseInsensitive && descriptor.kind == kotlinx.serialization.descriptors.SerialKind.ENUM
            val namingStrategy: kotlinx.serialization.json.JsonNamingStrategy? = namingStrategy(descriptor, json)
            for (index in 0..(descriptor.elementsCount - 1)) {
                // Aliases are taken only when exactly one JsonNames annotation is present, and
                // they are passed to a before the element's own name. Example: a case-insensitive
                // enum element Red with JsonNames("crimson") gives calls with crimson and then
                // red, both at index 0.
                for (name in descriptor.getElementAnnotations(index).filterIsInstance<JsonNames>().singleOrNull().let { it?.names } ?: emptyArray()) {
                    a(builder, descriptor, if (isCaseInsensitiveEnum) name.lowercase() else name, index)
                }
                // The element's own name is added only when it is transformed, either by
                // lowercasing or by the naming strategy; with neither, it is left out.
                val baseName: String? = if (isCaseInsensitiveEnum) descriptor.getElementName(index).lowercase() else if (namingStrategy != null) namingStrategy.serialNameForJson(descriptor, index, descriptor.getElementName(index)) else null
                if (baseName != null) a(builder, descriptor, baseName, index)
            }
            // When no names were collected, the shared emptyMap() is returned rather than the
            // empty builder.
            if (builder.isEmpty()) emptyMap() else builder
        }
    } else if (kind == 5) {
        val descriptor = first as kotlinx.serialization.descriptors.SerialDescriptor
        val strategy = second as kotlinx.serialization.json.JsonNamingStrategy
        // The strategy is called once per element in index order, and zero elements give an empty
        // array.
        run<Array<String?>>() {
            Array<String?>(descriptor.elementsCount, { index -> strategy.serialNameForJson(descriptor, index, descriptor.getElementName(index)) })
        }
    } else if (kind == 6) {
        parametersOf(first as String, second as EtImageLoader)
    } else if (kind == 7) {
        (first as CommentActivity).binding.etAppBarLayout.removeOnLayoutChangeListener(second as android.view.View.OnLayoutChangeListener)
    } else if (kind == 8) {
        (first as FansNewsPagerActivity).adapter.unregisterAdapterDataObserver(second as RecyclerView.AdapterDataObserver)
    } else if (kind == 9) {
        // Kind 9 needs a non-null Bundle in second, and a missing cache directory path becomes an
        // empty string.
        val main = first as net.lantetix.phone.app.view.activity.Main
        val savedInstanceState = second as android.os.Bundle
        val launchScreenCacheDirPath = net.lantetix.phone.helper.EtCacheHelper.getLaunchScreenCacheDirPath(main.applicationContext) ?: ""
        // ShowLauncherScreen defaults to true. Only when it is true is a launcher screen
        // repository resolved with the cache path; otherwise null follows the LauncherViewModel
        // name.
        parametersOf("LauncherViewModel", (if (savedInstanceState.getBoolean("net.lantetix.phone.ShowLauncherScreen", true)) main.getKoinScope().get<ILauncherScreenRepository>(null, { parametersOf(launchScreenCacheDirPath) }) else null))
    } else if (kind == 10) {
        (first as NewsPagerActivity).adapter.unregisterAdapterDataObserver(second as RecyclerView.AdapterDataObserver)
    } else if (kind == 11) {
        SimpleListActivity.SimpleListController.onItemClick(first as SimpleListActivity.SimpleListController, second as net.lantetix.phone.app.model.data.bean.SimpleItemBean)
    } else if (kind == 12) {
        val bundle = first as android.os.Bundle
        val context = second as WidgetActivity
        val widgetId = bundle.getInt("net.lantetix.phone.WidgetId", 0)
        val horoscopeRepository = context.getKoinScope().get<IHoroscopeRepository>(null, ParametersFactory("WidgetViewModel", 0))
        val weatherModel = context.getKoinScope().get<IWeatherModel>(null, ParametersFactory("WidgetViewModel", 1))
        // The weather model is resolved first because the repository's parameters need it. A
        // missing widget id gives 0, and the returned order differs from the resolution order.
        val weatherRepository = context.getKoinScope().get<IWeatherRepository>(null, NewsOpenCallback(1, "WidgetViewModel", context, weatherModel))
        parametersOf(widgetId, weatherRepository, horoscopeRepository, weatherModel)
    } else if (kind == 13) {
        val fragment = first as ChannelFragment
        val bundle = second as android.os.Bundle
        // requireActivity throws IllegalStateException if the fragment is detached, and kind 15
        // has the same requirement.
        parametersOf(fragment.requireActivity().getApplication(), bundle)
    } else if (kind == 14) {
        val fragment = first as HoroscopeChannelFragment
        val arguments = second as android.os.Bundle
        // The same arguments Bundle feeds the repository lookup and is also the first returned
        // parameter.
        parametersOf(arguments, fragment.getKoinScope().get<IHoroscopeRepository>(null, { parametersOf(arguments) }))
    } else if (kind == 15) {
        val fragment = first as SingleChannelFragment
        val bundle = second as android.os.Bundle
        parametersOf(fragment.requireActivity().getApplication(), bundle)
    } else if (kind == 16) {
        (first as RecyclerView).removeOnScrollListener(second as RecyclerView.OnScrollListener)
    } else if (kind == 17) {
        val context = first as FragmentActivity
        val bean = second as MenuCampaignBean
        EtLauncher.launchBrowser(context, android.os.Bundle.EMPTY, bean.url)
    } else if (kind == 18) {
        val fragment = first as MemberCenterFragment
        val it = second as FragmentActivity
        val intent = InviteCodeActivity.newInstance(it)
        // The intent is built from the activity in second but started through the fragment with
        // its logTag, and Unit is returned explicitly.
        fragment.startActivityWithoutException(fragment.logTag, intent)
        Unit
    } else if (kind == 19) {
        // Kinds 19 to 25 pass both values, in stored order, to a single call and return its
        // result.
        parametersOf(first as INewsMoodCachedModel, second as ITopNewsMoodCountRepository)
    } else if (kind == 20) {
        ChannelViewModel.weatherModelParams(first as Application, second as ChannelViewModel)
    } else if (kind == 21) {
        ChannelViewModel.extraDataParams(first as ExtraDataConfigBean, second as IWeatherRepository)
    } else if (kind == 22) {
        FansNewsViewModel.createSetUpRepoParams(first as FansNewsViewModel, second as ExtraDataConfigBean)
    } else if (kind == 23) {
        GenericSettingsViewModel.createNotificationModelParams(first as GenericSettingsViewModel, second as NotificationManagerCompat)
    } else if (kind == 24) {
        HoroscopeChannelViewModel.extraDataRepositoryParams(first as HoroscopeChannelViewModel, second as ExtraDataConfigBean)
    } else if (kind == 25) {
        TarotChannelViewModel.createExtraParams(first as TarotChannelViewModel, second as ExtraDataConfigBean)
    } else if (kind == 26) {
        (first as Function1<VideoOverlayClickEvent, Unit>).invoke(VideoOverlayClickEvent.AdForward((second as VideoContentListState.Ad).toAdBean()))
    } else if (kind == 27) {
        val state = first as LazyListState
        // Example: with 10 items, lastIndex is 9. If the last visible item is 9 at offset 1800
        // with size 300 and viewportEndOffset is 2000, it ends at 2100, so the result is true; at
        // offset 1650 it ends at 1950, so the result is false. With nothing laid out the index
        // counts as 0, so a one-item list gives false and an empty list, whose lastIndex is -1,
        // gives true.
        val lastVisibleItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
        // True unless the last item is visible and fits inside the viewport.
        if ((lastVisibleItem?.index ?: 0) == (second as List<*>).lastIndex) {
            lastVisibleItem != null && lastVisibleItem.offset + lastVisibleItem.size > state.layoutInfo.viewportEndOffset
        } else {
            true
        }
    } else if (kind == 28) {
        (first as Function1<VideoOverlayClickEvent, Unit>).invoke(VideoOverlayClickEvent.CloseVideoInfo((second as VideoContentListState.VideoContent).videoData))
    } else {
        // Any kind outside 0 to 28 lands here: CloseMsgTextField is sent only while the keyboard
        // state is Open, and Unit is returned either way.
        if ((first as State<*>).value is KeyboardHeightProvider.KeyboardState.Open) {
            (second as Function1<VideoOverlayClickEvent, Unit>).invoke(VideoOverlayClickEvent.CloseMsgTextField)
        }
        Unit
    }
}
