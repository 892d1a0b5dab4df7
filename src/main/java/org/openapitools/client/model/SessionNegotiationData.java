/*
 * Mutable Gson model with one optional field that holds a SessionNegotiationAction under the JSON
 * key "action". That enum's own adapter handles how the field's value is serialized. equals,
 * hashCode and toString all depend on that one field, so objects with equal actions compare equal
 * and hash the same.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionNegotiationData
 */
public class SessionNegotiationData {
  public static final String SERIALIZED_NAME_ACTION = "action";
  @SerializedName(SERIALIZED_NAME_ACTION)
  private SessionNegotiationAction action;


  /**
   * Sets the field and returns this, so calls can be chained after construction; null is stored as
   * given.
   */
  public SessionNegotiationData action(SessionNegotiationAction action) {
    
    this.action = action;
    return this;
  }

   /**
   * Get action
   * @return action
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SessionNegotiationAction getAction() {
    return action;
  }

  public void setAction(SessionNegotiationAction action) {
    this.action = action;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionNegotiationData sessionNegotiationData = (SessionNegotiationData) o;
    // Objects.equals handles null, so two objects whose action is null are equal.
    return Objects.equals(this.action, sessionNegotiationData.action);
  }

  @Override
  public int hashCode() {
    // Objects.hash over a single field gives 31 + action.hashCode(), or exactly 31 when action is
    // null.
    return Objects.hash(action);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionNegotiationData {\n");
    sb.append("    action: ").append(toIndentedString(action)).append("\n");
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
    // Adds four spaces after each line break so that a multi-line nested value stays indented
    // inside the enclosing block.
    return o.toString().replace("\n", "\n    ");
  }

}
