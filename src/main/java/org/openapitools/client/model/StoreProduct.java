/*
 * Mutable Gson model for a product record with four fields, each bound to the JSON key held in its
 * SERIALIZED_NAME constant. Gson fills the fields by reflection, and a missing key leaves its
 * field null. The fluent methods set a field and return this, and the plain setters do the same
 * without returning anything. equals, hashCode and toString all cover the four fields in the same
 * order.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * StoreProduct
 */
public class StoreProduct {
  /**
   * These public constants hold the JSON key names, so other code can use the same keys as the
   * SerializedName annotations.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Integer id;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_MANUFACTURER_NAME = "manufacturerName";
  @SerializedName(SERIALIZED_NAME_MANUFACTURER_NAME)
  private String manufacturerName;

  public static final String SERIALIZED_NAME_EAN_CODE = "eanCode";
  @SerializedName(SERIALIZED_NAME_EAN_CODE)
  private String eanCode;


  /**
   * Returns this so fields can be chained, as in new StoreProduct().id(7).name("x"). The required
   * flag on the id and name getters is only an API annotation, and nothing here rejects null.
   */
  public StoreProduct id(Integer id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(required = true, value = "")

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }


  public StoreProduct name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(required = true, value = "")

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public StoreProduct manufacturerName(String manufacturerName) {
    
    this.manufacturerName = manufacturerName;
    return this;
  }

   /**
   * Get manufacturerName
   * @return manufacturerName
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getManufacturerName() {
    return manufacturerName;
  }

  public void setManufacturerName(String manufacturerName) {
    this.manufacturerName = manufacturerName;
  }


  public StoreProduct eanCode(String eanCode) {
    
    this.eanCode = eanCode;
    return this;
  }

   /**
   * Get eanCode
   * @return eanCode
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getEanCode() {
    return eanCode;
  }

  public void setEanCode(String eanCode) {
    this.eanCode = eanCode;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StoreProduct storeProduct = (StoreProduct) o;
    // All four fields must match for two objects to be equal, and two null fields count as a
    // match. The eanCode string is compared exactly, so leading zeros and whitespace are
    // significant.
    return Objects.equals(this.id, storeProduct.id) &&
        Objects.equals(this.name, storeProduct.name) &&
        Objects.equals(this.manufacturerName, storeProduct.manufacturerName) &&
        Objects.equals(this.eanCode, storeProduct.eanCode);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields as equals, in the same order, so equal products give equal
    // hashes. When all four fields are null the result is 31^4 = 923521.
    return Objects.hash(id, name, manufacturerName, eanCode);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // For id 7 and name "x" with the other fields unset, the output is "class StoreProduct {",
    // then lines "    id: 7", "    name: x", "    manufacturerName: null" and "    eanCode: null",
    // then "}".
    sb.append("class StoreProduct {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    manufacturerName: ").append(toIndentedString(manufacturerName)).append("\n");
    sb.append("    eanCode: ").append(toIndentedString(eanCode)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Strings containing line breaks get four spaces after each break, so they stay indented
    // inside the block.
    return o.toString().replace("\n", "\n    ");
  }

}
