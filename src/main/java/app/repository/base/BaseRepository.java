/*
 * Shared plumbing for repositories: holds the NetService taken from the RepositoryManager at
 * construction, builds request signatures and multipart bodies, and wraps Rx streams. A subclass
 * builds a signed request, composes applySchedulers with a caller-supplied transformer, and
 * subscribes with toObserver, which forwards every event to a ResultCallback. applySchedulers runs
 * the request on an io thread, turns any upstream error into a Result holding the throwable, and
 * delivers on the main thread.
 */
package app.repository.base;

import com.zd.repository.RepositoryManager;
import com.zd.repository.net.NetService;
import com.zd.repository.net.Result;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import com.google.gson.Gson;

public class BaseRepository {
    protected NetService netService;
    protected RepositoryManager repositoryManager;
    /**
     * Set once in the constructor and not read anywhere in this class.
     */
    protected Gson view;

    public BaseRepository(RepositoryManager repositoryManager, Gson view) {
        this.repositoryManager = repositoryManager;
        this.view = view;
        // Read once here; subclasses use this stored reference for every request.
        this.netService = repositoryManager.getNetService();
    }

    /**
     * The disposable in onSubscribe is ignored, so a subscription made through this observer
     * cannot be disposed through it.
     */
    protected <T> Observer<Result<T>> toObserver(final BasePresenter.ResultCallback<T> callback) {
        return new
                Observer<Result<T>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Result<T> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                };
    }

    /**
     * The error handler sits before compose(applyer), so the applyer sees a network error as an
     * ordinary Result. Errors raised by the applyer itself still reach onError, and the final
     * observeOn moves delivery to the main thread.
     */
    protected <T> ObservableTransformer<Result<T>, Result<T>> applySchedulers(ObservableTransformer<Result<T>, Result<T>> applyer) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .onErrorResumeNext((Function<Throwable, ObservableSource<Result<T>>>) throwable -> Observable.just(new Result<T>(throwable))//统一对网络错误进行处理
                        .observeOn(AndroidSchedulers.mainThread()))
                .compose(applyer)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static class RequestParams {
        private HashMap<String, String> params = new HashMap<String, String>();

        public RequestParams add(String key, String value) {
            // A repeated key replaces the earlier value, so only the last one is signed.
            this.params.put(key, value);
            return this;
        }

        public RequestParams addInt(String key, int value) {
            // The int becomes its decimal string, so -5 is stored as "-5".
            this.params.put(key, value + "");
            return this;
        }

        public RequestParams addLong(String key, long value) {
            this.params.put(key, value + "");
            return this;
        }

        public RequestParams addAll(HashMap<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        // Keys in sorted order, each followed by its value, as the text to sign
        public String toSignString() {
            Set<String> keySet = params.keySet();
            List<String> keyList = new ArrayList<String>();
            keyList.addAll(keySet);
            // Ordering follows String.compareTo, so upper-case letters come before lower-case
            // ones, and "consult_id" sorts before "duration".
            Collections.sort(keyList, String::compareTo);
            StringBuilder buff = new StringBuilder();
            for (String k : keyList) {
                // Keys and values are joined with no separators, and a null value is appended as
                // the text "null".
                buff.append(k).append(params.get(k));
            }
            return buff.toString();
        }

        public static RequestBody textBody(int ss) {
            // Sends the int as its decimal string in a text/plain body.
            return RequestBody.create(MediaType.parse("text/plain"), ss + "");
        }

        public static Map<String, RequestBody> fileParts(String mimeType, String fieldName, List<String> filePaths) {
            Map<String, RequestBody> fileParts = new HashMap<String, RequestBody>();
            for (String path : filePaths) {
                File file = new File(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
                // For fieldName "img" and a file named a.jpg, the key becomes img[]";
                // filename="a.jpg. Two paths with the same file name give the same key, so the
                // later one replaces the earlier; an empty list gives an empty map.
                fileParts.put(String.format("%s[]\"; filename=\"%s", fieldName, file.getName()), fileBody);
            }
            return fileParts;
        }
    }

}
