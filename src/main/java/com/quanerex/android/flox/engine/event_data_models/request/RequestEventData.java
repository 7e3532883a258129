/*
 * Describes a request: base URL, path, method, headers, path, query and body parameters, and a
 * timeout. It also holds modes and FloxEvent lists for the loading and error phases, an
 * authentication mode, a raw body map, storage sync settings, a loading progress indicator and a
 * form id. Instances come either from the no-argument constructor or from RequestEventDataBuilder.
 * The builder's build takes the base URL and method and hands itself to the copying constructor.
 * After construction, only baseUrl and loadingMode can be changed, through their setters.
 */
package com.quanerex.android.flox.engine.event_data_models.request;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.andes_components.andes_progress_indicator.AndesProgressIndicatorCircularBrickData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.StorageSync;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Model
public class RequestEventData implements Serializable {
	private static final long serialVersionUID = 6561922164016227779L;
	private static final long defaultTimeout = 5000;
	private String baseUrl;
	private String path;
	private String method;
	/**
	 * Kept alongside headers; the builder has no setter for it, so it is filled there only by
	 * assigning the public field directly.
	 */
	@Deprecated
	private List<FloxRequestParameter> headerParams;
	private List<FloxRequestParameter> headers;
	private List<FloxRequestParameter> pathParams;
	private List<FloxRequestParameter> queryParams;
	private List<FloxRequestParameter> bodyParams;
	/**
	 * Boxed Long, so an absent timeout stays null instead of reading as zero; callers must check
	 * for null before unboxing.
	 */
	private Long timeout;
	private String loadingMode;
	private List<FloxEvent> loadingEvents;
	private String errorMode;
	private List<FloxEvent> errorEvents;
	private String authenticationMode;
	private Map<String, Object> body;
	private StorageSync storageSync;
	private AndesProgressIndicatorCircularBrickData loadingProgressIndicator;
	private String formId;

	public RequestEventData() {
	}

	public String getAuthenticationMode() {
		return authenticationMode;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public Map getBody() {
		return body;
	}

	/**
	 * Getters return raw List and Map types, so callers cast elements themselves; the fields
	 * declare FloxRequestParameter or FloxEvent elements, but the raw builder lists are not
	 * checked.
	 */
	public List getBodyParams() {
		return bodyParams;
	}

	public List getErrorEvents() {
		return errorEvents;
	}

	public String getErrorMode() {
		return errorMode;
	}

	public String getFormId() {
		return formId;
	}

	public List getHeaderParams() {
		return headerParams;
	}

	public List getHeaders() {
		return headers;
	}

	public List getLoadingEvents() {
		return loadingEvents;
	}

	public String getLoadingMode() {
		return loadingMode;
	}

	public AndesProgressIndicatorCircularBrickData getLoadingProgressIndicator() {
		return loadingProgressIndicator;
	}

	public String getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public List getPathParams() {
		return pathParams;
	}

	public List getQueryParams() {
		return queryParams;
	}

	public StorageSync getStorageSync() {
		return storageSync;
	}

	public Long getTimeout() {
		return timeout;
	}

	/**
	 * baseUrl and loadingMode are the only values that can change after construction.
	 */
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setLoadingMode(String loadingMode) {
		this.loadingMode = loadingMode;
	}

	/**
	 * Copies references rather than contents, so lists and the body map are shared with the
	 * builder; mutating them through the builder later also changes this request.
	 */
	public RequestEventData(final RequestEventDataBuilder requestEventDataBuilder) {
		baseUrl = requestEventDataBuilder.baseUrl;
		path = requestEventDataBuilder.path;
		method = requestEventDataBuilder.method;
		headerParams = requestEventDataBuilder.headerParams;
		headers = requestEventDataBuilder.headers;
		pathParams = requestEventDataBuilder.pathParams;
		queryParams = requestEventDataBuilder.queryParams;
		bodyParams = requestEventDataBuilder.bodyParams;
		timeout = requestEventDataBuilder.timeout;
		loadingMode = requestEventDataBuilder.loadingMode;
		loadingEvents = requestEventDataBuilder.loadingEvents;
		errorMode = requestEventDataBuilder.errorMode;
		errorEvents = requestEventDataBuilder.errorEvents;
		authenticationMode = requestEventDataBuilder.authenticationMode;
		body = requestEventDataBuilder.body;
		storageSync = requestEventDataBuilder.storageSync;
		loadingProgressIndicator = requestEventDataBuilder.loadingProgressIndicator;
		formId = requestEventDataBuilder.formId;
	}

	/**
	 * Public fields; headerParams, body, loadingProgressIndicator and formId have no chained
	 * setter and can only be assigned directly.
	 */
	public static class RequestEventDataBuilder {
		public String baseUrl;
		public String path;
		public String method;
		public List headerParams;
		public List headers;
		public List pathParams;
		public List queryParams;
		public List bodyParams;
		public Long timeout;
		public String loadingMode;
		public List loadingEvents;
		public String errorMode;
		public List errorEvents;
		public String authenticationMode;
		public Map body;
		public StorageSync storageSync;
		public AndesProgressIndicatorCircularBrickData loadingProgressIndicator;
		public String formId;

		/**
		 * Base URL and method are given here and overwrite any values assigned to those fields
		 * earlier; for example build(base, "GET") sets both and then constructs the request from
		 * every field.
		 */
		public RequestEventData build(String baseUrl, String method) {
			this.baseUrl = baseUrl;
			this.method = method;
			return new RequestEventData(this);
		}

		public RequestEventDataBuilder setAuthenticationMode(String authenticationMode) {
			this.authenticationMode = authenticationMode;
			return this;
		}

		public RequestEventDataBuilder setBodyParams(List bodyParams) {
			this.bodyParams = bodyParams;
			return this;
		}

		public RequestEventDataBuilder setErrorEvents(List errorEvents) {
			this.errorEvents = errorEvents;
			return this;
		}

		public RequestEventDataBuilder setErrorMode(String errorMode) {
			this.errorMode = errorMode;
			return this;
		}

		public RequestEventDataBuilder setHeaders(List headers) {
			this.headers = headers;
			return this;
		}

		public RequestEventDataBuilder setLoadingEvents(List loadingEvents) {
			this.loadingEvents = loadingEvents;
			return this;
		}

		public RequestEventDataBuilder setLoadingMode(String loadingMode) {
			this.loadingMode = loadingMode;
			return this;
		}

		public RequestEventDataBuilder setPath(String path) {
			this.path = path;
			return this;
		}

		public RequestEventDataBuilder setPathParams(List pathParams) {
			this.pathParams = pathParams;
			return this;
		}

		public RequestEventDataBuilder setQueryParams(List queryParams) {
			this.queryParams = queryParams;
			return this;
		}

		public RequestEventDataBuilder setStorageSync(StorageSync storageSync) {
			this.storageSync = storageSync;
			return this;
		}

		/**
		 * Null is accepted and leaves the request without a timeout.
		 */
		public RequestEventDataBuilder setTimeout(Long timeout) {
			this.timeout = timeout;
			return this;
		}
	}
}
