/*
 * Wraps one optional SessionEmojiType that Gson maps to and from the JSON key type; equals,
 * hashCode and toString depend on that value alone.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionEmojiData
 */
public class SessionEmojiData {
  /**
   * Gson converts this field through the Adapter declared on SessionEmojiType, so the JSON holds a
   * string such as SMILE. An unknown string makes parsing fail with IllegalArgumentException.
   */
  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionEmojiType type;


  public SessionEmojiData type(SessionEmojiType type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SessionEmojiType getType() {
    return type;
  }

  public void setType(SessionEmojiType type) {
    this.type = type;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionEmojiData sessionEmojiData = (SessionEmojiData) o;
    // Enum constants are singletons, so this comparison amounts to identity. Two instances with a
    // null type also compare equal.
    return Objects.equals(this.type, sessionEmojiData.type);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionEmojiData {\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
