/*
 * Packs several unrelated background jobs into one Callable, chosen by kind. Kind 0 runs a
 * loader's background load for a BackgroundTask and posts the result. Kind 1 reads a single Long
 * through a Room query, and kind 2 builds and stores a value per Context. Any other kind performs
 * one Room DAO write inside a transaction. The target field holds the object the job works on and
 * arg holds its input; call() runs kinds 0 to 2 itself and hands every other kind to
 * runInTransaction.
 */
package app.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Binder;
import android.os.Process;

import androidx.core.os.OperationCanceledException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.PreferenceDao_Impl;

import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.internal.ads.l6_2;
import com.google.android.gms.internal.ads.zzbdn;
import com.google.android.gms.internal.ads.zzbur;
import com.google.android.gms.internal.ads.zzbus;
import com.google.android.gms.internal.ads.zzbuv;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import net.lantetix.phone.database.dao.AutoMediaDao_Impl;
import net.lantetix.phone.database.dao.CommentDao_Impl;
import net.lantetix.phone.database.dao.GuestNewsReadDao_Impl;
import net.lantetix.phone.database.dao.ListNewsDao_Impl;
import net.lantetix.phone.database.dao.ListVideoDao_Impl;
import net.lantetix.phone.database.dao.ProgramBookmarkDao_Impl;
import net.lantetix.phone.database.dao.SelectedNewsMoodDao_Impl;
import net.lantetix.phone.database.dao.SelectedVideoMoodDao_Impl;
import net.lantetix.phone.database.entity.AutoMediaEntity;
import net.lantetix.phone.database.entity.CommentEntity;
import net.lantetix.phone.database.entity.GuestNewsReadEntity;
import net.lantetix.phone.database.entity.LikeCount;
import net.lantetix.phone.database.entity.ListVideoEntity;
import net.lantetix.phone.database.entity.ProgramBookmarkEntity;
import net.lantetix.phone.database.entity.RefreshTimeBean;
import net.lantetix.phone.database.entity.RefreshVideoTimeBean;
import net.lantetix.phone.database.entity.ReplyCount;
import net.lantetix.phone.database.entity.SelectedNewsMoodEntity;
import net.lantetix.phone.database.entity.SelectedVideoMoodEntity;

// kind 0 runs a loader in the background, 1 reads a preference value,
// 2 builds cached ad info, every other kind runs a DAO write in a transaction
public final class DaoTransactionCall implements Callable {
    /**
     * Fixed at construction and read by call(), runInTransaction() and finalize(), so one instance
     * always runs the same job.
     */
    public final int kind;
    /**
     * Input for the job: a Void array for kind 0 (null from the single-argument constructor), the
     * RoomSQLiteQuery for kind 1, a Context for kind 2, and an entity, list or bean for the DAO
     * kinds.
     */
    public Object arg;
    /**
     * Its runtime type must match the cast used for the kind, or call() throws ClassCastException.
     */
    public final Object target;

