/*
 * Holds four device fields that Gson maps by the JSON keys kept in the public constants; all are
 * nullable and unchecked. Fields are set by chained calls returning this or by setters. equals,
 * hashCode and toString each cover all four fields, so instances with identical values compare
 * equal.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * UserDeviceData
 */
public class UserDeviceData {
  public static final String SERIALIZED_NAME_DEVICE_TOKEN = "deviceToken";
  @SerializedName(SERIALIZED_NAME_DEVICE_TOKEN)
  private String deviceToken;

  public static final String SERIALIZED_NAME_DEVICE_TYPE = "deviceType";
  /**
   * Typed as UserDeviceType, so Gson goes through that enum's adapter, and any JSON text other
   * than "ANDROID" fails the read.
   */
  @SerializedName(SERIALIZED_NAME_DEVICE_TYPE)
  private UserDeviceType deviceType;

  public static final String SERIALIZED_NAME_DEVICE_INFO = "deviceInfo";
  @SerializedName(SERIALIZED_NAME_DEVICE_INFO)
  private String deviceInfo;

  public static final String SERIALIZED_NAME_DEVICE_ID = "deviceID";
  @SerializedName(SERIALIZED_NAME_DEVICE_ID)
  private String deviceID;


  /**
   * Fluent form of setDeviceToken that assigns the value and returns this, allowing new
   * UserDeviceData().deviceToken(t).deviceType(UserDeviceType.ANDROID).
   */
  public UserDeviceData deviceToken(String deviceToken) {
    
    this.deviceToken = deviceToken;
    return this;
  }

   /**
   * Get deviceToken
   * @return deviceToken
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getDeviceToken() {
    return deviceToken;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }


  public UserDeviceData deviceType(UserDeviceType deviceType) {
    
    this.deviceType = deviceType;
    return this;
  }

   /**
   * Get deviceType
   * @return deviceType
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserDeviceType getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(UserDeviceType deviceType) {
    this.deviceType = deviceType;
  }


  public UserDeviceData deviceInfo(String deviceInfo) {
    
    this.deviceInfo = deviceInfo;
    return this;
  }

   /**
   * Get deviceInfo
   * @return deviceInfo
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getDeviceInfo() {
    return deviceInfo;
  }

  public void setDeviceInfo(String deviceInfo) {
    this.deviceInfo = deviceInfo;
  }


  public UserDeviceData deviceID(String deviceID) {
    
    this.deviceID = deviceID;
    return this;
  }

   /**
   * Get deviceID
   * @return deviceID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getDeviceID() {
    return deviceID;
  }

  public void setDeviceID(String deviceID) {
    this.deviceID = deviceID;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means only exact UserDeviceData instances can match. Each field then
    // goes through Objects.equals, so null equals null but does not equal an empty string.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserDeviceData userDeviceData = (UserDeviceData) o;
    return Objects.equals(this.deviceToken, userDeviceData.deviceToken) &&
        Objects.equals(this.deviceType, userDeviceData.deviceType) &&
        Objects.equals(this.deviceInfo, userDeviceData.deviceInfo) &&
        Objects.equals(this.deviceID, userDeviceData.deviceID);
  }

  @Override
  public int hashCode() {
    // Built from the same four fields that equals uses, which keeps equal objects on equal hashes.
    return Objects.hash(deviceToken, deviceType, deviceInfo, deviceID);
  }


  /**
   * Emits a multi-line block with one field per line; null fields print as the word null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserDeviceData {\n");
    sb.append("    deviceToken: ").append(toIndentedString(deviceToken)).append("\n");
    sb.append("    deviceType: ").append(toIndentedString(deviceType)).append("\n");
    sb.append("    deviceInfo: ").append(toIndentedString(deviceInfo)).append("\n");
    sb.append("    deviceID: ").append(toIndentedString(deviceID)).append("\n");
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
    // Shifts every line after the first by four spaces, so a multi-line value stays aligned under
    // its label.
    return o.toString().replace("\n", "\n    ");
  }

}
