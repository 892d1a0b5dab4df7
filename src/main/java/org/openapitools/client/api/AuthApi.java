package org.openapitools.client.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.openapitools.client.ApiClient;
import org.openapitools.client.ApiException;
import org.openapitools.client.Configuration;
import org.openapitools.client.model.LoginData;
import org.openapitools.client.model.LoginReturn;
import org.openapitools.client.model.RegistrationData;

public class AuthApi {
  private ApiClient localVarApiClient;

  public AuthApi() {
    this.localVarApiClient = Configuration.getDefaultApiClient();
  }

  /**
   * Log in with email and password
   * @param apiVersion  (required)
   * @param loginData  (required)
   * @return LoginReturn
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public LoginReturn login(String apiVersion, LoginData loginData) throws ApiException {
    return localVarApiClient.invoke("POST", "/auth/login", null, loginData,
        Collections.singletonMap("api-version", apiVersion), null, LoginReturn.class);
  }

  /**
   * Register a new seeker account and log it in
   * @param apiVersion  (required)
   * @param registrationData  (required)
   * @return LoginReturn
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public LoginReturn register(String apiVersion, RegistrationData registrationData) throws ApiException {
    return localVarApiClient.invoke("POST", "/auth/register", null, registrationData,
        Collections.singletonMap("api-version", apiVersion), null, LoginReturn.class);
  }

  /**
   * Request a password reset mail
   * @param apiVersion  (required)
   * @param email  (required)
   * @param language  (optional)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void sendPasswordReset(String apiVersion, String email, String language) throws ApiException {
    Map<String, Object> localVarQueryParams = new LinkedHashMap<String, Object>();
    localVarQueryParams.put("email", email);
    localVarQueryParams.put("language", language);
    localVarApiClient.invoke("POST", "/auth/password-reset", localVarQueryParams, null,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }

  /**
   * Log out: the token in use stops being valid
   * @param apiVersion  (required)
   * @param deviceID  (optional)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void logout(String apiVersion, String deviceID) throws ApiException {
    localVarApiClient.invoke("POST", "/auth/logout", Collections.<String, Object>singletonMap("deviceID", deviceID), null,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }
}
