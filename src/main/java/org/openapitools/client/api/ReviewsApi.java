package org.openapitools.client.api;

import java.util.Collections;

import org.openapitools.client.ApiClient;
import org.openapitools.client.ApiException;
import org.openapitools.client.Configuration;
import org.openapitools.client.model.ReviewPayload;

public class ReviewsApi {
  private ApiClient localVarApiClient;

  public ReviewsApi() {
    this.localVarApiClient = Configuration.getDefaultApiClient();
  }

  /**
   * Add a review of a session partner
   * @param apiVersion  (required)
   * @param reviewPayload  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void addReview(String apiVersion, ReviewPayload reviewPayload) throws ApiException {
    localVarApiClient.invoke("POST", "/reviews", null, reviewPayload,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }
}
