/*
 * Pairs an image id with an optional UserProductImageType, mapped to JSON by Gson under the keys
 * in the public constants. equals, hashCode and toString all use both fields.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * UserProductImage
 */
public class UserProductImage {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_TYPE = "type";
  /**
   * Serialized through UserProductImageType's adapter, so the JSON value must be exactly "PICTURE"
   * or parsing fails.
   */
  @SerializedName(SERIALIZED_NAME_TYPE)
  private UserProductImageType type;


  /**
   * The id is marked required only in the documentation annotation on getId. Neither this method
   * nor setId rejects null.
   */
  public UserProductImage id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(required = true, value = "")

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  public UserProductImage type(UserProductImageType type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserProductImageType getType() {
    return type;
  }

  public void setType(UserProductImageType type) {
    this.type = type;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, then compares fields null-safely. For example, two images
    // with id 5 and a null type are equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserProductImage userProductImage = (UserProductImage) o;
    return Objects.equals(this.id, userProductImage.id) &&
        Objects.equals(this.type, userProductImage.type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, type);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserProductImage {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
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
    // Indents continuation lines by four spaces, so "x\ny" becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }

}
