/*
 * Rx Function that calls PatientHealthRepository.fillFetalHeartIds with the key and value fixed at
 * construction plus each incoming Result, then returns that same Result reference.
 */
package app.data.repository.patient;

import com.zd.repository.net.Result;

import io.reactivex.functions.Function;

public final class ResultSaver
        implements Function {
    private final String key;
    private final String value;

    public ResultSaver(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object apply(Object o) {
        Result it = (Result) o;
        PatientHealthRepository.fillFetalHeartIds(this.key, this.value, it);
        return it;
    }
}
