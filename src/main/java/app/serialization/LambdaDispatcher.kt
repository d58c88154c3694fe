/*
 * Packs thirty unrelated one-argument functions into one class: `kind` picks a branch once at
 * construction, and `invoke` casts `target` and `p1` to the types that branch expects. A `kind`
 * paired with the wrong `target` type fails with ClassCastException at call time. Some branches
 * only act on `target` and return Unit: they set fields, dispose, cancel, or fill a
 * ClassSerialDescriptorBuilder. Others build strings for `toString`-style output, test membership,
 * or turn API response objects into app beans. Any `kind` outside 0–28 falls to the last branch,
 * which maps a list of real-time responses.
 */
package app.serialization

import app.callback.CallbackBinding
import app.rx2.LaunchSyncCoroutine
import app.rx2.LaunchSyncSource
import coil.disk.DiskLruCache
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.b_2
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.toMemberXChannelSubscription
import net.lantetix.phone.app.model.data.bean.toOtpVerification
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.requestvo.AdListReqVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXChannelSubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo
import net.lantetix.phone.app.model.data.responsevo.OtpVerificationRespVo
import net.lantetix.phone.app.model.data.responsevo.RealTimeRespVo
import net.lantetix.phone.app.model.data.responsevo.createLeaderboardListBean
import net.lantetix.phone.app.model.data.responsevo.toNewsFocus
import net.lantetix.phone.app.model.data.responsevo.toRealTime
import net.lantetix.phone.app.model.data.responsevo.toResponse
import net.lantetix.phone.app.model.repository.api.MemberXApiModel
import net.lantetix.phone.app.model.repository.api.OtpApiModel
import net.lantetix.phone.helper.WebHelper
import net.lantetix.phone.utils.CountryCodeUtils
import net.lantetix.phone.utils.EtApiUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtNewsTypeUtils

