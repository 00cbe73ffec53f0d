/*
 * Interface a presenter's view implements: it receives request outcomes with a 0, 1 or 2 status
 * code, hands out request ids, and builds the transformer wrapped around each request.
 */
package app.repository.base;

import com.zd.repository.net.Result;

import io.reactivex.ObservableTransformer;

public interface PresenterView {
    // code: 0 success, 1 failure, 2 error
    <T> void onResult(final int requestCode, final int code, final Result<T> result);

    /**
     * 增加了额外标志的回调
     */
    <T> void onResultWithArgs(final int requestCode, final int code, final Result<T> result
            , Object... args);

    int nextRequestId();

    <T> ObservableTransformer<T, T> createTransformer(Integer showLoading, BasePresenter presenter);
}
