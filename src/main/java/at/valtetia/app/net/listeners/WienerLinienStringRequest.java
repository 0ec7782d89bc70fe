package at.valtetia.app.net.listeners;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.Charset;

/**
 * A GET of the Wiener Linien realtime API, whose JSON answers are read as UTF-8 whatever their
 * headers say.
 */
public class WienerLinienStringRequest extends StringRequest {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public WienerLinienStringRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Cache headers are still parsed from the response; only the charset is fixed.
		return Response.success(new String(response.data, Charset.forName("UTF-8")),
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