/** Single-argument function whose body is chosen by [kind], working on the captured [target]. */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(val target: Any, val kind: Int) : (Any?) -> Any? {
    /**
     * Side-effect branches return Unit, so every call yields a non-void value that callers can
     * treat uniformly.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as DiskLruCache).hasJournalErrors = true
                return Unit
            }
            // The identity check keeps a collection that contains itself from recursing into its
            // own toString. A null element prints as "null" through Kotlin's nullable toString.
            1 -> return if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            2 -> {
                val map = target as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                // The key and the value each get the same self-reference guard. For example, an
                // entry whose key is the map and whose value is 5 renders as "(this Map)=5".
                return (if (key === map) "(this Map)" else key.toString()) + "=" +
                    (if (value !== map) value.toString() else "(this Map)")
            }
            3 -> {
                val projection = p1 as KTypeProjection
                // A star projection carries no variance, so it prints as "*".
                if (projection.variance == null) {
                    return "*"
                }
                // A TypeReference is rendered through asString(true); any other KType uses its own
                // toString.
                val typeString = (projection.type as? TypeReference)?.asString(true) ?: projection.type.toString()
                // For example, OUT over a type printed as "T" gives "out T", and INVARIANT gives
                // just "T".
                return when (projection.variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in $typeString"
                    KVariance.OUT -> "out $typeString"
                    null -> throw NoWhenBranchMatchedException()
                }
            }
            // Class.isInstance returns false for a null `p1`.
            4 -> return (target as Class<*>).isInstance(p1)
            5 -> {
                val sequence = target as Sequence<*>
                // Passes each non-null element through unchanged and rejects the first null,
                // naming the sequence in the message.
                if (p1 == null) {
                    throw IllegalArgumentException("null element found in $sequence.")
                }
                return p1
            }
            6 -> return (target as Array<*>).contains(p1)
            7 -> return (target as Collection<Any?>).contains(p1)
            // `p1` is a group index; the result is null for a group that did not take part in the
            // match.
            8 -> return (target as MatchGroupCollection)[p1 as Int]
            9 -> {
                // Cancels every channel; the first failure is rethrown with the others suppressed into it
                val channels = target as Array<ReceiveChannel<*>>
                val cause = p1 as Throwable?
                var exception: Throwable? = null
                // The loop never stops early, so every channel is cancelled even after one throws.
                for (channel in channels) {
                    try {
                        channel.cancelConsumed(cause)
                    } catch (e: Throwable) {
                        if (exception == null) {
                            exception = e
                        } else {
                            exception.addSuppressed(e)
                        }
                    }
                }
                // Rethrown only after all channels were handled, carrying any later failures as
                // suppressed.
                if (exception != null) {
                    throw exception
                }
                return Unit
            }
            10 -> {
                val future = target as CompletableFuture<Unit>
                val cause = p1 as Throwable?
                if (cause == null) {
                    future.complete(Unit)
                } else {
                    future.completeExceptionally(cause)
                }
                return Unit
            }
            // Wraps the coroutine and the callback in a binding tagged 2; the source variant below
            // uses tag 3.
            11 -> return CallbackBinding(2, target as LaunchSyncCoroutine, p1 as Function1<*, *>)
            12 -> return CallbackBinding(3, target as LaunchSyncSource, p1 as Function1<*, *>)
            13 -> {
                (target as Disposable).dispose()
                return Unit
            }
            14 -> {
                (target as CancellationTokenSource).cancel()
                return Unit
            }
            15 -> {
                val serializer = target as ContextualSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                // Copies annotations from the fallback serializer's descriptor, or sets an empty
                // list when there is no fallback.
                builder.annotations = serializer.fallbackSerializer?.descriptor?.annotations ?: emptyList()
                return Unit
            }
            16 -> {
                val serializer = target as PolymorphicSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                // Elements are added in a fixed order: "type" at index 0, "value" at index 1. For
                // a base class with simple name "Shape", the value descriptor is named
                // "kotlinx.serialization.Polymorphic<Shape>".
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = serializer._annotations
                return Unit
            }
            17 -> {
                val descriptor = target as SerialDescriptorImpl
                val index = p1 as Int
                // Formats one element by index. For example, element 0 named "id" with serial name
                // "kotlin.Int" gives "id: kotlin.Int".
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            18 -> {
                val serializer = target as ObjectSerializer<*>
                val builder = p1 as ClassSerialDescriptorBuilder
                // Only annotations are set, so the object descriptor gets no elements.
                builder.annotations = serializer._annotations
                return Unit
            }
            19 -> {
                val descriptor = target as PluginGeneratedSerialDescriptor
                val index = p1 as Int
                // Same "name: serialName" format as branch 17, read from a plugin-generated
                // descriptor.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            20 -> {
                val serializer = target as TripleSerializer<*, *, *>
                val builder = p1 as ClassSerialDescriptorBuilder
                // The call order fixes the element indices as first 0, second 1, third 2.
                builder.element("first", serializer.aSerializer.descriptor)
                builder.element("second", serializer.bSerializer.descriptor)
                builder.element("third", serializer.cSerializer.descriptor)
                return Unit
            }
            21 -> {
                val encoder = target as b_2
                val element = p1 as JsonElement
                // Passes the encoder's current tag along with the element to `encoder.b`.
                encoder.b(encoder.currentTag, element)
                return Unit
            }
            22 -> {
                (target as Ref.ObjectRef<JsonElement>).element = p1 as JsonElement
                return Unit
            }
            // Ignores `p1` and returns the captured serializer.
            23 -> return target as KSerializer<*>
            // The list cast is unchecked, so its element type is not verified here.
            24 -> return createLeaderboardListBean(target as NewsPluginsRespVo.Data, p1 as List<Nothing>)
            25 -> {
                (target as AdListReqVo).subMenuId = p1 as String
                return Unit
            }
            26 -> {
                val model = target as MemberXApiModel
                val vo = p1 as MemberXBaseInfoRespVo<*>
                // Runs before `info` is read, so it happens ahead of any conversion.
                model.checkErrorCode(vo)
                val info = vo.info as MemberXChannelSubscriptionRespVo?
                return (info ?: MemberXChannelSubscriptionRespVo()).toMemberXChannelSubscription(vo.toResponse())
            }
            27 -> {
                val element = p1 as com.google.gson.JsonElement
                // A top-level JSON object is parsed as it stands. In either case, a null result
                // from fromJson yields null rather than a bean.
                if (element.isJsonArray) {
                    // A bare array is wrapped under "news" so it parses as NewsFocusRespVo
                    val jsonObject = JsonObject()
                    jsonObject.add("news", element.asJsonArray)
                    // For example, `[{...}]` becomes `{"news":[{...}]}` before parsing.
                    return EtGsonUtils.fromJson(jsonObject.toString(), NewsFocusRespVo::class.java)?.toNewsFocus()
                } else {
                    return EtGsonUtils.fromJson(element.toString(), NewsFocusRespVo::class.java)?.toNewsFocus()
                }
            }
            28 -> {
                val model = target as OtpApiModel
                val vo = p1 as MemberXBaseInfoRespVo<*>
                // Same error-check-then-convert order as branch 26, for OTP responses.
                model.checkErrorCode(vo)
                val info = vo.info as OtpVerificationRespVo?
                return (info ?: OtpVerificationRespVo()).toOtpVerification(vo.toResponse())
            }
            else -> {
                // Reached by any kind other than 0–28; `target` is not used. Output order matches
                // input order, one bean per response.
                val realTimeList = p1 as List<RealTimeRespVo>
                return realTimeList.map { vo ->
                    val type = vo.type
                    val bean: RealTimeBean
                    // Only types "a" and "b" get a rebuilt url; every other type is converted as
                    // received.
                    if (type != "a" && type != "b") {
                        bean = vo.toRealTime()
                    } else {
                        // The font size, country code and ad setting are read again for each
                        // matching element.
                        val contentFontSize = WebHelper.getContentFontSize()
                        val countryCodeForChina = CountryCodeUtils.getCountryCodeForChina()
                        // `type` is known to be "a" or "b" here, so its `!!` cannot fail. A null
                        // `id` below throws NullPointerException.
                        val newsType = EtNewsTypeUtils.realtimeTypeToNewsType(vo.type!!)
                        // Sets `url` on the input response object itself before toRealTime runs,
                        // so the element in the caller's list is modified too.
                        vo.url = EtApiUtils.buildNewsUrl(
                            false,
                            newsType,
                            vo.id!!,
                            contentFontSize,
                            null,
                            null,
                            countryCodeForChina,
                            EtAppController.isNewsPageAdDisabled()
                        )
                        bean = vo.toRealTime()
                    }
                    bean
                }
            }
        }
    }
}
