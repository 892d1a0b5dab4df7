/*
 * Carries the login request body: email, password, an optional account type and an optional device
 * id, written by Gson under the keys held in the SERIALIZED_NAME constants. AuthApi.login passes
 * an instance as the POST body of /auth/login. Fields are set by the setters or by the fluent
 * methods, which return this for chaining. None of them validate, so marking email and password as
 * required in @ApiModelProperty does not stop null values from being set.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * LoginData
 */
public class LoginData {
  public static final String SERIALIZED_NAME_EMAIL = "email";
  @SerializedName(SERIALIZED_NAME_EMAIL)
  private String email;

  public static final String SERIALIZED_NAME_PASSWORD = "password";
  @SerializedName(SERIALIZED_NAME_PASSWORD)
  private String password;

  public static final String SERIALIZED_NAME_ACCOUNT_TYPE = "accountType";
  @SerializedName(SERIALIZED_NAME_ACCOUNT_TYPE)
  private UserAccountType accountType;

  /**
   * The key is "deviceID" with a capital ID, the same name that AuthApi.logout and
   * SessionApi.rejectRequest send as a query parameter.
   */
  public static final String SERIALIZED_NAME_DEVICE_ID = "deviceID";
  @SerializedName(SERIALIZED_NAME_DEVICE_ID)
  private String deviceID;


  public LoginData email(String email) {
    
    this.email = email;
    return this;
  }

   /**
   * Get email
   * @return email
  **/
  @ApiModelProperty(required = true, value = "")

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }


  public LoginData password(String password) {
    
    this.password = password;
    return this;
  }

   /**
   * Get password
   * @return password
  **/
  @ApiModelProperty(required = true, value = "")

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }


  /**
   * Fluent setter. For example, new LoginData().email(e).password(p).accountType(t) builds a
   * request in one expression and leaves deviceID null.
   */
  public LoginData accountType(UserAccountType accountType) {
    
    this.accountType = accountType;
    return this;
  }

   /**
   * Get accountType
   * @return accountType
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserAccountType getAccountType() {
    return accountType;
  }

  public void setAccountType(UserAccountType accountType) {
    this.accountType = accountType;
  }


  public LoginData deviceID(String deviceID) {
    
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
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoginData loginData = (LoginData) o;
    // Compares all four fields with Objects.equals, so a null accountType equals only another null
    // accountType. hashCode uses the same four fields in the same order.
    return Objects.equals(this.email, loginData.email) &&
        Objects.equals(this.password, loginData.password) &&
        Objects.equals(this.accountType, loginData.accountType) &&
        Objects.equals(this.deviceID, loginData.deviceID);
  }

  @Override
  public int hashCode() {
    return Objects.hash(email, password, accountType, deviceID);
  }


  @Override
  public String toString() {
    // Prints all four fields in declaration order, one per line between braces.
    StringBuilder sb = new StringBuilder();
    sb.append("class LoginData {\n");
    sb.append("    email: ").append(toIndentedString(email)).append("\n");
    sb.append("    password: ").append(toIndentedString(password)).append("\n");
    sb.append("    accountType: ").append(toIndentedString(accountType)).append("\n");
    sb.append("    deviceID: ").append(toIndentedString(deviceID)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null becomes the text null. Newlines inside a value are followed by four spaces, so
    // multi-line nested output stays indented.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
