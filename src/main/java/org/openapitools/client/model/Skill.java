/*
 * Describes one skill record as a mutable bean mapped to JSON by Gson through the @SerializedName
 * keys. id and name are marked required; type, helpDescription, addedFrom, a dateChanged
 * timestamp, status and three more name strings are optional. The required marking is only Swagger
 * metadata, and nothing in the class rejects a null id or name. Fields are set through chaining
 * methods that return this or through void setters. equals, hashCode and toString all read the
 * same ten fields in the same order.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

public class Skill {
  /**
   * The constant is the JSON key Gson uses for the field below, so it must match the key in the
   * JSON being read and written.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SkillsType type;

  public static final String SERIALIZED_NAME_HELP_DESCRIPTION = "helpDescription";
  @SerializedName(SERIALIZED_NAME_HELP_DESCRIPTION)
  private String helpDescription;

  public static final String SERIALIZED_NAME_ADDED_FROM = "addedFrom";
  @SerializedName(SERIALIZED_NAME_ADDED_FROM)
  private Long addedFrom;

  public static final String SERIALIZED_NAME_DATE_CHANGED = "dateChanged";
  /**
   * The ThreeTen backport OffsetDateTime keeps both the local date-time and its offset.
   */
  @SerializedName(SERIALIZED_NAME_DATE_CHANGED)
  private OffsetDateTime dateChanged;

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private SkillStatus status;

  public static final String SERIALIZED_NAME_SKILL_TYPE_NAME = "skillTypeName";
  @SerializedName(SERIALIZED_NAME_SKILL_TYPE_NAME)
  private String skillTypeName;

  public static final String SERIALIZED_NAME_ADDED_FROM_NAME = "addedFromName";
  @SerializedName(SERIALIZED_NAME_ADDED_FROM_NAME)
  private String addedFromName;

  public static final String SERIALIZED_NAME_STATUS_NAME = "statusName";
  @SerializedName(SERIALIZED_NAME_STATUS_NAME)
  private String statusName;


  /**
   * Assigns id and returns this for chaining, e.g. new Skill().id(3L).name("x"). Passing null
   * clears it.
   */
  public Skill id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(required = true, value = "")

  public Long getId() {
    // May return null even though id is marked required, if it was never set.
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  public Skill name(String name) {
    
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(required = true, value = "")

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }


  /**
   * type and skillTypeName, like status and statusName, are separate fields; no code keeps the two
   * in each pair in step.
   */
  public Skill type(SkillsType type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SkillsType getType() {
    return type;
  }

  public void setType(SkillsType type) {
    this.type = type;
  }


  public Skill helpDescription(String helpDescription) {
    
    this.helpDescription = helpDescription;
    return this;
  }

   /**
   * Get helpDescription
   * @return helpDescription
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getHelpDescription() {
    return helpDescription;
  }

  public void setHelpDescription(String helpDescription) {
    this.helpDescription = helpDescription;
  }


  /**
   * addedFrom holds a Long and addedFromName a separate String, and setting one never updates the
   * other.
   */
  public Skill addedFrom(Long addedFrom) {
    
    this.addedFrom = addedFrom;
    return this;
  }

   /**
   * Get addedFrom
   * @return addedFrom
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getAddedFrom() {
    return addedFrom;
  }

  public void setAddedFrom(Long addedFrom) {
    this.addedFrom = addedFrom;
  }


  /**
   * Stores the given OffsetDateTime as is. The type is immutable, so sharing the reference cannot
   * change this model later.
   */
  public Skill dateChanged(OffsetDateTime dateChanged) {
    
    this.dateChanged = dateChanged;
    return this;
  }

   /**
   * Get dateChanged
   * @return dateChanged
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public OffsetDateTime getDateChanged() {
    return dateChanged;
  }

  public void setDateChanged(OffsetDateTime dateChanged) {
    this.dateChanged = dateChanged;
  }


  public Skill status(SkillStatus status) {
    
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SkillStatus getStatus() {
    return status;
  }

  public void setStatus(SkillStatus status) {
    this.status = status;
  }


  public Skill skillTypeName(String skillTypeName) {
    
    this.skillTypeName = skillTypeName;
    return this;
  }

   /**
   * Get skillTypeName
   * @return skillTypeName
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getSkillTypeName() {
    return skillTypeName;
  }

  public void setSkillTypeName(String skillTypeName) {
    this.skillTypeName = skillTypeName;
  }


  public Skill addedFromName(String addedFromName) {
    
    this.addedFromName = addedFromName;
    return this;
  }

   /**
   * Get addedFromName
   * @return addedFromName
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getAddedFromName() {
    return addedFromName;
  }

  public void setAddedFromName(String addedFromName) {
    this.addedFromName = addedFromName;
  }


  public Skill statusName(String statusName) {
    
    this.statusName = statusName;
    return this;
  }

   /**
   * Get statusName
   * @return statusName
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getStatusName() {
    return statusName;
  }

  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass means a subclass instance never equals a Skill, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Skill skill = (Skill) o;
    // dateChanged is compared with OffsetDateTime.equals, which checks local time and offset. So
    // 10:00Z and 11:00+01:00 are the same instant, yet they make two Skills unequal.
    return Objects.equals(this.id, skill.id) &&
        Objects.equals(this.name, skill.name) &&
        Objects.equals(this.type, skill.type) &&
        Objects.equals(this.helpDescription, skill.helpDescription) &&
        Objects.equals(this.addedFrom, skill.addedFrom) &&
        Objects.equals(this.dateChanged, skill.dateChanged) &&
        Objects.equals(this.status, skill.status) &&
        Objects.equals(this.skillTypeName, skill.skillTypeName) &&
        Objects.equals(this.addedFromName, skill.addedFromName) &&
        Objects.equals(this.statusName, skill.statusName);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields equals compares, nulls allowed, so equal Skills always share a
    // hash.
    return Objects.hash(id, name, type, helpDescription, addedFrom, dateChanged, status, skillTypeName, addedFromName, statusName);
  }


  @Override
  public String toString() {
    // Produces "class Skill {", then one four-space-indented "name: value" line per field, then
    // "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class Skill {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    helpDescription: ").append(toIndentedString(helpDescription)).append("\n");
    sb.append("    addedFrom: ").append(toIndentedString(addedFrom)).append("\n");
    sb.append("    dateChanged: ").append(toIndentedString(dateChanged)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    skillTypeName: ").append(toIndentedString(skillTypeName)).append("\n");
    sb.append("    addedFromName: ").append(toIndentedString(addedFromName)).append("\n");
    sb.append("    statusName: ").append(toIndentedString(statusName)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the word null.
    if (o == null) {
      return "null";
    }
    // Shifts every line after the first by four spaces, e.g. "a\nb" gives "a\n    b", so
    // multi-line values stay under their key.
    return o.toString().replace("\n", "\n    ");
  }

}
