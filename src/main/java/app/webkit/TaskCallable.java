/*
 * Runs one of several unrelated tasks, chosen by the type number given at construction, and casts
 * target to the class that task needs, so a type paired with the wrong kind of object throws
 * ClassCastException. call dispatches on type: types 2 and 12 go through flushOrDelete, and types
 * 8, 9, 11 and any number above 12 or below 0 go through executeDeleteUpdate, both of which switch
 * on the same type again. Each database task acquires a prepared statement, runs it inside a
 * transaction and releases the statement in an outer finally.
 */
package app.webkit;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebViewRenderProcessImpl;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.internal.ads.zzaul;
import com.google.android.gms.internal.ads.zzaun;
import com.google.android.gms.internal.ads.zzauo;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.database.dao.AutoMediaDao_Impl;
import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.dao.GuestNewsReadDao_Impl;
import net.lantetix.phone.database.dao.ListVideoDao_Impl;
import net.lantetix.phone.database.dao.LiveReminderDao_Impl;
import net.lantetix.phone.database.dao.ProgramBookmarkDao_Impl;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

public final class TaskCallable implements Callable {
    /**
     * Fixed for the lifetime of the instance, and read again by flushOrDelete and
     * executeDeleteUpdate to pick their branch.
     */
    public final int type;
    public final Object target;

    /**
     * @param type 任务类型编号
     * @param obj  任务所操作的对象
     */
    public TaskCallable(Object obj, int type) {
        this.type = type;
        target = obj;
    }

