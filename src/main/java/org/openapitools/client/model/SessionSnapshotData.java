/*
 * Identifies one snapshot by a string id, an integer index and a snapshot type. It has an optional
 * labelling payload that describes a label change. The id, index and type are marked required;
 * labelling is Nullable and may be absent. equals, hashCode and toString cover all four fields,
 * and toString nests the labelling block when one is present.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * SessionSnapshotData
 */


public class SessionSnapshotData {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  /**
   * index is a boxed Integer, so a missing index stays null instead of defaulting to 0. No range
   * is checked here, and negative values are accepted.
   */
  public static final String SERIALIZED_NAME_INDEX = "index";
  @SerializedName(SERIALIZED_NAME_INDEX)
  private Integer index;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionSnapshotType type;

  public static final String SERIALIZED_NAME_LABELLING = "labelling";
  @SerializedName(SERIALIZED_NAME_LABELLING)
  private SessionSnapshotLabellingData labelling;


  public SessionSnapshotData id(String id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(required = true, value = "")

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }


  /**
   * Chaining setter that returns this instance. It can be combined with id, type and labelling in
   * one expression.
   */
  public SessionSnapshotData index(Integer index) {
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


  public SessionSnapshotData type(SessionSnapshotType type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionSnapshotType getType() {
    return type;
  }

  public void setType(SessionSnapshotType type) {
    this.type = type;
  }


  /**
   * Stores the given labelling object by reference. Leaving it unset or passing null both leave
   * the field null.
   */
  public SessionSnapshotData labelling(SessionSnapshotLabellingData labelling) {
    this.labelling = labelling;
    return this;
  }

   /**
   * Get labelling
   * @return labelling
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionSnapshotLabellingData getLabelling() {
    return labelling;
  }

  public void setLabelling(SessionSnapshotLabellingData labelling) {
    this.labelling = labelling;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionSnapshotData sessionSnapshotData = (SessionSnapshotData) o;
    // id compares by string content and index by numeric value. So separately created Integer
    // objects holding 500 still compare equal, which == would not guarantee.
    return Objects.equals(this.id, sessionSnapshotData.id) &&
        Objects.equals(this.index, sessionSnapshotData.index) &&
        Objects.equals(this.type, sessionSnapshotData.type) &&
        Objects.equals(this.labelling, sessionSnapshotData.labelling);
  }

  @Override
  public int hashCode() {
    // Includes labelling, so two snapshots that differ only in their label change hash
    // differently. A null labelling contributes 0.
    return Objects.hash(id, index, type, labelling);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionSnapshotData {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    index: ").append(toIndentedString(index)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    // When labelling is set, its own multi-line block is printed here, indented one level deeper.
    sb.append("    labelling: ").append(toIndentedString(labelling)).append("\n");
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
