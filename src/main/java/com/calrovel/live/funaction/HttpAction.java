/*
 * Holds one shared OkHttp client and posts uid, token and type as a form. postAction resolves the
 * address, enqueues the request and parses the answer's JSON envelope. Every outcome goes through
 * the main-thread handler, so callbacks run on the main thread and may touch views. A bad address,
 * a network error, a body that is not a JSON object and a non-success code all end in onFailure;
 * only a success code ends in onSuccess.
 */
package com.calrovel.live.funaction;

import android.os.Handler;
import android.os.Looper;

import com.calrovel.live.http.HttpBusinessCallback;
import com.galmeto.base.bean.common.CommonParseModel;
import com.galmeto.base.env.EnvironmentConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests sent outside the view models. postAction posts a form to an address of the app's
 * server (a path is taken relative to EnvironmentConfig's host) and hands the envelope's outcome
 * to the callback on the main thread.
 */
public final class HttpAction {
    private static final HttpAction INSTANCE = new HttpAction();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private HttpAction() {
    }

    public static HttpAction getInstance() {
        return INSTANCE;
    }

    /** Posts uid, token and type (what the action is, e.g. "gbcz") to url. */
    public void postAction(String url, String uid, String token, String type, HttpBusinessCallback callback) {
        HttpUrl address = resolve(url);
        if (address == null) {
            // No request is made, but the failure is still posted, so the callback never runs
            // inside postAction itself.
            deliverFailure(callback, -1, "地址无效");
            return;
        }
        // Null values are sent as empty fields rather than left out.
        FormBody form = new FormBody.Builder()
                .add("uid", uid == null ? "" : uid)
                .add("token", token == null ? "" : token)
                .add("type", type == null ? "" : type)
                .build();
        client.newCall(new Request.Builder().url(address).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, -1, "网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed once read, on every path, including the early return below.
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    JsonObject envelope;
                    try {
                        // Text that is not a JSON object, including empty text, falls into the
                        // catch below and is reported with the HTTP status code.
                        envelope = new JsonParser().parse(text).getAsJsonObject();
                    } catch (RuntimeException notJson) {
                        deliverFailure(callback, response.code(), "数据错误");
                        return;
                    }
                    // A body without a code field is judged by the HTTP status instead.
                    int code = envelope.has("code") ? envelope.get("code").getAsInt() : response.code();
                    String msg = envelope.has("msg") && !envelope.get("msg").isJsonNull() ? envelope.get("msg").getAsString() : "";
                    if (code == CommonParseModel.SUCCESS) {
                        JsonElement data = envelope.get("data");
                        // A string value is passed without its quotes and a number as its digits.
                        // An object or array is passed as its JSON text, and null or a missing
                        // data field as empty text.
                        String dataText = data == null || data.isJsonNull() ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                        mainThread.post(() -> {
                            if (callback != null) {
                                callback.onSuccess(dataText);
                            }
                        });
                    } else {
                        deliverFailure(callback, code, msg);
                    }
                }
            }
        });
    }

    private static HttpUrl resolve(String url) {
        if (url == null) {
            return null;
        }
        // A string with a scheme parses as a full address and is used as is; a bare path does not
        // parse and is resolved against the host.
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return absolute;
        }
        String host = EnvironmentConfig.getHost();
        HttpUrl base = HttpUrl.parse(host.endsWith("/") ? host : host + "/");
        // The host gets a trailing slash and the path loses its leading one, so a path such as
        // /gift/list lands under the host's path instead of replacing it from the root.
        return base == null ? null : base.resolve(url.startsWith("/") ? url.substring(1) : url);
    }

    private void deliverFailure(HttpBusinessCallback callback, int code, String message) {
        mainThread.post(() -> {
            if (callback != null) {
                callback.onFailure(code, message);
            }
        });
    }
}
