package org.openapitools.client;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class ApiClient {

  private String basePath = "http://localhost";
  private Map<String, String> defaultHeaderMap = new LinkedHashMap<String, String>();
  // The API-key authentication: header "Authorization: <apiKeyPrefix> <apiKey>" on every call.
  private String apiKey;
  private String apiKeyPrefix;

  private OkHttpClient httpClient = new OkHttpClient();
  private JSON json = new JSON();

  /**
   * Get base path
   *
   * @return Base path
   */
  public String getBasePath() {
    return basePath;
  }

  /**
   * Set base path
   *
   * @param basePath Base path of the URL (e.g https://api.company.example)
   */
  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  /**
   * Helper method to set API key value for the first API key authentication.
   *
   * @param apiKey API key
   */
  public void setApiKey(String apiKey) {
    this.apiKey = apiKey;
  }

  /**
   * Helper method to set API key prefix for the first API key authentication.
   *
   * @param apiKeyPrefix API key prefix
   */
  public void setApiKeyPrefix(String apiKeyPrefix) {
    this.apiKeyPrefix = apiKeyPrefix;
  }

  /**
   * Add a default header.
   *
   * @param key The header's key
   * @param value The header's value
   * @return ApiClient
   */
  public ApiClient addDefaultHeader(String key, String value) {
    defaultHeaderMap.put(key, value);
    return this;
  }

  /**
   * Sets the connect timeout (in milliseconds).
   *
   * @param connectionTimeout connection timeout in milliseconds
   * @return Api client
   */
  public ApiClient setConnectTimeout(int connectionTimeout) {
    httpClient = httpClient.newBuilder().connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS).build();
    return this;
  }

  /**
   * Sets the read timeout (in milliseconds).
   *
   * @param readTimeout read timeout in milliseconds
   * @return Api client
   */
  public ApiClient setReadTimeout(int readTimeout) {
    httpClient = httpClient.newBuilder().readTimeout(readTimeout, TimeUnit.MILLISECONDS).build();
    return this;
  }

  /**
   * Sets the write timeout (in milliseconds).
   *
   * @param writeTimeout write timeout in milliseconds
   * @return Api client
   */
  public ApiClient setWriteTimeout(int writeTimeout) {
    httpClient = httpClient.newBuilder().writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).build();
    return this;
  }

  /**
   * Build and execute an HTTP call, then deserialize its response.
   *
   * @param <T> Type
   * @param method HTTP method (GET, POST, PUT, DELETE)
   * @param path The sub-path of the HTTP URL, path parameters already filled in
   * @param queryParams Query parameters; null values are skipped, collections repeat the key
   * @param body The JSON request body object, or null
   * @param headerParams Header parameters; null values are skipped
   * @param formParams Multipart form parameters (File or String), or null
   * @param returnType The return type (File downloads to a temporary file), or null for none
   * @return The deserialized response, or null
   * @throws ApiException If the call fails or the server answers with an error status
   */
  public <T> T invoke(String method, String path, Map<String, Object> queryParams, Object body,
      Map<String, String> headerParams, Map<String, Object> formParams, Type returnType) throws ApiException {
    HttpUrl.Builder url = HttpUrl.get(basePath + path).newBuilder();
    if (queryParams != null) {
      for (Map.Entry<String, Object> param : queryParams.entrySet()) {
        if (param.getValue() instanceof Collection) {
          for (Object value : (Collection<?>) param.getValue()) {
            url.addQueryParameter(param.getKey(), String.valueOf(value));
          }
        } else if (param.getValue() != null) {
          url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
      }
    }
    Request.Builder request = new Request.Builder().url(url.build()).header("Accept", "application/json");
    for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
      request.header(header.getKey(), header.getValue());
    }
    if (headerParams != null) {
      for (Map.Entry<String, String> header : headerParams.entrySet()) {
        if (header.getValue() != null) {
          request.header(header.getKey(), header.getValue());
        }
      }
    }
    if (apiKey != null) {
      request.header("Authorization", apiKeyPrefix != null ? apiKeyPrefix + " " + apiKey : apiKey);
    }
    RequestBody requestBody = null;
    if (formParams != null) {
      requestBody = buildRequestBodyMultipart(formParams);
    } else if (body != null) {
      requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.serialize(body));
    } else if (!method.equals("GET") && !method.equals("DELETE")) {
      requestBody = RequestBody.create(null, new byte[0]);
    }
    request.method(method, requestBody);

    try (Response response = httpClient.newCall(request.build()).execute()) {
      if (!response.isSuccessful()) {
        String respBody = response.body() != null ? response.body().string() : null;
        throw new ApiException("HTTP " + response.code() + " " + response.message()
            + (respBody == null || respBody.isEmpty() ? "" : ": " + respBody), response.code(), respBody);
      }
      return returnType == null ? null : this.<T>deserialize(response, returnType);
    } catch (IOException e) {
      throw new ApiException(e);
    }
  }

  /**
   * Deserialize response body to Java object, according to the return type.
   */
  @SuppressWarnings("unchecked")
  private <T> T deserialize(Response response, Type returnType) throws IOException {
    if (returnType.equals(File.class)) {
      return (T) downloadFileFromResponse(response);
    }
    String respBody = response.body().string();
    if (respBody.isEmpty()) {
      return null;
    }
    return json.deserialize(respBody, returnType);
  }

  /**
   * Download file from the given response into a temporary file, named after the
   * Content-Disposition filename when there is one.
   */
  private File downloadFileFromResponse(Response response) throws IOException {
    String prefix = "download-";
    String suffix = "";
    String contentDisposition = response.header("Content-Disposition");
    if (contentDisposition != null) {
      Matcher matcher = Pattern.compile("filename=['\"]?([^'\"\\s]+)['\"]?").matcher(contentDisposition);
      if (matcher.find()) {
        String filename = matcher.group(1).replaceAll(".*[/\\\\]", "");
        int pos = filename.lastIndexOf(".");
        prefix = "download-" + (pos == -1 ? filename : filename.substring(0, pos)) + "-";
        suffix = pos == -1 ? "" : filename.substring(pos);
      }
    }
    File file = File.createTempFile(prefix, suffix);
    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
      sink.writeAll(response.body().source());
    }
    return file;
  }

  /**
   * Build a multipart (file uploading) request body with the given form parameters.
   */
  private RequestBody buildRequestBodyMultipart(Map<String, Object> formParams) {
    MultipartBody.Builder mpBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    for (Map.Entry<String, Object> param : formParams.entrySet()) {
      if (param.getValue() instanceof File) {
        File file = (File) param.getValue();
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        mpBuilder.addFormDataPart(param.getKey(), file.getName(),
            RequestBody.create(MediaType.parse(contentType != null ? contentType : "application/octet-stream"), file));
      } else if (param.getValue() != null) {
        mpBuilder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
      }
    }
    return mpBuilder.build();
  }
}
