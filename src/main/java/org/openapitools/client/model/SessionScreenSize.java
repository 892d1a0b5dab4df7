/*
 * Mutable Gson model holding an optional width and height as Integer, under the JSON keys "width"
 * and "height". No range checks are made, so Gson can store zero, negative or null values as read.
 * SessionSetupData holds one of these objects, and its equals and toString call the methods
 * defined here.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * SessionScreenSize
 */
public class SessionScreenSize {
  public static final String SERIALIZED_NAME_WIDTH = "width";
  @SerializedName(SERIALIZED_NAME_WIDTH)
  private Integer width;

  public static final String SERIALIZED_NAME_HEIGHT = "height";
  @SerializedName(SERIALIZED_NAME_HEIGHT)
  private Integer height;


  /**
   * Stores the value and returns this, so width and height can be set in a single chained
   * expression.
   */
  public SessionScreenSize width(Integer width) {
    
    this.width = width;
    return this;
  }

   /**
   * Get width
   * @return width
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Integer getWidth() {
    return width;
  }

  public void setWidth(Integer width) {
    this.width = width;
  }


  public SessionScreenSize height(Integer height) {
    
    this.height = height;
    return this;
  }

   /**
   * Get height
   * @return height
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Integer getHeight() {
    return height;
  }

  public void setHeight(Integer height) {
    this.height = height;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionScreenSize sessionScreenSize = (SessionScreenSize) o;
    // Integer equality is by value through Objects.equals, so two separately parsed 1080 widths
    // are equal, and two null fields also match.
    return Objects.equals(this.width, sessionScreenSize.width) &&
        Objects.equals(this.height, sessionScreenSize.height);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals. With width 1 and height 2 the result is 31 * (31 + 1) +
    // 2 = 994.
    return Objects.hash(width, height);
  }


  @Override
  public String toString() {
    // For width 1080 and height 1920 the output is "class SessionScreenSize {", then "    width:
    // 1080" and "    height: 1920" on separate lines, then "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionScreenSize {\n");
    sb.append("    width: ").append(toIndentedString(width)).append("\n");
    sb.append("    height: ").append(toIndentedString(height)).append("\n");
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
    // Returns "null" for a missing value so the line still prints, as in "    width: null".
    return o.toString().replace("\n", "\n    ");
  }

}
