/*
 * Chooses a mode of 1 or 2 in resolveMode, and which constructor ran fixes the branch. The Context
 * constructor sets kind 0 and asks PowerManager whether power save is on, returning 2 when it is.
 * The TaskHolder constructor sets kind 1 and decides between day and night. It uses a cached
 * answer in the holder's tertiary object until expiresAt; after that, the best permitted location
 * feeds a sunrise and sunset calculation whose result and expiry are written back to that cache.
 * Night gives 2 and day gives 1.
 */
package ui;

import android.content.Context;
import android.location.Location;
import android.os.PowerManager;

import androidx.core.content.PermissionChecker;

import app.mediation.adapter.TaskHolder;

import java.util.Calendar;

public final class DaytimeChecker extends PasswordDialog {
    public final int kind;
    public final androidx.appcompat.app.d_2 host;
    public final Object source;

    public DaytimeChecker(androidx.appcompat.app.d_2 host, TaskHolder source) {
        super(host);
        this.kind = 1;
        this.host = host;
        this.source = source;
    }

    public DaytimeChecker(androidx.appcompat.app.d_2 host, Context context) {
        super(host);
        this.kind = 0;
        this.host = host;
        // The PowerManager is fetched once here and reused on every resolveMode call.
        this.source = (PowerManager) context.getApplicationContext().getSystemService("power");
    }

    @Override
    public final int resolveMode() {
        int kind = this.kind;
        // The local named one holds 2, the value returned for power save or night; 1 is returned
        // otherwise.
        int one = 2;
        Object object = this.source;
        boolean value;
        switch (kind) {
            case 0:
                return !PickerScrollListener.isPowerSaveMode((PowerManager) object) ? 1 : one;
            default:
                TaskHolder hold = (TaskHolder) object;
                DownloadResultCollector daytimeCache = (DownloadResultCollector) hold.tertiary;
                // The cached answer holds only while expiresAt is strictly in the future; at or
                // past that time the whole calculation runs again.
                if (daytimeCache.expiresAt > System.currentTimeMillis()) {
                    value = daytimeCache.isNight;
                } else {
                    Location networkLocation = null;
                    Context _context1 = (Context) hold.primary;
                    String permission = "android.permission.ACCESS_COARSE_LOCATION";
                    // The network location is read only when coarse location permission is
                    // granted; otherwise it stays null.
                    if (PermissionChecker.checkSelfPermission(_context1, permission) == PermissionChecker.PERMISSION_GRANTED) {
                        networkLocation = hold.lastKnownLocation("network");
                    }
                    Context _context2 = (Context) hold.primary;
                    Location location = null;
                    permission = "android.permission.ACCESS_FINE_LOCATION";
                    // The GPS location is likewise read only when fine location permission is
                    // granted.
                    if (PermissionChecker.checkSelfPermission(_context2, permission) == PermissionChecker.PERMISSION_GRANTED) {
                        location = hold.lastKnownLocation("gps");
                    }
                    // Use the GPS fix when it is the only one or the newer one
                    if (location != null && networkLocation != null ? location.getTime() > networkLocation.getTime() : location != null)
                        networkLocation = location;
                    if (networkLocation == null) {
                        Calendar cal = Calendar.getInstance();
                        int hour = cal.get(11);
                        // With no location, the local clock decides: hours 6 through 21 give 1 and
                        // other hours give 2, so 21:30 gives 1 and 22:00 gives 2. The cache is not
                        // updated here, so each call checks again.
                        if (hour >= 6 && hour < 22)
                            return 1;
                        return one;
                    } else {
                        DownloadResultCollector dayTimeCalculatorArgs = (DownloadResultCollector) hold.tertiary;
                        long startTime = System.currentTimeMillis();
                        double lat = networkLocation.getLatitude();
                        double lon = networkLocation.getLongitude();
                        // The calculator is created on first use and shared through a static
                        // field, and each calculate call overwrites its state, sunrise and sunset
                        // fields.
                        if (ExpandCommentCoroutine.instance == null)
                            ExpandCommentCoroutine.instance = new ExpandCommentCoroutine();
                        ExpandCommentCoroutine dayTimeCalculator = ExpandCommentCoroutine.instance;
                        // The calculator runs for 24 hours (86400000 ms) before now, for now, and
                        // for 24 hours after. state, sunrise and sunset are read between the
                        // second and third calls, so they hold today's values; only sunrise is
                        // kept from the third call.
                        dayTimeCalculator.calculate(lat, lon, startTime - 86400000L);
                        dayTimeCalculator.calculate(lat, lon, startTime);
                        boolean isNight = dayTimeCalculator.state == 1;
                        long sunrise = dayTimeCalculator.sunrise;
                        long sunset = dayTimeCalculator.sunset;
                        dayTimeCalculator.calculate(lat, lon, startTime + 86400000L);
                        long nextSunrise = dayTimeCalculator.sunrise;
                        // Cache the result until shortly after the next change, or for 12 hours if unknown
                        long endTime;
                        // Example with sunrise at 06:00 and sunset at 18:00: at 05:00 the cache
                        // expires at 06:01, at 12:00 at 18:01, and at 20:00 one minute after the
                        // next day's sunrise. A value of -1 for either time uses the 12-hour span.
                        if (sunrise == -1L || sunset == -1L) {
                            endTime = startTime + 43200000L;
                        } else {
                            if (startTime > sunset)
                                sunrise = nextSunrise;
                            else if (startTime > sunrise)
                                sunrise = sunset;
                            endTime = sunrise + 60000L;
                        }
                        dayTimeCalculatorArgs.isNight = isNight;
                        dayTimeCalculatorArgs.expiresAt = endTime;
                        // dayTimeCalculatorArgs and daytimeCache both cast hold.tertiary, so value
                        // reads the isNight just stored.
                        value = daytimeCache.isNight;
                    }
                }
                return value ? one : 1;
        }
    }
}
