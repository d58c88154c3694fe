/*
 * Implements one untyped function whose behaviour is picked by the integer id fixed at
 * construction. Each invoke casts its argument to the type that branch expects, then returns a
 * value or Unit. The branches cover Glide blur setup, SQL column text from DbField, quote wrapping
 * and list joining, and Koin module setup that registers view models, DAOs and Retrofit APIs.
 * Callers must pair each id with the matching argument type, or invoke throws.
 */
package app.video.compose2

import android.view.MotionEvent
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import app.di.DaoFactory
import io.reactivex.Single
import jp.wasabeef.glide.transformations.BlurTransformation
import net.lantetix.module.player.ui.EtSeekBar
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.common.etprovider.EtDaoModule
import net.lantetix.phone.database.DbField
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.AutoMediaDao
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.database.dao.GuestNewsReadDao
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.database.dao.NewsBookmarkDao
import net.lantetix.phone.database.dao.ProgramBookmarkDao
import net.lantetix.phone.database.dao.SelectedNewsMoodDao
import net.lantetix.phone.database.dao.SelectedVideoMoodDao
import net.lantetix.phone.database.dao.VideoBookmarkDao
import net.lantetix.phone.helper.EtBreakLineHelper
import net.lantetix.phone.module.retrofit.api.ICommentRetrofitApi
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.IAudioPlayerWrapper
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.ksp.generated.a
import kotlin.reflect.KClass

/** Several small lambda bodies, the one to run is chosen by [id]. */
@Suppress("UNCHECKED_CAST")
class ConfigLambda(@JvmField val id: Int) : (Any?) -> Any? {

