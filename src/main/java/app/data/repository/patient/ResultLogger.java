/*
 * Rx Function that passes each Result to DoctorApiService.countFinishedFollowUps and returns the
 * same reference; it has no state, so one INSTANCE serves all callers.
 */
package app.data.repository.patient;

import com.zd.repository.net.Result;

import io.reactivex.functions.Function;

public final class ResultLogger
        implements Function {
    public static final ResultLogger INSTANCE = new ResultLogger();

    private ResultLogger() {
    }

    @Override
    public final Object apply(Object o) {
        Result it = (Result) o;
        DoctorApiService.countFinishedFollowUps(it);
        return it;
    }
}
