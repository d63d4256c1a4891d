package cl.valrazo.network;

import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * <p>
 * Clase encargada de realizar comunicación con servidores vía HTTP
 * 
 */
public class HttpUtils {

	/**
	 * Milliseconds. Used as the connect and read timeout of each new client, so a change applies
	 * to requests started afterwards.
	 */
	private int timeout = 15000;
	/**
	 * Instance state shared by every call on this object. getResponse sets it and each public
	 * method clears it after use.
	 */
	private List<Cookie> lastRequestCookies;

	/**
	 * Obtiene el valor actual del tiempo de espera para las respuestas de las
	 * solicitudes
	 * 
	 * @return tiempo de espera
	 */
	public int currentTimeout() {
		return timeout;
	}

	/**
	 * Cambia el tiempo de espera (en milisegundos) para las solicitudes.
	 * 
	 * @param time
	 */
	public void changeTimeout(int time) {
		timeout = time;
	}

	private HttpParams createTimeout() {
		HttpParams httpParameters = new BasicHttpParams();
		
		// The same value bounds the connection and each wait for data, so a server that accepts
		// the connection and then stalls ends the request too.
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
		HttpConnectionParams.setSoTimeout(httpParameters, timeout);
		return httpParameters;
	}

	private HttpResponse getResponse(String url)
			throws ClientProtocolException, IOException {

		// A new client is created for every call, so no cookies, credentials or connections carry
		// over from earlier requests.
		DefaultHttpClient httpclient = new DefaultHttpClient(createTimeout());
		HttpGet get = new HttpGet(url);

		lastRequestCookies = httpclient.getCookieStore().getCookies();

		return httpclient.execute(get);
	}

	private HttpResponse getResponse(HttpUtilsParameters httpUtilsParams)
			throws ClientProtocolException, IOException {

		HttpRequestBase httpRequest = null;
		HttpContext localContext = new BasicHttpContext();
		DefaultHttpClient httpclient = new DefaultHttpClient(createTimeout());
		String url = httpUtilsParams.getUrl();

		// Index 0 is the user name and index 1 the password, so the array needs at least two
		// elements. The scope matches any host on any port.
		if (httpUtilsParams.getCredentials() != null) {
			final UsernamePasswordCredentials creds = new UsernamePasswordCredentials(
					httpUtilsParams.getCredentials()[0],
					httpUtilsParams.getCredentials()[1]);
			httpclient.getCredentialsProvider().setCredentials(
					new AuthScope(AuthScope.ANY_HOST, -1), creds);
		}

		// POST, PUT and DELETE are built here. GET puts its parameters into the URL instead.
		if (!httpUtilsParams.getRequestType().equals(RequestType.GET)) {
			if (httpUtilsParams.getRequestType().equals(RequestType.POST)) {
				httpRequest = new HttpPost(url);
			} else if (httpUtilsParams.getRequestType().equals(RequestType.PUT)) {
				httpRequest = new HttpPut(url);
			} else if (httpUtilsParams.getRequestType().equals(
					RequestType.DELETE)) {
				// HttpDelete does not enclose an entity, so the body step below skips DELETE even
				// when parameters are given.
				httpRequest = new HttpDelete(url);
			}
			// Solo las solicitudes que admiten cuerpo reciben la entidad
			if (httpRequest instanceof HttpEntityEnclosingRequestBase) {
				// Form pairs take precedence over the string entity, and with both null the body
				// is set to null. The pairs are encoded in getEncoding(), as in the GET branch.
				if (httpUtilsParams.getNameValuePairs() != null) {
					((HttpEntityEnclosingRequestBase) httpRequest).setEntity(new UrlEncodedFormEntity(
							httpUtilsParams.getNameValuePairs(), httpUtilsParams.getEncoding()));
				} else {
					((HttpEntityEnclosingRequestBase) httpRequest).setEntity(httpUtilsParams
							.getStringEntity());
				}
			}
		} else {

			// The query follows a '?'. For example, "q" with pairs a=1 and b=2 becomes
			// "q?a=1&b=2". Without pairs the URL is sent ending in '?'.
			if (!url.endsWith("?")) {
				url += "?";
			}

			if (httpUtilsParams.getNameValuePairs() != null) {
				url += URLEncodedUtils.format(
						httpUtilsParams.getNameValuePairs(), httpUtilsParams
								.getEncoding());
			}

			httpRequest = new HttpGet(url);
		}

		// Headers are appended with addHeader rather than set, so repeated names are all sent.
		List<Header> headers = httpUtilsParams.getHeaders();

		if (httpRequest != null && headers != null) {

			for (Header header : headers) {
				httpRequest.addHeader(header);
			}
		}

		lastRequestCookies = httpclient.getCookieStore().getCookies();

		// The context is created for this call and not kept, so nothing from this exchange is
		// reused.
		return httpclient.execute(httpRequest, localContext);
	}

