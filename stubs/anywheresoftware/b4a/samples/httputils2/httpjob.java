// Replacement for HttpUtils2's HttpJob: a GET request with URL-encoded query parameters and
// headers. Success means a 2xx status; else ErrorMessage is the error body, or the status text
// when the body is empty.
package anywheresoftware.b4a.samples.httputils2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;

/**
 * Only GET through Download2 is imitated; HttpJob's Download, PostString, PostBytes, GetBitmap and
 * GetInputStream are absent.
 */
public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	BA _ba;
	private String url;
	private String response = "";
	private final HttpRequest request = new HttpRequest();

	public static class HttpRequest {
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}
	}

	public String _initialize(BA _ba, String _name, Object _target) {
		this._ba = _ba;
		this._jobname = _name;
		this._target = _target;
		return "";
	}

	public String _preparedownload2(String _link, String[] _parameters) throws Exception {
		StringBuilder sb = new StringBuilder(_link);
		for (int i = 0; i < _parameters.length; i += 2)
			sb.append(i == 0 ? "?" : "&").append(URLEncoder.encode(_parameters[i], "UTF-8")).append("=")
					.append(URLEncoder.encode(_parameters[i + 1], "UTF-8"));
		url = sb.toString();
		return "";
	}

	public String _download2(String _link, String[] _parameters) throws Exception {
		_preparedownload2(_link, _parameters);
		return _submitjob();
	}

	public HttpRequest _getrequest() {
		return request;
	}

	public String _submitjob() throws Exception {
		return httputils2service._submitjob(this);
	}

	public String _getstring() {
		return response;
	}

	/** Frees the response that the job holds. */
	public String _release() {
		// Only drops the held string; HttpUtils2's Release deletes the job's temporary response
		// file.
		response = "";
		return "";
	}

	void execute() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(30000);
			c.setReadTimeout(30000);
			for (java.util.Map.Entry<String, String> h : request.headers.entrySet())
				c.setRequestProperty(h.getKey(), h.getValue());
			int code = c.getResponseCode();
			String body = read(code >= 400 ? c.getErrorStream() : c.getInputStream());
			_success = code >= 200 && code < 300;
			if (_success)
				response = body;
			else
				_errormessage = body.length() > 0 ? body : c.getResponseMessage();
			c.disconnect();
		} catch (Exception e) {
			_success = false;
			_errormessage = e.toString();
		}
	}

	private static String read(InputStream in) throws java.io.IOException {
		if (in == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