    @Override
    public Object call() {
        return switch (type) {
            case 0 -> new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) target);
            case 1 -> new WebViewRenderProcessImpl((WebViewRendererBoundaryInterface) target);
            // Returns null rather than a result; flushOrDelete takes its own type 2 branch.
            case 2 -> {
                flushOrDelete();
                yield null;
            }
            case 3 -> {
                zzu source = (zzu) target;
                String afmaVersion = source.a_3.afmaVersion;
                int ignored = zzaun.zzw;
                yield new zzauo(zzaun.zzt(source.d, new zzaul(afmaVersion, false)));
            }
            // Opens the preferences file with mode 0, which is Context.MODE_PRIVATE.
            case 4 -> ((Context) target).getSharedPreferences("google_sdk_flags", 0);
            // Types 5 and 6 return a ConnectableFlowable or ConnectableObservable, which emits
            // nothing until a caller connects it.
            case 5 -> ((Flowable<?>) target).replay();
            case 6 -> ((Observable<?>) target).replay();
            case 7 -> ((Function0<?>) target).invoke();
            case 8 -> executeDeleteUpdate();
            case 9 -> executeDeleteUpdate();
            // Runs the same acquire, transaction and release steps as executeDeleteUpdate, but
            // returns Unit.INSTANCE instead of the affected row count.
            case 10 -> {
                SupportSQLiteStatement _stmt = ((GuestNewsReadDao_Impl) target).__deletionAdapterOfGuestNewsReadEntity.acquire();
                // The outer finally releases the statement even when beginTransaction or the
                // update throws, so the adapter can hand it out again.
                try {
                    ((GuestNewsReadDao_Impl) target).__db.beginTransaction();
                    try {
                        // endTransaction in the finally below commits only if
                        // setTransactionSuccessful ran; if executeUpdateDelete throws, the change
                        // is rolled back.
                        _stmt.executeUpdateDelete();
                        ((GuestNewsReadDao_Impl) target).__db.setTransactionSuccessful();
                    } finally {
                        ((GuestNewsReadDao_Impl) target).__db.endTransaction();
                    }
                } finally {
                    ((GuestNewsReadDao_Impl) target).__deletionAdapterOfGuestNewsReadEntity.release(_stmt);
                }
                yield Unit.INSTANCE;
            }
            case 11 -> executeDeleteUpdate();
            // Type 12 reaches the default arm of flushOrDelete, which runs the delete-all
            // statement of LiveReminderDao_Impl.
            case 12 -> {
                flushOrDelete();
                yield null;
            }
            // Covers type 13 upward and every negative type, all ending in the
            // ProgramBookmarkDao_Impl arm of executeDeleteUpdate.
            default -> executeDeleteUpdate();
        };
    }

    /**
     * call uses this only for types 2 and 12: type 2 works on a DiskLruCache, and any other type
     * runs the LiveReminderDao_Impl statement, so a direct call with another type still casts
     * target to LiveReminderDao_Impl.
     */
    public final void flushOrDelete() {
        switch (type) {
            default -> {
                SupportSQLiteStatement _stmt = ((LiveReminderDao_Impl) target).__preparedStmtOfDeleteAll.acquire();
                try {
                    ((LiveReminderDao_Impl) target).__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        ((LiveReminderDao_Impl) target).__db.setTransactionSuccessful();
                    } finally {
                        ((LiveReminderDao_Impl) target).__db.endTransaction();
                    }
                } finally {
                    ((LiveReminderDao_Impl) target).__preparedStmtOfDeleteAll.release(_stmt);
                }
            }
            // Although it is listed after default, this arm still wins for type 2, because a
            // switch matches case labels before default.
            case 2 -> {
                DiskLruCache cache = (DiskLruCache) target;
                // Locks the cache instance, so the steps below never interleave with other code
                // that synchronizes on the same cache.
                synchronized (cache) {
                    // Nothing happens while field i is null; k() and the reset of k to 0 run only
                    // when g() returns true.
                    if (cache.i != null) {
                        cache.m();
                        if (cache.g()) {
                            cache.k();
                            cache.k = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the boxed number of rows the statement changed; the DAO and statement depend on
     * type, with 8, 9 and 11 named and every other type falling to ProgramBookmarkDao_Impl.
     */
    public final Integer executeDeleteUpdate() {
        switch (type) {
            case 8: {
                AutoMediaDao_Impl impl = (AutoMediaDao_Impl) target;
                SupportSQLiteStatement statement = impl.__preparedStmtOfDelete.acquire();
                try {
                    ((AutoMediaDao_Impl) target).__db.beginTransaction();
                    try {
                        Integer _result = statement.executeUpdateDelete();
                        ((AutoMediaDao_Impl) target).__db.setTransactionSuccessful();
                        // The value is fixed here, but the enclosing finally blocks still end the
                        // transaction and release the statement before the caller receives it.
                        return _result;
                    } finally {
                        ((AutoMediaDao_Impl) target).__db.endTransaction();
                    }
                } finally {
                    impl.__preparedStmtOfDelete.release(statement);
                }
            }
            case 9: {
                CommentDao_Impl impl = (CommentDao_Impl) target;
                SupportSQLiteStatement _stmt = impl.__preparedStmtOfUpdateReplyCount.acquire();
                try {
                    ((CommentDao_Impl) target).__db.beginTransaction();
                    try {
                        Integer _result = _stmt.executeUpdateDelete();
                        ((CommentDao_Impl) target).__db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        ((CommentDao_Impl) target).__db.endTransaction();
                    }
                } finally {
                    impl.__preparedStmtOfUpdateReplyCount.release(_stmt);
                }
            }
            case 11: {
                ListVideoDao_Impl impl = (ListVideoDao_Impl) target;
                SupportSQLiteStatement _stmt = impl.deleteAdapter.acquire();
                try {
                    ((ListVideoDao_Impl) target).database.beginTransaction();
                    try {
                        Integer _result = _stmt.executeUpdateDelete();
                        ((ListVideoDao_Impl) target).database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        ((ListVideoDao_Impl) target).database.endTransaction();
                    }
                } finally {
                    impl.deleteAdapter.release(_stmt);
                }
            }
            default: {
                ProgramBookmarkDao_Impl impl = (ProgramBookmarkDao_Impl) target;
                SupportSQLiteStatement _stmt = impl.__preparedStmtOfDeleteAll.acquire();
                try {
                    ((ProgramBookmarkDao_Impl) target).__db.beginTransaction();
                    try {
                        Integer _result = _stmt.executeUpdateDelete();
                        ((ProgramBookmarkDao_Impl) target).__db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        ((ProgramBookmarkDao_Impl) target).__db.endTransaction();
                    }
                } finally {
                    impl.__preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }
    }

}
