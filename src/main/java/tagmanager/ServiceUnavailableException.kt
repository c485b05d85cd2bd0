package tagmanager

import java.io.IOException

/**
 * The server answered 503: the resource may be there again later.
 */
class ServiceUnavailableException(message: String) : IOException(message)
