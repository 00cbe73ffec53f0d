/*
 * Forwards countdown-related queries to a ConsultRepository, each tagged with its own numeric code
 * through the inherited callback() and bound to lifecycle(), and separately builds a one-second
 * tick stream that counts down to zero and delivers on the Android main thread.
 */
package app.net.request;

import app.repository.base.BasePresenter;
import app.repository.base.PresenterView;
import app.data.repository.patient.ConsultRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;
import io.reactivex.schedulers.Schedulers;

public class CountdownRequest extends BasePresenter<ConsultRepository> {
    public CountdownRequest(PresenterView mPresenterView, ConsultRepository repository) {
        super(mPresenterView, repository);
    }

    public void queryCountdownStart(int type, String id) {
        repository.getTodayConsults(type, id, callback(65330), lifecycle());
    }

    public void queryCountdownEnd(int type, String id) {
        repository.getWaitFollowups(type, id, callback(65331), lifecycle());
    }

    public void queryCountdownRemaining(int type, String id) {
        repository.getConsultationDetail(type, id, callback(65327), lifecycle());
    }

    public void queryCountdownExpire(int type, String id) {
        repository.replyConsultation(type, id, callback(65328), lifecycle());
    }

    /**
     * Emits time, time - 1, ..., 0 at one-second intervals.
     */
    public Observable<Long> countdownTicks(long time) {
        // intervalRange emits 0 through time, the first at once and then one per second on the io
        // scheduler, and map flips them: time = 3 yields 3, 2, 1, 0 over three seconds, and time =
        // 0 yields a single 0. Below -1 the count goes negative, which RxJava rejects with
        // IllegalArgumentException.
        return Observable.intervalRange(0L, time + 1L, 0L, 1L, TimeUnit.SECONDS, Schedulers.io())
                .map(count -> time - count).observeOn(AndroidSchedulers.mainThread());
    }

    public void startCountdown(long time, int chargeType, String id, int duration, int limit) {
        // duration and limit are not sent to the repository; they only ride along in the callback
        // under code 65329.
        repository.uploadCallDuration(time, chargeType, id, callback(65329, duration, limit), lifecycle());
    }

    public void queryCountdownByKey(String id, String type) {
        repository.getUserSign(id, type, callback(65334), lifecycle());
    }
}
