/*
 * Assembles the HTTP stack in dependency order: an 8 MiB disk cache, an OkHttpClient using it, a
 * Retrofit NetService using that client and the given Gson, and a RepositoryManager wrapping the
 * service. Each method builds a new object per call, and the module keeps no instance.
 */
package app.di2;

import android.app.Application;

import com.google.gson.Gson;
import com.zd.repository.RepositoryManager;
import com.zd.repository.net.NetService;
import com.zd.repository.net.gson.CustomGsonConverterFactory;

import io.reactivex.schedulers.Schedulers;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class NetworkModule {
    public NetworkModule() {
    }

    public NetService provideNetService(OkHttpClient okHttpClient, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL can be overridden with the yuyi.baseUrl system property; Retrofit rejects a
        // base URL whose path does not end in a slash.
        builder.baseUrl(System.getProperty("yuyi.baseUrl", "https://api3.service.example/apiv3/"));
        builder.addConverterFactory(CustomGsonConverterFactory.create(gson));
        // Calls returned as RxJava 2 types are subscribed on the io scheduler, so callers run them
        // off the main thread without adding subscribeOn.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        builder.client(okHttpClient);
        return builder.build().create(NetService.class);
    }

    public OkHttpClient provideOkHttpClient(Cache cache) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // request and response bodies may carry credentials and patient data
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        Dispatcher dispatcher = new Dispatcher();
        // At most 80 requests run at once, and at most 20 against any one host; further calls wait
        // in the dispatcher queue.
        dispatcher.setMaxRequests(80);
        dispatcher.setMaxRequestsPerHost(20);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dispatcher(dispatcher);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.cache(cache);
        builder.addInterceptor(loggingInterceptor);
        builder.addNetworkInterceptor(chain -> chain.proceed(chain.request()));
        return builder.build();
    }

    public Cache provideOkHttpCache(Application application) {
        String pathName = application.getApplicationContext().getCacheDir().getAbsolutePath();
        // 8 * 1024 * 1024 = 8,388,608 bytes, stored in an OkHttpCache directory under the app
        // cache directory.
        Cache cache = new Cache(new File(pathName, "OkHttpCache"), 8 * 1024 * 1024);
        return cache;
    }

    public RepositoryManager provideRepositoryManager(NetService netService) {
        return new RepositoryManager(netService);
    }
}
