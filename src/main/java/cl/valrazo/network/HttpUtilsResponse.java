/*
 * Carries what one HttpUtils request returned: the status code and reason phrase, the raw headers,
 * the parsed cookies and the body stream. Every field is filled only through a setter, so any
 * field never set stays null, or 0 for the status code. The tests show a 204 answer whose content
 * is left null.
 */
package cl.valrazo.network;

import java.io.InputStream;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

/**
 * <p>
 * Datos de la respuesta a una solicitud de {@link HttpUtils}. El contenido
 * queda abierto para quien lo lea.
 * 
 */
public class HttpUtilsResponse {

	private int statusCode;
	private String statusMessage;
	private Header[] headers;
	private List<Cookie> cookies;
	private InputStream content;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public Header[] getHeaders() {
		return headers;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public List<Cookie> getCookies() {
		return cookies;
	}

	public void setCookies(List<Cookie> cookies) {
		this.cookies = cookies;
	}

	/**
	 * Whoever reads this stream must close it; DataManager.read does so by closing the reader it
	 * wraps around the stream.
	 */
	public InputStream getContent() {
		return content;
	}

	public void setContent(InputStream content) {
		this.content = content;
	}
}
