package app.data.repository.patient;

import com.zd.repository.net.Result;

import d.a.o.d_2;

public final class ResultValidator
        implements d_2 {
    public static final ResultValidator INSTANCE = new ResultValidator();

    private ResultValidator() {
    }

    /**
     * Hands the Result to DoctorApiService.access$2500 and returns the same object; other inputs
     * fail the cast.
     */
    @Override
    public final Object apply(Object o) {
        Result it = (Result) o;
        DoctorApiService.access$2500(it);
        return it;
    }
}
