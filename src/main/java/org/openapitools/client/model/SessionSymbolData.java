/*
 * Holds one session symbol record as a mutable bean that Gson maps to and from JSON using the
 * @SerializedName keys on its fields. Values come in through chained methods, which assign the
 * field and return the same instance, or through the void setters. No method validates or copies a
 * value. equals, hashCode and toString all read the same six fields, so a new field has to be
 * added to all three to keep equal objects hashing alike.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class SessionSymbolData {
  /**
   * Each SERIALIZED_NAME constant is the JSON key for the field below it. Renaming the Java field
   * leaves the wire name unchanged as long as the annotation still points at the constant.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private String id;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionSymbolType type;

  public static final String SERIALIZED_NAME_USER_TYPE = "userType";
  @SerializedName(SERIALIZED_NAME_USER_TYPE)
  private UserAccountType userType;

  public static final String SERIALIZED_NAME_ACTION = "action";
  @SerializedName(SERIALIZED_NAME_ACTION)
  private SessionSymbolAction action;

  public static final String SERIALIZED_NAME_POSITION = "position";
  @SerializedName(SERIALIZED_NAME_POSITION)
  private SessionPosition position;

  public static final String SERIALIZED_NAME_ENUMERATION_NUMBER = "enumerationNumber";
  @SerializedName(SERIALIZED_NAME_ENUMERATION_NUMBER)
  private Integer enumerationNumber;


  /**
   * Assigns id and returns this so calls can chain, e.g. new
   * SessionSymbolData().id("a").enumerationNumber(2). No null check is made.
   */
  public SessionSymbolData id(String id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(required = true, value = "")

  public String getId() {
    // Can still return null despite required = true, because that flag is Swagger metadata and
    // nothing here enforces it.
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }


  public SessionSymbolData type(SessionSymbolType type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionSymbolType getType() {
    return type;
  }

  public void setType(SessionSymbolType type) {
    this.type = type;
  }


  public SessionSymbolData userType(UserAccountType userType) {
    
    this.userType = userType;
    return this;
  }

   /**
   * Get userType
   * @return userType
  **/
  @ApiModelProperty(required = true, value = "")

  public UserAccountType getUserType() {
    return userType;
  }

  public void setUserType(UserAccountType userType) {
    this.userType = userType;
  }


  public SessionSymbolData action(SessionSymbolAction action) {
    
    this.action = action;
    return this;
  }

   /**
   * Get action
   * @return action
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionSymbolAction getAction() {
    return action;
  }

  public void setAction(SessionSymbolAction action) {
    this.action = action;
  }


  public SessionSymbolData position(SessionPosition position) {
    
    this.position = position;
    return this;
  }

   /**
   * Get position
   * @return position
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionPosition getPosition() {
    return position;
  }

  public void setPosition(SessionPosition position) {
    this.position = position;
  }


  /**
   * enumerationNumber is the only field here not marked required. As a boxed Integer it stays null
   * when never set, rather than defaulting to 0.
   */
  public SessionSymbolData enumerationNumber(Integer enumerationNumber) {
    
    this.enumerationNumber = enumerationNumber;
    return this;
  }

   /**
   * Get enumerationNumber
   * @return enumerationNumber
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Integer getEnumerationNumber() {
    return enumerationNumber;
  }

  public void setEnumerationNumber(Integer enumerationNumber) {
    this.enumerationNumber = enumerationNumber;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // SessionSymbolData, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionSymbolData sessionSymbolData = (SessionSymbolData) o;
    // Objects.equals treats two nulls as equal, so fields left unset on both sides still match.
    return Objects.equals(this.id, sessionSymbolData.id) &&
        Objects.equals(this.type, sessionSymbolData.type) &&
        Objects.equals(this.userType, sessionSymbolData.userType) &&
        Objects.equals(this.action, sessionSymbolData.action) &&
        Objects.equals(this.position, sessionSymbolData.position) &&
        Objects.equals(this.enumerationNumber, sessionSymbolData.enumerationNumber);
  }

  @Override
  public int hashCode() {
    // Objects.hash accepts null elements and hashes exactly the fields equals compares, so equal
    // objects always produce the same hash.
    return Objects.hash(id, type, userType, action, position, enumerationNumber);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one four-space-indented "name: value" line per field, closed
    // by a brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionSymbolData {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    userType: ").append(toIndentedString(userType)).append("\n");
    sb.append("    action: ").append(toIndentedString(action)).append("\n");
    sb.append("    position: ").append(toIndentedString(position)).append("\n");
    sb.append("    enumerationNumber: ").append(toIndentedString(enumerationNumber)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null instead of causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first of a value's text, e.g. "a\nb" becomes "a\n    b", so a
    // nested object's own dump lines up under its field name.
    return o.toString().replace("\n", "\n    ");
  }

}
