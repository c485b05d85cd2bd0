package com.bumptech.glide

import net.ixrino.NetworkRequest
import net.ixrino.NetworkResponse
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** The OkHttp request for this request: same url, method, headers and body. */
fun NetworkRequest.toHttpRequest(): Request {
    val builder = Request.Builder().url(url)
    val headerBuilder = Headers.Builder()
    for ((name, values) in headers) {
        for (value in values) {
            headerBuilder.add(name, value)
        }
    }
    builder.headers(headerBuilder.build())
    builder.method(method, body?.toRequestBody())
    return builder.build()
}

/** This OkHttp response as a network response; its body still reads from the open connection. */
fun Response.toNetworkResponse(): NetworkResponse {
    val headerMap = LinkedHashMap<String, List<String>>()
    for (name in headers.names()) {
        headerMap[name] = headers.values(name)
    }
    return NetworkResponse(
        code,
        sentRequestAtMillis,
        receivedResponseAtMillis,
        headerMap,
        body?.source()
    )
}
