/*
 * Plain data holder for one block of text with attachment details, mapped to JSON by Gson under
 * the keys kept in the public constants. Every field is nullable and unchecked. Values are set
 * either by chained calls that return this or by ordinary setters, and are read back as the same
 * references. equals, hashCode and toString all cover the same six fields, so two instances built
 * from identical values compare equal and share a hash.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Textblock
 */
public class Textblock {
  /**
   * Each public constant is the JSON key bound by the annotation below it, so other code can refer
   * to the key without repeating the literal.
   */
  public static final String SERIALIZED_NAME_USER_ID = "userID";
  @SerializedName(SERIALIZED_NAME_USER_ID)
  private Long userID;

  public static final String SERIALIZED_NAME_ATTACHED_TYPE = "attachedType";
  /**
   * Read and written through TBAttachtedType's own adapter, so the JSON carries text such as
   * "SNAPSHOT", and unknown text makes the read fail.
   */
  @SerializedName(SERIALIZED_NAME_ATTACHED_TYPE)
  private TBAttachtedType attachedType;

  public static final String SERIALIZED_NAME_ATTACHED_ID = "attachedID";
  @SerializedName(SERIALIZED_NAME_ATTACHED_ID)
  private Long attachedID;

  public static final String SERIALIZED_NAME_ATTACHED_TIME = "attachedTime";
  @SerializedName(SERIALIZED_NAME_ATTACHED_TIME)
  private OffsetDateTime attachedTime;

  public static final String SERIALIZED_NAME_TEXT = "text";
  @SerializedName(SERIALIZED_NAME_TEXT)
  private String text;

  public static final String SERIALIZED_NAME_ATTRIBUTES = "attributes";
  @SerializedName(SERIALIZED_NAME_ATTRIBUTES)
  private String attributes;


  /**
   * Fluent setter that assigns the value and returns this so calls can chain, e.g. new
   * Textblock().userID(1L).text("a"). Its effect is the same as setUserID.
   */
  public Textblock userID(Long userID) {
    
    this.userID = userID;
    return this;
  }

   /**
   * Get userID
   * @return userID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getUserID() {
    return userID;
  }

  public void setUserID(Long userID) {
    this.userID = userID;
  }


  public Textblock attachedType(TBAttachtedType attachedType) {
    
    this.attachedType = attachedType;
    return this;
  }

   /**
   * Get attachedType
   * @return attachedType
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public TBAttachtedType getAttachedType() {
    return attachedType;
  }

  public void setAttachedType(TBAttachtedType attachedType) {
    this.attachedType = attachedType;
  }


  public Textblock attachedID(Long attachedID) {
    
    this.attachedID = attachedID;
    return this;
  }

   /**
   * Get attachedID
   * @return attachedID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getAttachedID() {
    return attachedID;
  }

  public void setAttachedID(Long attachedID) {
    this.attachedID = attachedID;
  }


  public Textblock attachedTime(OffsetDateTime attachedTime) {
    
    this.attachedTime = attachedTime;
    return this;
  }

   /**
   * Get attachedTime
   * @return attachedTime
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public OffsetDateTime getAttachedTime() {
    return attachedTime;
  }

  public void setAttachedTime(OffsetDateTime attachedTime) {
    this.attachedTime = attachedTime;
  }


  public Textblock text(String text) {
    
    this.text = text;
    return this;
  }

   /**
   * Get text
   * @return text
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }


  public Textblock attributes(String attributes) {
    
    this.attributes = attributes;
    return this;
  }

   /**
   * Get attributes
   * @return attributes
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getAttributes() {
    return attributes;
  }

  public void setAttributes(String attributes) {
    this.attributes = attributes;
  }


  /**
   * Uses getClass rather than instanceof, so a subclass instance never equals a plain Textblock.
   * Fields are compared with Objects.equals, which treats two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Textblock textblock = (Textblock) o;
    return Objects.equals(this.userID, textblock.userID) &&
        Objects.equals(this.attachedType, textblock.attachedType) &&
        Objects.equals(this.attachedID, textblock.attachedID) &&
        Objects.equals(this.attachedTime, textblock.attachedTime) &&
        Objects.equals(this.text, textblock.text) &&
        Objects.equals(this.attributes, textblock.attributes);
  }

  /**
   * Hashes the same six fields that equals compares, so equal instances land on equal hashes in
   * sets and as map keys.
   */
  @Override
  public int hashCode() {
    return Objects.hash(userID, attachedType, attachedID, attachedTime, text, attributes);
  }


  /**
   * Prints one labelled field per line. Nested values pass through toIndentedString so that their
   * own line breaks keep the four-space indent.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Textblock {\n");
    sb.append("    userID: ").append(toIndentedString(userID)).append("\n");
    sb.append("    attachedType: ").append(toIndentedString(attachedType)).append("\n");
    sb.append("    attachedID: ").append(toIndentedString(attachedID)).append("\n");
    sb.append("    attachedTime: ").append(toIndentedString(attachedTime)).append("\n");
    sb.append("    text: ").append(toIndentedString(text)).append("\n");
    sb.append("    attributes: ").append(toIndentedString(attributes)).append("\n");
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
    // Inserts four spaces after every line break, so "a\nb" becomes "a\n    b". The first line is
    // left as is for the caller's label.
    return o.toString().replace("\n", "\n    ");
  }

}
