// Stand-in for OkGo 3.x (com.lzy.okgo.request.base.Request): params, headers, tag and execution over OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected R self() {
        return (R) this;
    }

    /** isReplace defaults to true; false adds another value under the same key. A null value drops the key. */
    public R params(String key, String value, boolean... isReplace) {
        boolean replace = isReplace.length == 0 || isReplace[0];
        // OkGo's HttpParams ignores a null value and keeps what the key holds; here a replacing
        // call removes the key, while isReplace false leaves it unchanged.
        if (value == null) {
            if (replace) urlParams.remove(key);
            return self();
        }
        List<String> values = urlParams.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue(), isReplace);
            }
        }
        return self();
    }

    public R headers(String key, String value) {
        // OkGo's HttpHeaders ignores a null value, so an earlier header stays; here it is removed.
        if (value == null) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
        return self();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** The OkHttp request this one stands for, built after onStart. */
    protected abstract okhttp3.Request generateRequest();

    protected okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    /**
     * onStart runs on the main thread, then the request is built and sent by the configured client;
     * convertResponse runs on OkHttp's thread; onSuccess or onError, then onFinish, run on the main thread.
     */
    public void execute(final Callback<T> callback) {
        // Called on the main thread, onStart runs before execute returns; OkGo posts it to the
        // main handler even then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> start(callback));
        }
    }

    private void start(final Callback<T> callback) {
        Call call;
        try {
            callback.onStart(this);
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (Throwable e) {
            deliver(callback, new Response<T>(null, e));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled through cancelTag/cancelAll reports nothing.
                if (call.isCanceled()) return;
                // Reported at once with no retry; OkGo first retries a socket timeout up to its
                // retry count.
                deliver(callback, new Response<T>(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        throw new IOException("HTTP " + code + " " + response.message());
                    }
                    result = new Response<>(callback.convertResponse(response), null);
                } catch (Throwable e) {
                    // A call cancelled while its body was read fails on the closed socket: nothing is reported.
                    if (call.isCanceled() && (e instanceof IOException || e.getCause() instanceof IOException)) return;
                    result = new Response<>(null, e);
                } finally {
                    response.close();
                }
                deliver(callback, result);
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }
}
