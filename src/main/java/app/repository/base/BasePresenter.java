/*
 * Base for presenters that start repository requests and report the outcomes to a view held only
 * through a WeakReference. Each ResultCallback looks up the view on every event and drops the
 * event if the view is gone or detach has run. Otherwise it reports a status code: 0 for a
 * successful Result, 1 for a failed one, 2 for a thrown error. lifecycle asks the view for a
 * transformer tied to a new request id.
 */
package app.repository.base;

import com.zd.repository.net.Result;

import io.reactivex.ObservableTransformer;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends BaseRepository> {
    protected WeakReference<PresenterView> viewRef;
    protected M repository;

    public BasePresenter(PresenterView view, M repository) {
        this.viewRef = new WeakReference<>(view);
        this.repository = repository;
    }

    protected <T> ResultCallback<T> callback(final int requestCode) {
        return new ResultCallback<T>() {
            @Override
            public void onError(Throwable throwable) {
                PresenterView view = viewRef.get();
                if (view == null) return;
                // Errors are wrapped in a Result so the view always receives the same type.
                view.onResult(requestCode, 2
                        , new Result<T>(throwable));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Result<T> t) {
                PresenterView view = viewRef.get();
                if (view == null) return;
                if (t.isSuccessful()) {
                    view.onResult(requestCode, 0, t);
                } else {
                    // An unsuccessful Result with code -1 is reported as an error (2), not as a
                    // failure; for example, code -1 gives onResult(requestCode, 2, t), while code
                    // 5 gives 1.
                    if (t.getCode() == -1) {
                        view.onResult(requestCode, 2, t);
                    } else {
                        view.onResult(requestCode, 1, t);
                    }
                }
            }
        };
    }

    /**
     * The callbacks read the viewRef field at each event, so swapping in an empty reference
     * silences every callback already handed out.
     */
    public void detach() {
        viewRef = new WeakReference<>(null);
    }

    protected <T> ResultCallback<T> callback(final int requestCode
            , final Object... args) {
        return new ResultCallback<T>() {
            @Override
            public void onError(Throwable throwable) {
                PresenterView view = viewRef.get();
                if (view == null) return;
                view.onResultWithArgs(requestCode, 2
                        , new Result<T>(throwable), args);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(Result<T> t) {
                PresenterView view = viewRef.get();

                if (view == null) return;
                if (t.isSuccessful()) {
                    view.onResultWithArgs(requestCode, 0, t, args);
                } else {
                    // Here every failed result is reported as 1, including code -1, unlike
                    // callback(int).
                    view.onResultWithArgs(requestCode, 1, t, args);
                }
            }
        };
    }

    /**
     * Returns null once the view is gone; otherwise each call uses up a fresh id from
     * nextRequestId, passed in as showLoading.
     */
    protected <T> ObservableTransformer<T, T> lifecycle() {
        PresenterView view = viewRef.get();
        if (view == null) {
            return null;
        }
        return view.createTransformer(view.nextRequestId(), this);
    }

    /**
     * onSuccess receives both successful and failed Results; the status code is decided from
     * isSuccessful and getCode.
     */
    public interface ResultCallback<T> {

        void onError(Throwable throwable);

        void onComplete();

        void onSuccess(Result<T> t);
    }

}
