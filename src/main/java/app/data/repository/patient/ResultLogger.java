package app.data.repository.patient;

import com.zd.repository.net.Result;

import d.a.o.d_2;

public final class ResultLogger
        implements d_2 {
    public static final ResultLogger INSTANCE = new ResultLogger();

    private ResultLogger() {
    }

    /**
     * Hands the Result to DoctorApiService.countFinishedFollowUps and returns it unchanged; other
     * inputs fail the cast.
     */
    @Override
    public final Object apply(Object o) {
        Result it = (Result) o;
        DoctorApiService.countFinishedFollowUps(it);
        return it;
    }
}
