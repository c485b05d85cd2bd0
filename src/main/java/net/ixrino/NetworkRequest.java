package net.ixrino;

import java.util.List;
import java.util.Map;

/** A request for the network client: where, how, which headers and what body to send. */
public final class NetworkRequest {
	public final String url;
	public final String method;
	/** Header names with all their values, in order. */
	public final Map<String, List<String>> headers;
	/** The body to send, or {@code null} for none. */
	public final byte[] body;

	public NetworkRequest(String url, String method, Map<String, List<String>> headers, byte[] body) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
	}
}
