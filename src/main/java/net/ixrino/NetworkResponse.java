package net.ixrino;

import java.util.List;
import java.util.Map;

import okio.BufferedSource;

/**
 * A response from the network client. The body is read straight from the connection, so it can
 * only be read while the response is still open.
 */
public final class NetworkResponse {
	public final int code;
	public final long requestMillis;
	public final long responseMillis;
	/** Header names with all their values, in order. */
	public final Map<String, List<String>> headers;
	/** The body, or {@code null} when the response has none. */
	public final BufferedSource body;

	public NetworkResponse(int code, long requestMillis, long responseMillis, Map<String, List<String>> headers, BufferedSource body) {
		this.code = code;
		this.requestMillis = requestMillis;
		this.responseMillis = responseMillis;
		this.headers = headers;
		this.body = body;
	}
}
