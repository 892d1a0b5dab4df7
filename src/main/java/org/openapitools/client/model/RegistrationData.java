/*
 * Carries registration state as an optional LoginData object and an optional Boolean completion
 * flag, which Gson maps to and from the JSON keys loginUserdata and registrationCompleted. Each
 * field has a chaining method returning this, a plain setter and a getter. equals, hashCode and
 * toString all read both fields.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * RegistrationData
 */
public class RegistrationData {
  public static final String SERIALIZED_NAME_LOGIN_USERDATA = "loginUserdata";
  @SerializedName(SERIALIZED_NAME_LOGIN_USERDATA)
  private LoginData loginUserdata;

  /**
   * The field is a boxed Boolean, so it has three states: true, false, or null when the key was
   * absent from the JSON or never set.
   */
  public static final String SERIALIZED_NAME_REGISTRATION_COMPLETED = "registrationCompleted";
  @SerializedName(SERIALIZED_NAME_REGISTRATION_COMPLETED)
  private Boolean registrationCompleted;


  public RegistrationData loginUserdata(LoginData loginUserdata) {
    
    this.loginUserdata = loginUserdata;
    return this;
  }

   /**
   * Get loginUserdata
   * @return loginUserdata
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public LoginData getLoginUserdata() {
    return loginUserdata;
  }

  public void setLoginUserdata(LoginData loginUserdata) {
    this.loginUserdata = loginUserdata;
  }


  /**
   * Accepts null, which returns the flag to the unset state rather than meaning false.
   */
  public RegistrationData registrationCompleted(Boolean registrationCompleted) {
    
    this.registrationCompleted = registrationCompleted;
    return this;
  }

   /**
   * Get registrationCompleted
   * @return registrationCompleted
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Boolean getRegistrationCompleted() {
    return registrationCompleted;
  }

  public void setRegistrationCompleted(Boolean registrationCompleted) {
    this.registrationCompleted = registrationCompleted;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    RegistrationData registrationData = (RegistrationData) o;
    // Because the flag goes through Objects.equals, an instance whose flag is null is not equal to
    // one holding Boolean.FALSE, even when both have the same loginUserdata.
    return Objects.equals(this.loginUserdata, registrationData.loginUserdata) &&
        Objects.equals(this.registrationCompleted, registrationData.registrationCompleted);
  }

  @Override
  public int hashCode() {
    return Objects.hash(loginUserdata, registrationCompleted);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class RegistrationData {\n");
    sb.append("    loginUserdata: ").append(toIndentedString(loginUserdata)).append("\n");
    // The nested LoginData prints through its own toString. If that output spans several lines,
    // toIndentedString pushes each later line four spaces right.
    sb.append("    registrationCompleted: ").append(toIndentedString(registrationCompleted)).append("\n");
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
