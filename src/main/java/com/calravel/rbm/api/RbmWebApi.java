/*
 * Retrofit interface of the station backend, built over the shared Httpx client. create adds an
 * interceptor that, on every request, reads RbmApi.config.baseUrl and moves the request onto that
 * scheme, host, port and path prefix. It also adds Basic credentials when the supplier gives some.
 * Responses are parsed as JSON with Gson and returned as RxJava 2 Singles.
 */
package com.calravel.rbm.api;

import com.annimon.stream.function.Supplier;
import com.calravel.commons.connection.http.Httpx;
import com.calravel.rbm.Credentials;
import com.calravel.rbm.RbmApi;
import com.calravel.rbm.data.Station;

import java.util.List;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The station backend's web calls. Each call goes to RbmApi.config.baseUrl as it is at that moment.
 */
public interface RbmWebApi {

    /**
     * The result is wrapped in Response, so an HTTP error status still arrives as a value for the
     * caller to inspect. Each media type becomes its own media_type query parameter, as in
     * "?media_type=mp3&media_type=hls".
     */
    @GET("stations/{id}")
    Single<Response<Station>> getStation(@Path("id") int stationId, @Query("media_type") RbmApi.MediaType[] types);

    /**
     * Only the body is returned, so a non-success status ends the Single with an error.
     */
    @GET("station-groups/{id}/stations")
    Single<List<Station>> getStationGroup(@Path("id") int groupId, @Query("media_type") RbmApi.MediaType[] types);

    /**
     * @param credentialsSupplier asked on every call; when it gives credentials they are sent as HTTP Basic
     */
    static RbmWebApi create(Supplier<Credentials> credentialsSupplier) {
        OkHttpClient client = Httpx.client().newBuilder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Retrofit needs a base URL when it is built; the placeholder below is
                    // replaced here by the configured one.
                    HttpUrl base = HttpUrl.get(RbmApi.config.baseUrl);
                    // A base path "/api/" gives the prefix "/api", and the request path
                    // "/stations/5" becomes "/api/stations/5" on the configured host. A base with
                    // no path gives an empty prefix. The query string is kept because the builder
                    // starts from the request URL.
                    String prefix = base.encodedPath().endsWith("/")
                            ? base.encodedPath().substring(0, base.encodedPath().length() - 1)
                            : base.encodedPath();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(base.scheme())
                            .host(base.host())
                            .port(base.port())
                            .encodedPath(prefix + request.url().encodedPath())
                            .build();
                    Request.Builder builder = request.newBuilder().url(url);
                    // Credentials are fetched per request, so signing in or out takes effect on
                    // the next call; null sends no header.
                    Credentials creds = credentialsSupplier.get();
                    if (creds != null) {
                        builder.header("Authorization", okhttp3.Credentials.basic(creds.username, creds.password));
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RbmWebApi.class);
    }
}
