/*
 * Mutable Gson model holding a pair of Double coordinates under the JSON keys "x" and "y". Gson
 * fills the fields by reflection, and a key missing from the JSON leaves its field null. equals,
 * hashCode and toString all use both fields, in the order x then y.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionPosition
 */
public class SessionPosition {
  public static final String SERIALIZED_NAME_X = "x";
  @SerializedName(SERIALIZED_NAME_X)
  private Double x;

  public static final String SERIALIZED_NAME_Y = "y";
  @SerializedName(SERIALIZED_NAME_Y)
  private Double y;


  /**
   * Returns this for chaining, as in new SessionPosition().x(1.5).y(2.0). The required flag on the
   * getter is only an API annotation, and nothing in this class rejects null.
   */
  public SessionPosition x(Double x) {
    
    this.x = x;
    return this;
  }

   /**
   * Get x
   * @return x
  **/
  @ApiModelProperty(required = true, value = "")

  public Double getX() {
    return x;
  }

  public void setX(Double x) {
    this.x = x;
  }


  public SessionPosition y(Double y) {
    
    this.y = y;
    return this;
  }

   /**
   * Get y
   * @return y
  **/
  @ApiModelProperty(required = true, value = "")

  public Double getY() {
    return y;
  }

  public void setY(Double y) {
    this.y = y;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionPosition sessionPosition = (SessionPosition) o;
    // Objects.equals falls back to Double.equals, so NaN equals NaN while 0.0 and -0.0 count as
    // different.
    return Objects.equals(this.x, sessionPosition.x) &&
        Objects.equals(this.y, sessionPosition.y);
  }

  @Override
  public int hashCode() {
    // Agrees with equals. When both fields are null the result is 31 * (31 * 1 + 0) + 0 = 961.
    return Objects.hash(x, y);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionPosition {\n");
    sb.append("    x: ").append(toIndentedString(x)).append("\n");
    sb.append("    y: ").append(toIndentedString(y)).append("\n");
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
    // Nested values that print over several lines get four extra spaces on each following line.
    return o.toString().replace("\n", "\n    ");
  }

}
