/*
 * Rx Function that passes each Result to PatientHealthRepository.markAsPatient and returns the
 * same reference; it has no state, so one INSTANCE serves all callers.
 */
package app.data.repository.patient;

import com.zd.repository.net.Result;

import io.reactivex.functions.Function;

public final class ResultNotifier
        implements Function {
    public static final ResultNotifier INSTANCE = new ResultNotifier();

    private ResultNotifier() {
    }

    @Override
    public final Object apply(Object o) {
        Result it = (Result) o;
        PatientHealthRepository.markAsPatient(it);
        return it;
    }
}
