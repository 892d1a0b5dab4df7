/*
 * Describes a position on a given screen type using two SessionPosition values, point and
 * scalePoint. All three fields are marked required. The chaining methods and setters store the
 * references as given. equals and hashCode cover all three fields together, so two positions with
 * the same point but a different scalePoint are unequal.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionScreenPosition
 */


public class SessionScreenPosition {
  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionScreenType type;

  public static final String SERIALIZED_NAME_POINT = "point";
  @SerializedName(SERIALIZED_NAME_POINT)
  private SessionPosition point;

  /**
   * point and scalePoint share the SessionPosition type but are stored and compared independently.
   * Setting one never touches the other.
   */
  public static final String SERIALIZED_NAME_SCALE_POINT = "scalePoint";
  @SerializedName(SERIALIZED_NAME_SCALE_POINT)
  private SessionPosition scalePoint;


  public SessionScreenPosition type(SessionScreenType type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionScreenType getType() {
    return type;
  }

  public void setType(SessionScreenType type) {
    this.type = type;
  }


  /**
   * Stores the passed SessionPosition itself. Changing that object afterwards changes this
   * position's equality and hash result.
   */
  public SessionScreenPosition point(SessionPosition point) {
    this.point = point;
    return this;
  }

   /**
   * Get point
   * @return point
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionPosition getPoint() {
    return point;
  }

  public void setPoint(SessionPosition point) {
    this.point = point;
  }


  public SessionScreenPosition scalePoint(SessionPosition scalePoint) {
    this.scalePoint = scalePoint;
    return this;
  }

   /**
   * Get scalePoint
   * @return scalePoint
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionPosition getScalePoint() {
    return scalePoint;
  }

  public void setScalePoint(SessionPosition scalePoint) {
    this.scalePoint = scalePoint;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionScreenPosition sessionScreenPosition = (SessionScreenPosition) o;
    // Fields are compared slot by slot. An object whose point and scalePoint values are swapped
    // relative to another is unequal to it unless the two positions are equal.
    return Objects.equals(this.type, sessionScreenPosition.type) &&
        Objects.equals(this.point, sessionScreenPosition.point) &&
        Objects.equals(this.scalePoint, sessionScreenPosition.scalePoint);
  }

  @Override
  public int hashCode() {
    // Field order is part of the hash, so swapping the point and scalePoint values usually gives a
    // different code as well.
    return Objects.hash(type, point, scalePoint);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionScreenPosition {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    point: ").append(toIndentedString(point)).append("\n");
    sb.append("    scalePoint: ").append(toIndentedString(scalePoint)).append("\n");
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
    // A null field prints as null. Nested positions get each line after the first indented by four
    // spaces.
    return o.toString().replace("\n", "\n    ");
  }

}
