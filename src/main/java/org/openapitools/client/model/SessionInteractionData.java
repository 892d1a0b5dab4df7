/*
 * Holds one interaction entry in four Gson-mapped fields: a required interaction type and screen
 * type, plus optional symbol and draw-line payloads. Values can be written through the chaining
 * methods, which return the same instance, or through the void setters. Both write the same
 * private fields, and neither checks that the required ones are filled. equals, hashCode and
 * toString each read all four fields in the same order, so a new field must be added to all three
 * to keep equal objects hashing alike.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * SessionInteractionData
 */


public class SessionInteractionData {
  /**
   * The JSON key for type. The annotation below reads this constant, so the wire name and the
   * public constant stay identical.
   */
  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionInteractionType type;

  public static final String SERIALIZED_NAME_SCREEN_TYPE = "screenType";
  @SerializedName(SERIALIZED_NAME_SCREEN_TYPE)
  private SessionScreenType screenType;

  public static final String SERIALIZED_NAME_SYMBOL_DATA = "symbolData";
  @SerializedName(SERIALIZED_NAME_SYMBOL_DATA)
  private SessionSymbolData symbolData;

  public static final String SERIALIZED_NAME_DRAW_LINE_DATA = "drawLineData";
  @SerializedName(SERIALIZED_NAME_DRAW_LINE_DATA)
  private SessionDrawLineData drawLineData;


  /**
   * Chaining form of setType. It stores the value and returns this same instance, so new
   * SessionInteractionData().type(t).screenType(s) builds one object. It accepts null even though
   * the property is documented as required.
   */
  public SessionInteractionData type(SessionInteractionType type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionInteractionType getType() {
    return type;
  }

  public void setType(SessionInteractionType type) {
    this.type = type;
  }


  public SessionInteractionData screenType(SessionScreenType screenType) {
    this.screenType = screenType;
    return this;
  }

   /**
   * Get screenType
   * @return screenType
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionScreenType getScreenType() {
    return screenType;
  }

  public void setScreenType(SessionScreenType screenType) {
    this.screenType = screenType;
  }


  /**
   * An optional payload. The getter is marked Nullable, so readers must handle null. The reference
   * is stored as given, so later changes to that object show through this one.
   */
  public SessionInteractionData symbolData(SessionSymbolData symbolData) {
    this.symbolData = symbolData;
    return this;
  }

   /**
   * Get symbolData
   * @return symbolData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionSymbolData getSymbolData() {
    return symbolData;
  }

  public void setSymbolData(SessionSymbolData symbolData) {
    this.symbolData = symbolData;
  }


  public SessionInteractionData drawLineData(SessionDrawLineData drawLineData) {
    this.drawLineData = drawLineData;
    return this;
  }

   /**
   * Get drawLineData
   * @return drawLineData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionDrawLineData getDrawLineData() {
    return drawLineData;
  }

  public void setDrawLineData(SessionDrawLineData drawLineData) {
    this.drawLineData = drawLineData;
  }


  /**
   * Equal only when the other object is exactly this class and all four fields match by
   * Objects.equals, which treats two nulls as equal. Because of the getClass check, a subclass
   * instance never equals a base instance.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionInteractionData sessionInteractionData = (SessionInteractionData) o;
    return Objects.equals(this.type, sessionInteractionData.type) &&
        Objects.equals(this.screenType, sessionInteractionData.screenType) &&
        Objects.equals(this.symbolData, sessionInteractionData.symbolData) &&
        Objects.equals(this.drawLineData, sessionInteractionData.drawLineData);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal objects get equal codes. With
    // every field null, the result is 1 multiplied by 31 four times, which is 923521.
    return Objects.hash(type, screenType, symbolData, drawLineData);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionInteractionData {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    screenType: ").append(toIndentedString(screenType)).append("\n");
    sb.append("    symbolData: ").append(toIndentedString(symbolData)).append("\n");
    sb.append("    drawLineData: ").append(toIndentedString(drawLineData)).append("\n");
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
    // Indents every line after the first by four spaces, so a nested object's block lines up under
    // its field label. For example, "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n
    // }".
    return o.toString().replace("\n", "\n    ");
  }

}