	/**
	 * Envía una solicitud a un servidor solo para saber su su URL se encuentra
	 * disponible para respuestas. Utilice este método cuando no requiera los
	 * datos de la respuesta, o para chequear si el servidor cumple
	 * requerimientos para poder enviarle una solicitud.
	 * 
	 * @param url
	 *            : Dirección URL que desea chequear.
	 * @return {@link Boolean} dependiendo del resultado de la solicitud,
	 *         devuelve true solo para el código 200
	 */
	public Boolean checkRequest(String url) {
		// Returns true only for status 200. Any other status, including other 2xx codes, or any
		// exception gives false. Exceptions are logged and never thrown.
		try {
			HttpResponse response = getResponse(url);
			int statusCode = response.getStatusLine().getStatusCode();
			// A check does not return cookies, so the field is cleared here.
			lastRequestCookies = null;
			if (statusCode == HttpStatus.SC_OK) {
				Log.i(HttpUtils.class.getSimpleName(),
						ErrorCodes.RESPONSE_ERROR + " Response Code: "
								+ statusCode);
				return true;
			}
		} catch (ConnectTimeoutException e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.TIMEOUT
					.toString(), e);
		} catch (Exception e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.REQUEST_ERROR
					.toString(), e);
		}
		return false;
	}

	/**
	 * Envía una solicitud a un servidor solo para saber su su URL se encuentra
	 * disponible para respuestas. Utilice este método cuando no requiera los
	 * datos de la respuesta, o para chequear si el servidor cumple
	 * requerimientos para poder enviarle una solicitud.
	 * 
	 * @param httpUtilsParams
	 *            Los atributos que desea enviar en la solicitud
	 * @return {@link Boolean} dependiendo del resultado de la solicitud,
	 *         devuelve true solo para el código 200
	 */
	public Boolean checkRequest(HttpUtilsParameters httpUtilsParams) {

		// Same rules as checkRequest(String): only 200 gives true, and exceptions become false.
		try {
			HttpResponse response = getResponse(httpUtilsParams);
			int statusCode = response.getStatusLine().getStatusCode();
			lastRequestCookies = null;
			if (statusCode == HttpStatus.SC_OK) {
				Log.i(HttpUtils.class.getSimpleName(),
						ErrorCodes.RESPONSE_ERROR + " Response Code: "
								+ statusCode);
				return true;
			}
		} catch (ConnectTimeoutException e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.TIMEOUT
					.toString(), e);
		} catch (Exception e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.REQUEST_ERROR
					.toString(), e);
		}
		return false;
	}

	/**
	 * Envía una solicitud al servidor y devuelve los datos de la respuesta.
	 * 
	 * @param url
	 *            : Dirección URL
	 * @return {@link HttpUtilsResponse} de la solicitud, es null en caso de que
	 *         genere alguna excepción
	 */
	public HttpUtilsResponse sendRequest(String url) {

		// Created before the try but discarded on failure. The caller gets null only when an
		// exception occurs.
		HttpUtilsResponse httpUtilsResponse = new HttpUtilsResponse();

		// Every status is returned, not just 200. A non-200 status is only logged.
		try {
			HttpResponse response = getResponse(url);
			Header[] headers = response.getAllHeaders();
			httpUtilsResponse.setHeaders(headers);
			int statusCode = response.getStatusLine().getStatusCode();
			httpUtilsResponse.setStatusCode(statusCode);
			// The cookies are attached to the response before the field is cleared for the next
			// call.
			httpUtilsResponse.setCookies(lastRequestCookies);
			lastRequestCookies = null;
			if (statusCode != HttpStatus.SC_OK) {
				Log.i(HttpUtils.class.getSimpleName(),
						"Error on request, Response Code: " + statusCode);
			}
			httpUtilsResponse.setStatusMessage(response.getStatusLine()
					.getReasonPhrase());
			// The content is handed over as the entity's InputStream, left for the caller to read
			// and close. A response without an entity (a 204, say) has null content.
			httpUtilsResponse.setContent(response.getEntity() != null ? response
					.getEntity().getContent() : null);

			return httpUtilsResponse;
		} catch (ConnectTimeoutException e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.TIMEOUT
					.toString(), e);
		} catch (Exception e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.REQUEST_ERROR
					.toString(), e);
		}
		return null;
	}

	/**
	 * Envía una solicitud al servidor y devuelve los datos de la respuesta.
	 * 
	 * @param httpUtilsParams
	 *            con los atributos para la solicitud definidos
	 * @return {@link HttpUtilsResponse} de la solicitud, es null en caso de que
	 *         genere alguna excepción
	 */
	public HttpUtilsResponse sendRequest(HttpUtilsParameters httpUtilsParams) {

		// Same contract as sendRequest(String): any status is returned, and the result is null
		// only when an exception occurs.
		HttpUtilsResponse httpUtilsResponse = new HttpUtilsResponse();

		try {
			HttpResponse response = getResponse(httpUtilsParams);
			httpUtilsResponse.setHeaders(response.getAllHeaders());
			int statusCode = response.getStatusLine().getStatusCode();
			httpUtilsResponse.setStatusCode(statusCode);
			httpUtilsResponse.setCookies(lastRequestCookies);
			lastRequestCookies = null;
			if (statusCode != HttpStatus.SC_OK) {
				Log.i(HttpUtils.class.getSimpleName(),
						"Error on request, Response Code: " + statusCode);
			}
			httpUtilsResponse.setStatusMessage(response.getStatusLine()
					.getReasonPhrase());
			httpUtilsResponse.setContent(response.getEntity() != null ? response
					.getEntity().getContent() : null);
			return httpUtilsResponse;
		} catch (ConnectTimeoutException e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.TIMEOUT
					.toString(), e);
		} catch (Exception e) {
			Log.e(HttpUtils.class.getSimpleName(), ErrorCodes.REQUEST_ERROR
					.toString(), e);
		}
		return null;
	}
	
    /**
     * <p>
     * Enumerador con los tipos de solicitud http disponibles.
     * <li>GET</li>
     * <li>POST (requiere NameValuePair o StringEntity)</li>
     * <li>PUT (requiere NameValuePair o StringEntity)</li>
     * <li>DELETE</li>
     *
     */
    public enum RequestType {GET, POST, PUT, DELETE}
    /**
     * <p>
     * Enumerador con los posibles codigos de error para las solicitudes de
     * {@link HttpUtils}.
     * <li>RESPONSE_ERROR</li>
     * <li>TIMEOUT</li>
     * <li>REQUEST_ERROR</li>
     *
     */
    public	 enum ErrorCodes {RESPONSE_ERROR, TIMEOUT, REQUEST_ERROR}
}
