/*
 * Describes a change to one label on a snapshot. The labelling type and index are required; the
 * new text and the new X and Y positions are optional. The optional fields are independent, so a
 * change may carry text only, a position only, both, or neither. The positions are boxed Doubles,
 * so null means no value rather than 0.0. All five fields feed equals, hashCode and toString.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * SessionSnapshotLabellingData
 */


public class SessionSnapshotLabellingData {
  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionSnapshotLabellingType type;

  /**
   * index is a boxed Integer with no range check. Null, negative and out-of-range values are all
   * stored as given.
   */
  public static final String SERIALIZED_NAME_INDEX = "index";
  @SerializedName(SERIALIZED_NAME_INDEX)
  private Integer index;

  public static final String SERIALIZED_NAME_NEW_TEXT = "newText";
  @SerializedName(SERIALIZED_NAME_NEW_TEXT)
  private String newText;

  /**
   * X and Y are separate optional fields. One may be set while the other stays null, and nothing
   * here requires them to come as a pair.
   */
  public static final String SERIALIZED_NAME_NEW_POSITION_X = "newPositionX";
  @SerializedName(SERIALIZED_NAME_NEW_POSITION_X)
  private Double newPositionX;

  public static final String SERIALIZED_NAME_NEW_POSITION_Y = "newPositionY";
  @SerializedName(SERIALIZED_NAME_NEW_POSITION_Y)
  private Double newPositionY;


  public SessionSnapshotLabellingData type(SessionSnapshotLabellingType type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionSnapshotLabellingType getType() {
    return type;
  }

  public void setType(SessionSnapshotLabellingType type) {
    this.type = type;
  }


  public SessionSnapshotLabellingData index(Integer index) {
    this.index = index;
    return this;
  }

   /**
   * Get index
   * @return index
  **/
  @ApiModelProperty(required = true, value = "")

  public Integer getIndex() {
    return index;
  }

  public void setIndex(Integer index) {
    this.index = index;
  }


  /**
   * Stores the text as given. An empty string and null remain distinct values for equals and
   * toString.
   */
  public SessionSnapshotLabellingData newText(String newText) {
    this.newText = newText;
    return this;
  }

   /**
   * Get newText
   * @return newText
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public String getNewText() {
    return newText;
  }

  public void setNewText(String newText) {
    this.newText = newText;
  }


  public SessionSnapshotLabellingData newPositionX(Double newPositionX) {
    this.newPositionX = newPositionX;
    return this;
  }

   /**
   * Get newPositionX
   * @return newPositionX
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public Double getNewPositionX() {
    return newPositionX;
  }

  public void setNewPositionX(Double newPositionX) {
    this.newPositionX = newPositionX;
  }


  public SessionSnapshotLabellingData newPositionY(Double newPositionY) {
    this.newPositionY = newPositionY;
    return this;
  }

   /**
   * Get newPositionY
   * @return newPositionY
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public Double getNewPositionY() {
    return newPositionY;
  }

  public void setNewPositionY(Double newPositionY) {
    this.newPositionY = newPositionY;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionSnapshotLabellingData sessionSnapshotLabellingData = (SessionSnapshotLabellingData) o;
    // Doubles compare through Double.equals, so NaN equals NaN while 0.0 and -0.0 are unequal. No
    // tolerance is applied, so 1.0 and 1.0000000001 are unequal.
    return Objects.equals(this.type, sessionSnapshotLabellingData.type) &&
        Objects.equals(this.index, sessionSnapshotLabellingData.index) &&
        Objects.equals(this.newText, sessionSnapshotLabellingData.newText) &&
        Objects.equals(this.newPositionX, sessionSnapshotLabellingData.newPositionX) &&
        Objects.equals(this.newPositionY, sessionSnapshotLabellingData.newPositionY);
  }

  @Override
  public int hashCode() {
    // Matches equals field for field. Double.hashCode follows the same bit-level rule, so 0.0 and
    // -0.0 hash differently too.
    return Objects.hash(type, index, newText, newPositionX, newPositionY);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionSnapshotLabellingData {\n");
    
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    index: ").append(toIndentedString(index)).append("\n");
    // newText is printed as stored. If it contains line feeds, toIndentedString indents its later
    // lines by four spaces.
    sb.append("    newText: ").append(toIndentedString(newText)).append("\n");
    sb.append("    newPositionX: ").append(toIndentedString(newPositionX)).append("\n");
    sb.append("    newPositionY: ").append(toIndentedString(newPositionY)).append("\n");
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
    // Only line feed characters are indented. A carriage return on its own is left in place.
    return o.toString().replace("\n", "\n    ");
  }

}
