/*
 * Carries one mute change: the mute type it concerns and whether it is now muted. Both fields are
 * marked required, but the chaining methods and setters accept any value, including null.
 * Equality, hashing and toString use both fields together.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionMuteData
 */


public class SessionMuteData {
  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionMuteType type;

  /**
   * muted is a boxed Boolean, so it has three states. It is true, false, or null when the key is
   * absent from the JSON.
   */
  public static final String SERIALIZED_NAME_MUTED = "muted";
  @SerializedName(SERIALIZED_NAME_MUTED)
  private Boolean muted;


  public SessionMuteData type(SessionMuteType type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionMuteType getType() {
    return type;
  }

  public void setType(SessionMuteType type) {
    this.type = type;
  }


  public SessionMuteData muted(Boolean muted) {
    this.muted = muted;
    return this;
  }

   /**
   * Get muted
   * @return muted
  **/
  @ApiModelProperty(required = true, value = "")

  public Boolean getMuted() {
    return muted;
  }

  public void setMuted(Boolean muted) {
    this.muted = muted;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionMuteData sessionMuteData = (SessionMuteData) o;
    // Two instances with the same type but different muted values are unequal. So are two where
    // one muted is null and the other is false.
    return Objects.equals(this.type, sessionMuteData.type) &&
        Objects.equals(this.muted, sessionMuteData.muted);
  }

  @Override
  public int hashCode() {
    // With both fields null, this returns 961: it starts at 1, becomes 31 after the first field,
    // then 31 times 31 after the second.
    return Objects.hash(type, muted);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionMuteData {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    muted: ").append(toIndentedString(muted)).append("\n");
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
