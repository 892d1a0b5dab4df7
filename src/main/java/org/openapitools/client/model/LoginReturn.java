/*
 * Holds a login response of three values, a token string, a UserViewModel and an optional
 * UserOnlineStatus, which Gson maps to and from the JSON keys token, user and deviceStatus. Each
 * value can be set through a chaining method that returns this or through a plain setter, and read
 * through a getter. equals, hashCode and toString all use the same three fields, so instances with
 * equal values compare equal and hash alike.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * LoginReturn
 */
public class LoginReturn {
  public static final String SERIALIZED_NAME_TOKEN = "token";
  /**
   * Gson reads and writes this field under the key held in the constant, so the JSON name changes
   * only when the constant does, not when the field is renamed.
   */
  @SerializedName(SERIALIZED_NAME_TOKEN)
  private String token;

  public static final String SERIALIZED_NAME_USER = "user";
  @SerializedName(SERIALIZED_NAME_USER)
  private UserViewModel user;

  public static final String SERIALIZED_NAME_DEVICE_STATUS = "deviceStatus";
  @SerializedName(SERIALIZED_NAME_DEVICE_STATUS)
  private UserOnlineStatus deviceStatus;


  /**
   * Returns this so calls can be chained, for example new LoginReturn().token(t).user(u); unlike
   * setToken it can be used inside an expression.
   */
  public LoginReturn token(String token) {
    
    this.token = token;
    return this;
  }

   /**
   * Get token
   * @return token
  **/
  @ApiModelProperty(required = true, value = "")

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }


  public LoginReturn user(UserViewModel user) {
    
    this.user = user;
    return this;
  }

   /**
   * Get user
   * @return user
  **/
  @ApiModelProperty(required = true, value = "")

  public UserViewModel getUser() {
    return user;
  }

  public void setUser(UserViewModel user) {
    this.user = user;
  }


  public LoginReturn deviceStatus(UserOnlineStatus deviceStatus) {
    
    this.deviceStatus = deviceStatus;
    return this;
  }

   /**
   * Get deviceStatus
   * @return deviceStatus
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserOnlineStatus getDeviceStatus() {
    return deviceStatus;
  }

  public void setDeviceStatus(UserOnlineStatus deviceStatus) {
    this.deviceStatus = deviceStatus;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a plain LoginReturn, even with the same field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoginReturn loginReturn = (LoginReturn) o;
    return Objects.equals(this.token, loginReturn.token) &&
        Objects.equals(this.user, loginReturn.user) &&
        Objects.equals(this.deviceStatus, loginReturn.deviceStatus);
  }

  @Override
  public int hashCode() {
    return Objects.hash(token, user, deviceStatus);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LoginReturn {\n");
    sb.append("    token: ").append(toIndentedString(token)).append("\n");
    sb.append("    user: ").append(toIndentedString(user)).append("\n");
    sb.append("    deviceStatus: ").append(toIndentedString(deviceStatus)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
