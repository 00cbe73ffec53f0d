package app.data.repository.patient;

import com.zd.repository.net.Result;

import io.reactivex.functions.Function;

public final class ResultValidator
        implements Function {
    public static final ResultValidator INSTANCE = new ResultValidator();

    private ResultValidator() {
    }

    /**
     * Hands the Result to DoctorApiService.cacheDoctor and returns the same object; other inputs
     * fail the cast.
     */
    @Override
    public final Object apply(Object o) {
        Result it = (Result) o;
        DoctorApiService.cacheDoctor(it);
        return it;
    }
}