    public DaoTransactionCall(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 0 form; the target must be a LoaderTask, because call() casts it to one as well as to
     * BackgroundTask.
     */
    public DaoTransactionCall(BackgroundTask backgroundTask) {
        this.kind = 0;
        this.target = backgroundTask;
        this.arg = null;
    }

    @Override
    public final Object call() {
        Object result = null;
        switch (this.kind) {
            case 0:
                BackgroundTask backgroundTask = (BackgroundTask) target;
                // Set first, so InstrumentedFuture.done() knows this path posts the result itself
                // and does not post a second one.
                backgroundTask.taskInvoked.set(true);
                try {
                    //ref: Define thread priority(THREAD_PRIORITY_BACKGROUND=10)
                    Process.setThreadPriority(10);
                    LoaderTask loaderTask = (LoaderTask) target;
                    Void[] voidArr = (Void[]) this.arg;
                    loaderTask.getClass();
                    // A cancellation thrown by the loader is swallowed only when the task was
                    // already marked cancelled; result then stays null and is posted as it is.
                    try {
                        result = loaderTask.loader.onLoadInBackground();
                    } catch (OperationCanceledException e) {
                        if (!loaderTask.cancelled.get()) {
                            throw e;
                        }
                    }
                    // Flushes any Binder commands still pending on this pool thread before the
                    // result is posted.
                    Binder.flushPendingCommands();
                } catch (Throwable th) {
                    try {
                        backgroundTask.cancelled.set(true);
                        throw th;
                    } finally {
                        backgroundTask.postResult(result);
                    }
                }
                // Normal path: one post per call.
                backgroundTask.postResult(result);
                return result;
            case 1:
                // Runs the query without a cancellation signal; the query object is not released
                // here, so the same call can run again, and release is left to finalize().
                Cursor query = DBUtil.query(((PreferenceDao_Impl) this.target).__db, (RoomSQLiteQuery) this.arg, false, null);
                try {
                    // Returns the first column of the first row as a Long, or null when there are
                    // no rows or that value is SQL NULL; the cursor is closed on every path,
                    // exceptions included.
                    if (query.moveToFirst() && !query.isNull(0)) {
                        return Long.valueOf(query.getLong(0));
                    }
                    return null;
                } finally {
                    query.close();
                }
            case 2:
                zzbuv cacheHolder = (zzbuv) this.target;
                Context context = (Context) this.arg;
                // Looked up by this Context; null means nothing is stored for it.
                l6_2 cachedQuizResultOptional = (l6_2) cacheHolder.a.get(context);
                zzbus value;
                // Reuse rule: the stored entry's a value plus a configured lifetime must be at
                // least currentTimeMillis. With a = 1000 and lifetime 500 the entry is reused
                // until the clock passes 1500; at 1501 a new value is built.
                if (cachedQuizResultOptional != null && cachedQuizResultOptional.a + ((Long) zzbdn.zzd.zze()).longValue() >= zzv.zzC().currentTimeMillis()) {
                    Context context2 = (Context) this.arg;
                    // Still within its lifetime: the builder is given the stored entry's b value.
                    value = new zzbur(context2, cachedQuizResultOptional.b).zza();
                } else {
                    Context context3 = (Context) this.arg;
                    // Missing or expired: the builder starts from the Context alone.
                    value = new zzbur(context3).zza();
                }
                Context context4 = (Context) this.arg;
                // The stored entry is replaced on every call, whether the old one was reused or
                // not, and the newly built value is returned.
                cacheHolder.a.put(context4, new l6_2(value));
                return value;
            default:
                // Kinds 3 and up, and any negative kind, are DAO writes.
                return runInTransaction();
        }
    }

    /**
     * Each branch has the same shape: begin a transaction, make one adapter call with arg cast to
     * the type that DAO expects, mark the transaction successful, and end it in finally. If the
     * adapter throws, the success mark is skipped, endTransaction rolls the write back and the
     * exception reaches the caller. Unit.INSTANCE is returned for Kotlin callers expecting Unit.
     */
    public final Unit runInTransaction() {
        switch (kind) {
            case 3:
                AutoMediaDao_Impl autoMediaDaoImpl = (AutoMediaDao_Impl) this.target;
                autoMediaDaoImpl.database.beginTransaction();
                try {
                    autoMediaDaoImpl.insertionAdapter.insert((AutoMediaEntity) this.arg);
                    // Must come after the write and before endTransaction; without it the finally
                    // block would roll the insert back.
                    autoMediaDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    autoMediaDaoImpl.database.endTransaction();
                }

            // Kind 4 is the list form of kind 3: all entities go in one transaction, so a failure
            // part way leaves none of them written.
            case 4:
                AutoMediaDao_Impl autoMediaDaoImpl2 = (AutoMediaDao_Impl) this.target;
                autoMediaDaoImpl2.database.beginTransaction();
                try {
                    autoMediaDaoImpl2.insertionAdapter.insert((List) this.arg);
                    autoMediaDaoImpl2.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    autoMediaDaoImpl2.database.endTransaction();
                }

            // Kind 5 applies a ReplyCount through the comment DAO's update adapter.
            case 5:
                CommentDao_Impl commentDaoImpl = (CommentDao_Impl) this.target;
                commentDaoImpl.database.beginTransaction();
                try {
                    commentDaoImpl.updateAdapter.handle((ReplyCount) this.arg);
                    commentDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    commentDaoImpl.database.endTransaction();
                }

            // Kinds 6 and 7 insert one comment or a list of them.
            case 6:
                CommentDao_Impl commentDaoImpl2 = (CommentDao_Impl) this.target;
                commentDaoImpl2.database.beginTransaction();
                try {
                    commentDaoImpl2.insertionAdapter.insert((CommentEntity) this.arg);
                    commentDaoImpl2.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    commentDaoImpl2.database.endTransaction();
                }

            case 7:
                CommentDao_Impl commentDaoImpl3 = (CommentDao_Impl) this.target;
                commentDaoImpl3.database.beginTransaction();
                try {
                    commentDaoImpl3.insertionAdapter.insert((List) this.arg);
                    commentDaoImpl3.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    commentDaoImpl3.database.endTransaction();
                }

            // Kind 8 passes a LikeCount to the comment DAO's deletion adapter.
            case 8:
                CommentDao_Impl commentDaoImpl4 = (CommentDao_Impl) this.target;
                commentDaoImpl4.database.beginTransaction();
                try {
                    commentDaoImpl4.deletionAdapter.handle((LikeCount) this.arg);
                    commentDaoImpl4.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    commentDaoImpl4.database.endTransaction();
                }

            // Kinds 9 and 10 insert one guest read record or a list of them.
            case 9:
                DaoTransactionCall readCall = this;
                GuestNewsReadDao_Impl guestNewsReadDaoImpl = (GuestNewsReadDao_Impl) readCall.target;
                guestNewsReadDaoImpl.database.beginTransaction();
                try {
                    guestNewsReadDaoImpl.insertionAdapter.insert((GuestNewsReadEntity) readCall.arg);
                    guestNewsReadDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    guestNewsReadDaoImpl.database.endTransaction();
                }

            case 10:
                DaoTransactionCall readAllCall = this;
                GuestNewsReadDao_Impl guestNewsReadDaoImpl2 = (GuestNewsReadDao_Impl) readAllCall.target;
                guestNewsReadDaoImpl2.database.beginTransaction();
                try {
                    guestNewsReadDaoImpl2.insertionAdapter.insert((List) readAllCall.arg);
                    guestNewsReadDaoImpl2.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    guestNewsReadDaoImpl2.database.endTransaction();
                }

            // Kind 11 hands the whole list to the news DAO's upsert adapter in a single
            // handleMultiple call.
            case 11:
                ListNewsDao_Impl listNewsDaoImpl = (ListNewsDao_Impl) this.target;
                listNewsDaoImpl.database.beginTransaction();
                try {
                    listNewsDaoImpl.upsertAdapter.handleMultiple((List) this.arg);
                    listNewsDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    listNewsDaoImpl.database.endTransaction();
                }

            // Kinds 12 and 13 upsert a list of videos or a single one.
            case 12:
                ListVideoDao_Impl listVideoDaoImpl = (ListVideoDao_Impl) this.target;
                listVideoDaoImpl.database.beginTransaction();
                try {
                    listVideoDaoImpl.upsertionAdapter.upsert((List) this.arg);
                    listVideoDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    listVideoDaoImpl.database.endTransaction();
                }

            case 13:
                ListVideoDao_Impl listVideoDaoImpl2 = (ListVideoDao_Impl) this.target;
                listVideoDaoImpl2.database.beginTransaction();
                try {
                    listVideoDaoImpl2.upsertionAdapter.upsert((ListVideoEntity) this.arg);
                    listVideoDaoImpl2.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    listVideoDaoImpl2.database.endTransaction();
                }

            // Kind 14 upserts one program bookmark.
            case 14:
                ProgramBookmarkDao_Impl programBookmarkDaoImpl = (ProgramBookmarkDao_Impl) this.target;
                programBookmarkDaoImpl.database.beginTransaction();
                try {
                    programBookmarkDaoImpl.upsertionAdapter.upsert((ProgramBookmarkEntity) this.arg);
                    programBookmarkDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    programBookmarkDaoImpl.database.endTransaction();
                }

            // Kind 15 inserts a news mood entity; kind 16 applies a RefreshTimeBean through the
            // update-time adapter.
            case 15:
                SelectedNewsMoodDao_Impl selectedNewsMoodDaoImpl = (SelectedNewsMoodDao_Impl) this.target;
                selectedNewsMoodDaoImpl.database.beginTransaction();
                try {
                    selectedNewsMoodDaoImpl.insertionAdapter.insert((SelectedNewsMoodEntity) this.arg);
                    selectedNewsMoodDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    selectedNewsMoodDaoImpl.database.endTransaction();
                }

            case 16:
                SelectedNewsMoodDao_Impl selectedNewsMoodDaoImpl2 = (SelectedNewsMoodDao_Impl) this.target;
                selectedNewsMoodDaoImpl2.database.beginTransaction();
                try {
                    selectedNewsMoodDaoImpl2.updateTimeAdapter.handle((RefreshTimeBean) this.arg);
                    selectedNewsMoodDaoImpl2.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    selectedNewsMoodDaoImpl2.database.endTransaction();
                }

            // Kind 17 passes a RefreshVideoTimeBean to the video mood DAO's insertion adapter
            // through handle.
            case 17:
                SelectedVideoMoodDao_Impl selectedVideoMoodDaoImpl = (SelectedVideoMoodDao_Impl) this.target;
                selectedVideoMoodDaoImpl.database.beginTransaction();
                try {
                    selectedVideoMoodDaoImpl.insertionAdapter.handle((RefreshVideoTimeBean) this.arg);
                    selectedVideoMoodDaoImpl.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    selectedVideoMoodDaoImpl.database.endTransaction();
                }


            // Any kind not matched above, including 18 and beyond, upserts a
            // SelectedVideoMoodEntity.
            default:
                SelectedVideoMoodDao_Impl selectedVideoMoodDaoImpl2 = (SelectedVideoMoodDao_Impl) this.target;
                selectedVideoMoodDaoImpl2.database.beginTransaction();
                try {
                    selectedVideoMoodDaoImpl2.upsertionAdapter.upsert((SelectedVideoMoodEntity) this.arg);
                    selectedVideoMoodDaoImpl2.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    selectedVideoMoodDaoImpl2.database.endTransaction();
                }
        }
    }

    /**
     * For kind 1 the query held in arg is released when this object is finalized, since call()
     * leaves it open; other kinds keep the default finalization.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 1:
                ((RoomSQLiteQuery) this.arg).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
