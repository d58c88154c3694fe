/*
 * Forwards API logging for one request to an ApiLogger.Requestor. Id 0 records the request itself;
 * any other id records a failure with the throwable it receives.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.module.ApiLogger;

public final class LauncherRequestCallback implements Function1 {
    public final int classId;
    public final ApiLogger.Requestor requestor;
    public final String path;
    public final String name;

    public LauncherRequestCallback(ApiLogger.Requestor requestor, String path, String name, int classId) {
        this.classId = classId;
        this.requestor = requestor;
        this.path = path;
        this.name = name;
    }

    @Override
    public final Object invoke(Object input) {
        // For nonzero ids the argument must be a Throwable; for id 0 it is ignored.
        if (this.classId != 0) {
            this.requestor.responseFail(this.path, this.name, (Throwable) input);
            return Unit.INSTANCE;
        }
        this.requestor.request(this.path, this.name);
        return Unit.INSTANCE;
    }
}
