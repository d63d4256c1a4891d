/*
 * Holds everything HttpUtils needs to send one request. The URL, method and encoding are fixed
 * when the object is built. Headers, form pairs, a string body and basic-auth credentials are
 * optional and set afterwards. Each optional field stays null until its setter is called, so code
 * reading these getters must allow for null. The tests build one from the three fixed values and
 * add pairs, a body or credentials before passing it to sendRequest.
 */
package cl.valrazo.network;

import android.util.Xml;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>
 * Atributos de una solicitud de {@link HttpUtils}: URL, tipo, codificación,
 * cabeceras, parámetros, entidad y credenciales.
 * 
 */
public class HttpUtilsParameters {

	private final String url;
	private final HttpUtils.RequestType requestType;
	private final Xml.Encoding encoding;
	private List<Header> headers;
	private List<BasicNameValuePair> nameValuePairs;
	private StringEntity stringEntity;
	private String[] credentials;

	public HttpUtilsParameters(String url, HttpUtils.RequestType requestType,
			Xml.Encoding encoding) {
		this.url = url;
		this.requestType = requestType;
		this.encoding = encoding;
	}

	public String getUrl() {
		return url;
	}

	public HttpUtils.RequestType getRequestType() {
		return requestType;
	}

	/**
	 * @return nombre del juego de caracteres, por ejemplo "UTF-8" para
	 *         {@link Xml.Encoding#UTF_8}
	 */
	public String getEncoding() {
		// Turns the enum constant's name into a charset name by replacing underscores with
		// hyphens, so UTF_8 becomes UTF-8. A null encoding makes this line throw
		// NullPointerException.
		return encoding.name().replace('_', '-');
	}

	public List<Header> getHeaders() {
		return headers;
	}

	public void setHeaders(List<Header> headers) {
		this.headers = headers;
	}

	public List<BasicNameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

	public void setNameValuePairs(List<BasicNameValuePair> nameValuePairs) {
		this.nameValuePairs = nameValuePairs;
	}

	public StringEntity getStringEntity() {
		return stringEntity;
	}

	public void setStringEntity(StringEntity stringEntity) {
		this.stringEntity = stringEntity;
	}

	/**
	 * @return usuario en la posición 0 y contraseña en la 1, o null
	 */
	public String[] getCredentials() {
		return credentials;
	}

	public void setCredentials(String[] credentials) {
		this.credentials = credentials;
	}
}
