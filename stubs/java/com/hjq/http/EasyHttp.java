// Stand-in for EasyHttp: sends an Api object's fields to EasyConfig's server with OkHttp, reads the
// {"code","message","data"} envelope and calls the listener on the main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EasyHttp {
    private static final Gson GSON = new Gson();
    private final LifecycleOwner mOwner;
    private final boolean mPost;
    private IRequestApi mApi;

    private EasyHttp(LifecycleOwner owner, boolean post) {
        mOwner = owner;
        mPost = post;
    }

    public static EasyHttp get(LifecycleOwner owner) {
        return new EasyHttp(owner, false);
    }

    public static EasyHttp post(LifecycleOwner owner) {
        return new EasyHttp(owner, true);
    }

    public EasyHttp api(IRequestApi api) {
        mApi = api;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        String url = config.getServer() + mApi.getApi();
        // Gson leaves out null, static and transient fields: what remains are the request fields
        JsonObject fields = GSON.toJsonTree(mApi).getAsJsonObject();
        Request.Builder builder = new Request.Builder();
        if (!mPost) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) query.addQueryParameter(e.getKey(), text(e.getValue()));
            builder.url(query.build());
        } else if (mApi instanceof IRequestType && ((IRequestType) mApi).getBodyType() == BodyType.JSON) {
            builder.url(url).post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), fields.toString()));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) form.add(e.getKey(), text(e.getValue()));
            builder.url(url).post(form.build());
        }
        for (Map.Entry<String, String> e : config.getHeaders().entrySet()) builder.header(e.getKey(), e.getValue());

        OnHttpListener<Object> l = (OnHttpListener<Object>) listener;
        Type type = resultType(listener.getClass());
        Handler main = new Handler(Looper.getMainLooper());
        Call call = config.getClient().newCall(builder.build());
        l.onStart(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                main.post(() -> deliver(l, call, null, e));
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body = response.body().string();
                Object result = null;
                Exception error = null;
                try {
                    JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
                    // Success is fixed here as an envelope code of 200, and then the whole body is
                    // parsed into the listener's type. EasyHttp leaves both steps to the
                    // IRequestHandler set in its config.
                    if (envelope.get("code").getAsInt() != 200) error = new Exception(envelope.get("message").getAsString());
                    else result = GSON.fromJson(body, type);
                } catch (RuntimeException e) {
                    error = e;
                }
                Object r = result;
                Exception err = error;
                main.post(() -> deliver(l, call, r, err));
            }
        });
    }

    private void deliver(OnHttpListener<Object> l, Call call, Object result, Exception error) {
        // the screen that asked is gone: nobody to tell
        if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        if (error != null) l.onFail(error);
        else l.onSucceed(result);
        l.onEnd(call);
    }

    private static String text(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The type argument the listener's class gives OnHttpListener/HttpCallback, e.g. HttpData<X>. */
    private static Type resultType(Class<?> c) {
        List<Type> types = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
        types.add(0, c.getGenericSuperclass());
        for (Type t : types) {
            if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        return c.getSuperclass() == null ? Object.class : resultType(c.getSuperclass());
    }
}
