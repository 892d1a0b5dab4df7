/*
 * Wraps a single chat message string that Gson maps to and from the JSON key message; equals,
 * hashCode and toString depend on that string alone.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionChatData
 */
public class SessionChatData {
  public static final String SERIALIZED_NAME_MESSAGE = "message";
  @SerializedName(SERIALIZED_NAME_MESSAGE)
  private String message;


  /**
   * Returns this so the message can be set while building, for example new
   * SessionChatData().message(text). Null is accepted despite the required flag on the getter.
   */
  public SessionChatData message(String message) {
    
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(required = true, value = "")

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionChatData sessionChatData = (SessionChatData) o;
    return Objects.equals(this.message, sessionChatData.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(message);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionChatData {\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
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
    // A multi-line message keeps its line breaks, but each later line gains four spaces, so "hi",
    // newline, "there" prints with there indented inside the braces.
    return o.toString().replace("\n", "\n    ");
  }

}
