/*
 * Mutable Gson model whose one optional field nests a SessionScreenSize under the JSON key
 * "deviceScreenSize". Gson fills that nested object through its own field mappings. equals,
 * hashCode and toString each call the matching method on the nested object, so the nested object's
 * fields decide the result.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionSetupData
 */
public class SessionSetupData {
  public static final String SERIALIZED_NAME_DEVICE_SCREEN_SIZE = "deviceScreenSize";
  @SerializedName(SERIALIZED_NAME_DEVICE_SCREEN_SIZE)
  private SessionScreenSize deviceScreenSize;


  /**
   * Keeps the passed reference itself and returns this for chaining. Changes made later to that
   * SessionScreenSize also show through this object.
   */
  public SessionSetupData deviceScreenSize(SessionScreenSize deviceScreenSize) {
    
    this.deviceScreenSize = deviceScreenSize;
    return this;
  }

   /**
   * Get deviceScreenSize
   * @return deviceScreenSize
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SessionScreenSize getDeviceScreenSize() {
    return deviceScreenSize;
  }

  public void setDeviceScreenSize(SessionScreenSize deviceScreenSize) {
    this.deviceScreenSize = deviceScreenSize;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionSetupData sessionSetupData = (SessionSetupData) o;
    // Compares in depth through SessionScreenSize.equals, so two setups match when their nested
    // width and height match, even if the objects are distinct.
    return Objects.equals(this.deviceScreenSize, sessionSetupData.deviceScreenSize);
  }

  @Override
  public int hashCode() {
    return Objects.hash(deviceScreenSize);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionSetupData {\n");
    // The nested object's line breaks gain four spaces each, so its fields print at eight spaces
    // and its closing brace at four, inside this block.
    sb.append("    deviceScreenSize: ").append(toIndentedString(deviceScreenSize)).append("\n");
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
    // Null prints as the text "null" instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }

}
