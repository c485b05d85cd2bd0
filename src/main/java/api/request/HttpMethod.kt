package api.request

/**
 * HTTP methods a request can be sent with; the name is the method text.
 */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
