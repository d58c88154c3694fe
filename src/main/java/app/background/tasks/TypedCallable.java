/*
 * Runs one of five small tasks on a single argument when called, chosen by type: taking the next
 * alarm manager ID, decoding image bytes into a Bitmap, returning the argument unchanged, calling
 * CrashlyticsCore.d, or resetting a Firebase installation entry.
 */
package app.background.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.work.impl.utils.IdGenerator;
import androidx.work.impl.utils.IdGeneratorKt;

import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;
import com.google.firebase.installations.local.PersistedInstallationEntry;

import java.util.concurrent.Callable;

public final class TypedCallable implements Callable {
    // Selects which task call() runs on the argument
    public final int type;
    public final Object argument;

    public TypedCallable(Object argument, int type) {
        this.type = type;
        this.argument = argument;
    }

    @Override
    public final Object call() throws FirebaseInstallationsException {
        switch (this.type) {
            case 0:
                // Unlike JobSchedulerIdCallable, no range is applied to this ID.
                return Integer.valueOf(IdGeneratorKt._access$nextId(((IdGenerator) this.argument).a, "next_alarm_manager_id"));
            case 1:
                byte[] bytes = (byte[]) this.argument;
                Supplier<ListeningExecutorService> supplier = DataSourceBitmapLoader.DEFAULT_EXECUTOR_SERVICE;
                // Decodes the whole array; if decoding yields null, checkArgument throws
                // IllegalArgumentException with the message below instead of returning null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                Assertions.checkArgument(bitmap != null, "Could not decode image data");
                return bitmap;
            case 2:
                return this.argument;
            case 3:
                return CrashlyticsCore.d((CrashlyticsCore) this.argument);
            default:
                final FirebaseInstallations firebaseInstallations = (FirebaseInstallations) this.argument;
                Object staticObject = FirebaseInstallations.m;
                // Clears j while holding the instance's monitor, so this does not interleave with
                // other code synchronized on the same object.
                synchronized (firebaseInstallations) {
                    firebaseInstallations.j = null;
                }
                PersistedInstallationEntry entry = firebaseInstallations.c();
                // The remote delete is attempted only for a registered entry; in either case the
                // entry is then passed to d with its generated ID removed.
                if (entry.isRegistered()) {
                    firebaseInstallations.b.deleteFirebaseInstallation(firebaseInstallations.a.getOptions().getApiKey(), entry.getFirebaseInstallationId(), firebaseInstallations.a.getOptions().getProjectId(), entry.getRefreshToken());
                }
                firebaseInstallations.d(entry.withNoGeneratedFid());
                return null;
        }
    }
}
