/*
 * Builds candidate autoconfig URLs from a host and a login's domain, and fetches the autoconfig
 * reply from one of them. getAutoConfigHost emits two URL variants. getAutoConfigParameters builds
 * a Retrofit client for a chosen URL on the shared OkHttpClient and queries it with the login and
 * password.
 */
package com.bravenix.mail.auth.model.gateway.autoconfig;

import android.net.Uri;

import com.bravenix.mail.auth.model.entity.autoconfig.AutoConfigResponse;
import com.bravenix.mail.auth.model.net.AutoConfigService;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AutoConfigGateway implements IAutoConfigGateway {
    /**
     * Matches the value Uri.getPort() returns when the URL has no explicit port.
     */
    private static final int INVALID_PORT = -1;
    private OkHttpClient okHttpClient;

    public AutoConfigGateway(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    @Override
    public Observable<AutoConfigResponse> getAutoConfigParameters(String host, String login, String password) {
        // fromCallable builds the client only on subscription, so an exception from Retrofit's
        // builder, such as a malformed base URL, reaches the subscriber as onError.
        return Single.fromCallable(() -> getAutoConfigService(host))
                .flatMapObservable(autoConfigService -> autoConfigService.getAutoConfigParameters(login, password));
    }

    private AutoConfigService getAutoConfigService(String host) {
        // A new Retrofit instance is built for each host, but all of them share the injected
        // OkHttpClient.
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(host)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        AutoConfigService service = retrofit.create(AutoConfigService.class);
        return service;
    }

    @Override
    public Observable<String> getAutoConfigHostByLogin(String login) {
        return getAutoConfigHost("https://autoconfig:444", login);
    }

    @Override
    public Observable<String> getAutoConfigHost(String fullHost, String login) {
        // Without '@' there is no domain to extract, so the failure goes out as an Observable
        // error, not a thrown exception.
        if (!login.contains("@")) {
            return Observable.error(new IllegalArgumentException("Didn't find the symbol @."));
        }

        // A scheme is prepended so that Uri.parse recognises the host. Without one, getHost()
        // would return null.
        if (!fullHost.startsWith("http://") && !fullHost.startsWith("https://")) {
            fullHost = "https://" + fullHost;
        }

        Uri urlUri = Uri.parse(fullHost);
        String host = urlUri.getHost();
        int port = urlUri.getPort();
        // Takes everything after the first '@' in the login.
        String email = login.substring(login.indexOf("@") + 1, login.length());

        String protocol = "https://";
        String stringPort = port != INVALID_PORT ? ":" + port : "";

        String impHost1 = String.format("%s%s.%s%s", protocol, host, email, stringPort);
        String impHost2 = String.format("%s%s-%s%s", protocol, host, email, stringPort);

        return Observable.fromArray(impHost1, impHost2);
    }
}
