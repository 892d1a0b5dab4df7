/*
 * Describes one drawing event as a SessionDrawLineType step plus a list of SessionPosition points,
 * mapped to the JSON keys type and positions. The list can be replaced whole through positions or
 * setPositions, or grown one point at a time through addPositionsItem, which creates it on first
 * use.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * SessionDrawLineData
 */
public class SessionDrawLineData {
  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionDrawLineType type;

  /**
   * The list starts null, not empty, so getPositions returns null until a list is set or the first
   * point is added.
   */
  public static final String SERIALIZED_NAME_POSITIONS = "positions";
  @SerializedName(SERIALIZED_NAME_POSITIONS)
  private List<SessionPosition> positions = null;


  public SessionDrawLineData type(SessionDrawLineType type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionDrawLineType getType() {
    return type;
  }

  public void setType(SessionDrawLineType type) {
    this.type = type;
  }


  public SessionDrawLineData positions(List<SessionPosition> positions) {
    
    // Stores the caller's list reference, not a copy, so later addPositionsItem calls append into
    // that same list. If the list passed here is unmodifiable, addPositionsItem then throws
    // UnsupportedOperationException.
    this.positions = positions;
    return this;
  }

  public SessionDrawLineData addPositionsItem(SessionPosition positionsItem) {
    // The first add on a fresh instance creates a new ArrayList, so adding point A and then point
    // B yields [A, B] in that order.
    if (this.positions == null) {
      this.positions = new ArrayList<>();
    }
    this.positions.add(positionsItem);
    return this;
  }

   /**
   * Get positions
   * @return positions
  **/
  @ApiModelProperty(required = true, value = "")

  public List<SessionPosition> getPositions() {
    return positions;
  }

  public void setPositions(List<SessionPosition> positions) {
    this.positions = positions;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionDrawLineData sessionDrawLineData = (SessionDrawLineData) o;
    // List.equals is order-sensitive, so [A, B] is not equal to [B, A]. A null list is not equal
    // to an empty one.
    return Objects.equals(this.type, sessionDrawLineData.type) &&
        Objects.equals(this.positions, sessionDrawLineData.positions);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, positions);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionDrawLineData {\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    positions: ").append(toIndentedString(positions)).append("\n");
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
