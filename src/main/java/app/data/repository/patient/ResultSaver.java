package app.data.repository.patient;

import com.zd.repository.net.Result;

import d.a.o.d_2;

public final class ResultSaver
        implements d_2 {
    private final String key;
    private final String value;

    public ResultSaver(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object apply(Object o) {
        Result it = (Result) o;
        PatientHealthRepository.access$2500(this.key, this.value, it);
        return it;
    }
}
