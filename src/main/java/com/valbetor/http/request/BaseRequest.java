package com.valbetor.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.CallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.model.HttpHeaders;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shared part of the requests: params, headers, sending on OkHttp and handing results to the
 * main thread. A disposed request calls nothing more.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    private static final Gson GSON = new Gson();
    private static Handler mainHandler;

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return self();
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.putAll(httpHeaders);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** URL, method and body of the request; the headers are added to it. */
    protected abstract Request.Builder newRequest();

    public <T> Disposable execute(final HttpResponseListener<T> listener) {
        final Type type = resultType(listener.getClass(), HttpResponseListener.class);
        return send(new Receiver() {
            @Override
            public void onResponse(Disposable d, ResponseBody body) throws Exception {
                final T data = convert(body.string(), type);
                runOnMain(d, () -> listener.onSuccess(EasyHttp.getContext(), data));
            }

            @Override
            public void onFailure(Disposable d, ApiException e) {
                runOnMain(d, () -> listener.onError(e));
            }
        });
    }

    public <T> Disposable execute(final CallBack<T> callBack) {
        final Type type = resultType(callBack.getClass(), CallBack.class);
        callBack.onStart();
        return send(new Receiver() {
            @Override
            public void onResponse(Disposable d, ResponseBody body) throws Exception {
                final T data = convert(body.string(), type);
                callBack.onDo(data);
                runOnMain(d, () -> {
                    callBack.onSuccess(data);
                    callBack.onCompleted();
                });
            }

            @Override
            public void onFailure(Disposable d, ApiException e) {
                runOnMain(d, () -> callBack.onError(e));
            }
        });
    }

    /** What a request does with its response, on OkHttp's thread. */
    interface Receiver {
        void onResponse(Disposable d, ResponseBody body) throws Exception;

        void onFailure(Disposable d, ApiException e);
    }

    Disposable send(final Receiver receiver) {
        final Call call;
        try {
            Request.Builder builder = newRequest();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            call = EasyHttp.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            // A malformed URL fails like a request that could not be sent.
            Disposable d = Disposables.empty();
            receiver.onFailure(d, ApiException.handleException(new IOException(e.getMessage(), e)));
            return d;
        }
        final Disposable d = Disposables.fromAction(call::cancel);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                receiver.onFailure(d, ApiException.handleException(e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw ApiException.httpError(response.code(), response.message());
                    }
                    receiver.onResponse(d, body);
                } catch (Exception e) {
                    receiver.onFailure(d, ApiException.handleException(e));
                }
            }
        });
        return d;
    }

    static void runOnMain(final Disposable d, final Runnable task) {
        synchronized (BaseRequest.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(() -> {
            if (d == null || !d.isDisposed()) {
                task.run();
            }
        });
    }

    /**
     * String gets the body as it is. Any other type reads the envelope
     * {"code", "message", "result"}: a non-zero code throws, otherwise "result" becomes T.
     */
    @SuppressWarnings("unchecked")
    static <T> T convert(String body, Type type) throws ApiException {
        if (type == String.class) {
            return (T) body;
        }
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        JsonElement code = json.get("code");
        if (code != null && !code.isJsonNull() && code.getAsInt() != 0) {
            JsonElement message = json.get("message");
            throw new ApiException(code.getAsInt(), message == null || message.isJsonNull() ? "" : message.getAsString());
        }
        return GSON.fromJson(json.get("result"), type);
    }

    /** The type argument that the callback's class gives to base's T; String when none is given. */
    static Type resultType(Class<?> cls, Class<?> base) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = cls;
        while (c != null && c != base) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                c = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = c.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    bound.put(vars[i], arg instanceof TypeVariable && bound.containsKey(arg) ? bound.get(arg) : arg);
                }
            } else {
                c = (Class<?>) sup;
            }
        }
        Type t = c == null ? null : bound.get(base.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? String.class : t;
    }
}
