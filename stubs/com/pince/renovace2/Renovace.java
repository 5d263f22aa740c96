// Stand-in for the pince "renovace2" request framework (no registry serves it): builds Retrofit
// clients of a service interface. The base URL is read at each call, so a changed host takes effect
// at once; @RenovaceThread(observeThread = MAIN) moves the answer to the main thread.
package com.pince.renovace2;

import com.pince.renovace2.thread.RenovaceThread;
import com.pince.renovace2.thread.ThreadStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Renovace {
    private static volatile Callable<String> baseUrl = () -> "http://127.0.0.1:8080/";
    private static final Map<String, Object> clients = new ConcurrentHashMap<>();

    private Renovace() {
    }

    /** Names where the base URL comes from; read anew for every request. */
    public static void init(Callable<String> baseUrlSource) {
        baseUrl = baseUrlSource;
    }

    @SuppressWarnings("unchecked")
    public static <S> S create(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(clients, args);
            Object result;
            try {
                result = method.invoke(client(service), args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return result instanceof Observable ? onThreads((Observable<?>) result, method) : result;
        });
    }

    private static Observable<?> onThreads(Observable<?> observable, Method method) {
        Observable<?> off = observable.subscribeOn(Schedulers.io());
        RenovaceThread thread = method.getAnnotation(RenovaceThread.class);
        return thread != null && thread.observeThread() == ThreadStrategy.MAIN ? off.observeOn(AndroidSchedulers.mainThread()) : off;
    }

    private static Object client(Class<?> service) throws Exception {
        String url = baseUrl.call();
        if (!url.endsWith("/")) url += "/";
        String base = url;
        return clients.computeIfAbsent(service.getName() + "@" + base, key -> new Retrofit.Builder().baseUrl(base)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(service));
    }
}