    /**
     * The id never changes, so a given instance runs the same branch on every call.
     */
    override fun invoke(o: Any?): Any? = when (id) {
        0 -> {
            // The blur uses radius 100 with sampling 5, and the branch returns whatever apply
            // returns.
            val requestBuilder = o as RequestBuilder<*>
            requestBuilder.apply(RequestOptions.bitmapTransform(BlurTransformation(100, 5)))
        }
        1 -> {
            // Only checks the argument's type and returns Unit, so a null or mismatched argument
            // throws. Branches 4, 12, 14 and 15 work the same way.
            o as Int
            Unit
        }
        2 -> {
            (o as EtSeekBar).release()
            Unit
        }
        3 -> {
            (o as EtSeekBar).release()
            Unit
        }
        4 -> {
            o as Long
            Unit
        }
        5 -> {
            val dbField = o as DbField
            // Builds an SQL column definition. For example, name "count" with type "INTEGER" gives
            // "count INTEGER", and a default of 0 gives "count INTEGER DEFAULT 0". The default is
            // inserted as-is.
            if (dbField.defaultValue == null) "${dbField.name} ${dbField.valueType}"
            else "${dbField.name} ${dbField.valueType} DEFAULT ${dbField.defaultValue}"
        }
        6 -> (o as DbField).name
        7 -> {
            val module = o as Module
            // Koin factory definitions build a new instance on each lookup, so every resolve of
            // these view models gets a fresh object.
            module.factory(definition = DefinitionLambda(2) as Definition<MemberInfoViewModel>)
            module.factory(definition = DefinitionLambda(3) as Definition<MemberLoginViewModel>)
            module.factory(definition = DefinitionLambda(4) as Definition<MemberPasswordResetViewModel>)
            module.factory(definition = DefinitionLambda(5) as Definition<MemberPhoneInputViewModel>)
            module.factory(definition = DefinitionLambda(6) as Definition<MemberPhoneVerificationViewModel>)
            module.factory(definition = DefinitionLambda(7) as Definition<IAudioPlayerWrapper>)
            Unit
        }
        8 -> {
            val breakLineData = o as EtBreakLineHelper.BreakLineData
            "${breakLineData.fixedText}${breakLineData.text}"
        }
        9 -> {
            // Only one level is unwrapped: RuntimeException(IOException) becomes
            // Single.error(IOException), while a RuntimeException with no cause, or any other
            // Throwable, is passed through unchanged.
            var throwable = o as Throwable
            // Unwrap a RuntimeException that only carries the real cause
            val wrapper = if (throwable is RuntimeException && throwable.cause != null) throwable else null
            if (wrapper != null) {
                val cause = wrapper.cause
                if (cause != null) {
                    throwable = cause
                }
            }
            Single.error<Any>(throwable)
        }
        // Wraps the argument's string form in single quotes, so "abc" becomes "'abc'" and null
        // becomes "'null'".
        10 -> "'$o'"
        11 -> "'$o'"
        12 -> {
            o as String
            Unit
        }
        13 -> {
            // Returns false only for index 0. Null and every other index give true.
            val headerIndex = o as Int?
            if (headerIndex != null && headerIndex == 0) false else true
        }
        14 -> {
            o as Boolean
            Unit
        }
        15 -> {
            o as MotionEvent
            Unit
        }
        19 -> {
            // Branches 19 to 22 accept any CharSequence, the empty one included, and return true.
            o as CharSequence
            true
        }
        20 -> {
            o as CharSequence
            true
        }
        21 -> {
            o as CharSequence
            true
        }
        22 -> {
            o as CharSequence
            true
        }
        23 -> (o as List<*>).joinToString("\u3001")
        24 -> {
            // Database and DAO definitions provided by EtDaoModule
            val module = o as Module
            // A single EtDaoModule instance is shared by every definition registered below.
            val daoModule = EtDaoModule()
            // The database is a single, so one instance exists per Koin container. Each DAO below
            // is a factory and is recreated on each lookup.
            module.single(definition = DaoFactory(daoModule, 0) as Definition<EtDataBase>) bind EtDataBase::class
            module.factory(definition = DaoFactory(daoModule, 4) as Definition<HaveReadDao>) bind HaveReadDao::class
            module.factory(definition = DaoFactory(daoModule, 5) as Definition<NewsBookmarkDao>) bind NewsBookmarkDao::class
            module.factory(definition = DaoFactory(daoModule, 6) as Definition<VideoBookmarkDao>) bind VideoBookmarkDao::class
            module.factory(definition = DaoFactory(daoModule, 7) as Definition<ListNewsDao>) bind ListNewsDao::class
            module.factory(definition = DaoFactory(daoModule, 8) as Definition<LiveReminderDao>) bind LiveReminderDao::class
            module.factory(definition = DaoFactory(daoModule, 9) as Definition<CommentDao>) bind CommentDao::class
            module.factory(definition = DaoFactory(daoModule, 10) as Definition<SelectedNewsMoodDao>) bind SelectedNewsMoodDao::class
            module.factory(definition = DaoFactory(daoModule, 11) as Definition<ListVideoDao>) bind ListVideoDao::class
            module.factory(definition = DaoFactory(daoModule, 12) as Definition<ProgramBookmarkDao>) bind ProgramBookmarkDao::class
            module.factory(definition = DaoFactory(daoModule, 1) as Definition<SelectedVideoMoodDao>) bind SelectedVideoMoodDao::class
            module.factory(definition = DaoFactory(daoModule, 2) as Definition<GuestNewsReadDao>) bind GuestNewsReadDao::class
            module.factory(definition = DaoFactory(daoModule, 3) as Definition<AutoMediaDao>) bind AutoMediaDao::class
            Unit
        }
        25 -> {
            val module = o as Module
            // With binds, the one API instance resolves both as ICommentRetrofitApi and as
            // IEtRetrofitApi.
            module.single(definition = DefinitionLambda(8) as Definition<IEtRetrofitApi>) binds
                arrayOf<KClass<*>>(ICommentRetrofitApi::class, IEtRetrofitApi::class)
            Unit
        }
        else -> a(o as Module)
    }
}
