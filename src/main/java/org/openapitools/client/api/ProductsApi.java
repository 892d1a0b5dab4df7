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
import org.openapitools.client.model.ProductGroup;
import org.openapitools.client.model.ProductListType;
import org.openapitools.client.model.StoreProduct;
import org.openapitools.client.model.Textblock;
import org.openapitools.client.model.UserProductImageType;
import org.openapitools.client.model.UserProductModel;

public class ProductsApi {
  private ApiClient localVarApiClient;

  public ProductsApi() {
    this.localVarApiClient = Configuration.getDefaultApiClient();
  }

  /**
   * List manufacturers whose name contains the text
   * @param apiVersion  (required)
   * @param text  (required)
   * @return List&lt;ProductGroup&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public List<ProductGroup> listManufacturer(String apiVersion, String text) throws ApiException {
    return localVarApiClient.invoke("GET", "/products/manufacturers", Collections.<String, Object>singletonMap("text", text), null,
        Collections.singletonMap("api-version", apiVersion), null, new TypeToken<List<ProductGroup>>(){}.getType());
  }

  /**
   * List product groups whose name contains the text
   * @param apiVersion  (required)
   * @param text  (required)
   * @return List&lt;ProductGroup&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public List<ProductGroup> listProductgroups(String apiVersion, String text) throws ApiException {
    return localVarApiClient.invoke("GET", "/products/groups", Collections.<String, Object>singletonMap("text", text), null,
        Collections.singletonMap("api-version", apiVersion), null, new TypeToken<List<ProductGroup>>(){}.getType());
  }

  /**
   * Look up a catalog product by its EAN code (no name when unknown)
   * @param apiVersion  (required)
   * @param code  (required)
   * @return StoreProduct
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public StoreProduct getProductFromCode(String apiVersion, String code) throws ApiException {
    return localVarApiClient.invoke("GET", "/products/code", Collections.<String, Object>singletonMap("code", code), null,
        Collections.singletonMap("api-version", apiVersion), null, StoreProduct.class);
  }

  /**
   * List a user's products
   * @param userId  (required)
   * @param apiVersion  (required)
   * @param listType  (optional)
   * @param manufacturerName  (optional)
   * @param productName  (optional)
   * @param page  (optional)
   * @param pageSize  (optional)
   * @return List&lt;UserProductModel&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public List<UserProductModel> userProductsList(Long userId, String apiVersion, ProductListType listType,
      String manufacturerName, String productName, Integer page, Integer pageSize) throws ApiException {
    Map<String, Object> localVarQueryParams = new LinkedHashMap<String, Object>();
    localVarQueryParams.put("listType", listType);
    localVarQueryParams.put("manufacturerName", manufacturerName);
    localVarQueryParams.put("productName", productName);
    localVarQueryParams.put("page", page);
    localVarQueryParams.put("pageSize", pageSize);
    return localVarApiClient.invoke("GET", "/users/" + userId + "/products", localVarQueryParams, null,
        Collections.singletonMap("api-version", apiVersion), null, new TypeToken<List<UserProductModel>>(){}.getType());
  }

  /**
   * Delete a user product
   * @param userProductId  (required)
   * @param apiVersion  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void deleteUserProduct(Long userProductId, String apiVersion) throws ApiException {
    localVarApiClient.invoke("DELETE", "/userproducts/" + userProductId, null, null,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }

  /**
   * Add a user product
   * @param apiVersion  (required)
   * @param userProductModel  (required)
   * @return UserProductModel
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public UserProductModel addUserProduct(String apiVersion, UserProductModel userProductModel) throws ApiException {
    return localVarApiClient.invoke("POST", "/userproducts", null, userProductModel,
        Collections.singletonMap("api-version", apiVersion), null, UserProductModel.class);
  }

  /**
   * Replace a user product (by its id)
   * @param apiVersion  (required)
   * @param userProductModel  (required)
   * @return UserProductModel
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public UserProductModel updateUserProduct(String apiVersion, UserProductModel userProductModel) throws ApiException {
    return localVarApiClient.invoke("PUT", "/userproducts", null, userProductModel,
        Collections.singletonMap("api-version", apiVersion), null, UserProductModel.class);
  }

  /**
   * Upload an image of a user product
   * @param userProductId  (required)
   * @param type  (required)
   * @param apiVersion  (required)
   * @param file  (required)
   * @param filename stored name of the image, else the file's name (optional)
   * @return Long the new image id
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public Long userProductImageUpload(Long userProductId, UserProductImageType type, String apiVersion, File file, String filename) throws ApiException {
    Map<String, Object> localVarFormParams = new LinkedHashMap<String, Object>();
    localVarFormParams.put("file", file);
    localVarFormParams.put("filename", filename);
    return localVarApiClient.invoke("POST", "/userproducts/" + userProductId + "/images",
        Collections.<String, Object>singletonMap("type", type), null,
        Collections.singletonMap("api-version", apiVersion), localVarFormParams, Long.class);
  }

  /**
   * Get a user product with its images and labels
   * @param userProductId  (required)
   * @param apiVersion  (required)
   * @return UserProductModel
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public UserProductModel getUserProduct(Integer userProductId, String apiVersion) throws ApiException {
    return localVarApiClient.invoke("GET", "/userproducts/" + userProductId, null, null,
        Collections.singletonMap("api-version", apiVersion), null, UserProductModel.class);
  }

  /**
   * Replace the labels of a user product's images
   * @param userProductId  (required)
   * @param apiVersion  (required)
   * @param textblock  (required)
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public void addtUserProductImageLabel(Long userProductId, String apiVersion, List<Textblock> textblock) throws ApiException {
    localVarApiClient.invoke("PUT", "/userproducts/" + userProductId + "/labels", null, textblock,
        Collections.singletonMap("api-version", apiVersion), null, null);
  }

  /**
   * Download a user product image
   * @param imageId  (required)
   * @param apiVersion  (required)
   * @return File
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public File getUserProductImage(Integer imageId, String apiVersion) throws ApiException {
    return localVarApiClient.invoke("GET", "/userproducts/images/" + imageId, null, null,
        Collections.singletonMap("api-version", apiVersion), null, File.class);
  }
}
