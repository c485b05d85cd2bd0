package io.prilazo.lib.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

open class OkHttpEngine(private val client: OkHttpClient, private val config: HttpEngineConfig) :
    HttpEngine {

    // Each call runs on a copy of the client that uses the request's own timeouts
    override fun call(request: HttpRequest): HttpCall {
        // newBuilder shares the original client's connection pool, so per-request timeouts open no
        // extra connections. In OkHttp a timeout of 0 means none.
        val call = client.newBuilder()
            .connectTimeout(request.getHttpOpenTimeout().toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(request.getHttpReadTimeout().toLong(), TimeUnit.MILLISECONDS)
            .build()
            .newCall(OkHttpUtils.toOkhttpRequest(request))
        return OkHttpCall(call)
    }

    override fun isUsingProxy(): Boolean {
        return config.getProxy() != null
    }
}
