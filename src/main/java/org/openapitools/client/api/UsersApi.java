package org.openapitools.client.api;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.openapitools.client.ApiClient;
import org.openapitools.client.ApiException;
import org.openapitools.client.Configuration;
import org.openapitools.client.model.RelationshipType;
import org.openapitools.client.model.Review;
import org.openapitools.client.model.UserDeviceData;
import org.openapitools.client.model.UserUpdateModel;
import org.openapitools.client.model.UserViewModel;

public class UsersApi {
  private ApiClient localVarApiClient;

  public UsersApi() {
    this.localVarApiClient = Configuration.getDefaultApiClient();
  }

  /**
   * Get the reviews a user gave or received
   * @param userId  (required)
   * @param apiVersion  (required)
   * @return List&lt;Review&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public List<Review> userGetReviews(Long userId, String apiVersion) throws ApiException {
    return localVarApiClient.invoke("GET", "/users/" + userId + "/reviews", null, null,
        Collections.singletonMap("api-version", apiVersion), null, new TypeToken<List<Review>>(){}.getType());
  }

  /**
   * Update a user's profile
   * @param userId  (required)
   * @param apiVersion  (required)
   * @param userUpdateModel  (required)
   * @return UserViewModel
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public UserViewModel userUpdate(Long userId, String apiVersion, UserUpdateModel userUpdateModel) throws ApiException {
    return localVarApiClient.invoke("PUT", "/users/" + userId, null, userUpdateModel,
        Collections.singletonMap("api-version", apiVersion), null, UserViewModel.class);
  }

  /**
   * Upload a user's profile photo
   * @param userId  (required)
   * @param apiVersion  (required)
   * @param file  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void profileImageUpload(Long userId, String apiVersion, File file) throws ApiException {
    localVarApiClient.invoke("POST", "/users/" + userId + "/image", null, null,
        Collections.singletonMap("api-version", apiVersion), Collections.<String, Object>singletonMap("file", file), null);
  }

  /**
   * Download a user's profile photo
   * @param userId  (required)
   * @param apiVersion  (required)
   * @return File
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public File getProfileImage(Long userId, String apiVersion) throws ApiException {
    return localVarApiClient.invoke("GET", "/users/" + userId + "/image", null, null,
        Collections.singletonMap("api-version", apiVersion), null, File.class);
  }

  /**
   * Search helpers whose profile matches all query words
   * @param apiVersion  (required)
   * @param page  (optional)
   * @param pageSize  (optional)
   * @param query  (optional)
   * @param language  (optional)
   * @return List&lt;UserViewModel&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public List<UserViewModel> userSearchHelpers(String apiVersion, Integer page, Integer pageSize, List<String> query, String language) throws ApiException {
    Map<String, Object> localVarQueryParams = new LinkedHashMap<String, Object>();
    localVarQueryParams.put("page", page);
    localVarQueryParams.put("pageSize", pageSize);
    localVarQueryParams.put("query", query);
    localVarQueryParams.put("language", language);
    return localVarApiClient.invoke("GET", "/users/helpers", localVarQueryParams, null,
        Collections.singletonMap("api-version", apiVersion), null, new TypeToken<List<UserViewModel>>(){}.getType());
  }

  /**
   * Set the push parameters of a user's device
   * @param userId  (required)
   * @param apiVersion  (required)
   * @param userDeviceData  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void userSetDeviceParams(Long userId, String apiVersion, UserDeviceData userDeviceData) throws ApiException {
    localVarApiClient.invoke("PUT", "/users/" + userId + "/device", null, userDeviceData,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }

  /**
   * Add a relationship between a seeker and a helper
   * @param seekerId  (required)
   * @param helperId  (required)
   * @param apiVersion  (required)
   * @param type  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void userAddRelationshiop(Long seekerId, Long helperId, String apiVersion, RelationshipType type) throws ApiException {
    localVarApiClient.invoke("POST", "/users/" + seekerId + "/relationships/" + helperId,
        Collections.<String, Object>singletonMap("type", type), null,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }
}
