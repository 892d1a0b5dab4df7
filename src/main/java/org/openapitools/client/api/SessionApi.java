package org.openapitools.client.api;

import java.io.File;
import java.util.Collections;

import org.openapitools.client.ApiClient;
import org.openapitools.client.ApiException;
import org.openapitools.client.Configuration;
import org.openapitools.client.model.SessionMessage;
import org.openapitools.client.model.SessionViewModel;

public class SessionApi {
  private ApiClient localVarApiClient;

  public SessionApi() {
    this.localVarApiClient = Configuration.getDefaultApiClient();
  }

  /**
   * Request a session with a helper
   * @param apiVersion  (required)
   * @param sessionViewModel  (required)
   * @return SessionViewModel
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public SessionViewModel requestSession(String apiVersion, SessionViewModel sessionViewModel) throws ApiException {
    return localVarApiClient.invoke("POST", "/sessions", null, sessionViewModel,
        Collections.singletonMap("api-version", apiVersion), null, SessionViewModel.class);
  }

  /**
   * Reject or cancel a requested session from a device
   * @param sessionId  (required)
   * @param apiVersion  (required)
   * @param deviceID  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void rejectRequest(Long sessionId, String apiVersion, String deviceID) throws ApiException {
    localVarApiClient.invoke("POST", "/sessions/" + sessionId + "/reject",
        Collections.<String, Object>singletonMap("deviceID", deviceID), null,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }

  /**
   * Leave (end) a session
   * @param apiVersion  (required)
   * @param sessionViewModel  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void leaveSession(String apiVersion, SessionViewModel sessionViewModel) throws ApiException {
    localVarApiClient.invoke("POST", "/sessions/leave", null, sessionViewModel,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }

  /**
   * Add a message to a session's log
   * @param sessionId  (required)
   * @param apiVersion  (required)
   * @param sessionMessage  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void sendSessionMessage(Long sessionId, String apiVersion, SessionMessage sessionMessage) throws ApiException {
    localVarApiClient.invoke("POST", "/sessions/" + sessionId + "/messages", null, sessionMessage,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }

  /**
   * Download a session image
   * @param sessionId  (required)
   * @param apiVersion  (required)
   * @param filename  (required)
   * @return File
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public File getImage(Long sessionId, String apiVersion, String filename) throws ApiException {
    return localVarApiClient.invoke("GET", "/sessions/" + sessionId + "/images/" + filename, null, null,
        Collections.singletonMap("api-version", apiVersion), null, File.class);
  }

  /**
   * Upload a session image
   * @param sessionId  (required)
   * @param apiVersion  (required)
   * @param file  (required)
   * @return String the stored filename
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public String sessionImageUpload(Long sessionId, String apiVersion, File file) throws ApiException {
    return localVarApiClient.invoke("POST", "/sessions/" + sessionId + "/images", null, null,
        Collections.singletonMap("api-version", apiVersion), Collections.<String, Object>singletonMap("file", file), String.class);
  }
}
