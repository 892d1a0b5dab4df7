/*
 * Holds one skills entry, made of an integer id, a Skill object and a keyword string, as a bean
 * that Gson maps through the SerializedName constants. Fields start null and are filled by chained
 * methods that return this or by void setters. equals, hashCode and toString all cover the same
 * three fields.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

public class TokenCampaignSkills   {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Integer id;

  public static final String SERIALIZED_NAME_KEYWORD = "keyword";
  @SerializedName(SERIALIZED_NAME_KEYWORD)
  private String keyword;

  public static final String SERIALIZED_NAME_SKILL = "skill";
  @SerializedName(SERIALIZED_NAME_SKILL)
  private Skill skill;

  /**
   * Stores the id and returns this, so calls such as new TokenCampaignSkills().id(1).keyword("k")
   * can be chained.
   */
  public TokenCampaignSkills id(Integer id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public @Nullable Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public TokenCampaignSkills skill(Skill skill) {
    this.skill = skill;
    return this;
  }

   /**
   * Get skill
   * @return skill
  **/
  @ApiModelProperty(value = "")
  public @Nullable Skill getSkill() {
    return skill;
  }

  public void setSkill(Skill skill) {
    this.skill = skill;
  }

  public TokenCampaignSkills keyword(String keyword) {
    this.keyword = keyword;
    return this;
  }

   /**
   * Get keyword
   * @return keyword
  **/
  @ApiModelProperty(value = "")
  public @Nullable String getKeyword() {
    return keyword;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means a subclass instance never equals a plain TokenCampaignSkills.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TokenCampaignSkills tokenCampaignSkills = (TokenCampaignSkills) o;
    // Objects.equals treats two nulls as equal. skill is compared with Skill's own equals method,
    // so entries that hold distinct but equal Skill objects still match.
    return Objects.equals(this.id, tokenCampaignSkills.id) &&
        Objects.equals(this.skill, tokenCampaignSkills.skill) &&
        Objects.equals(this.keyword, tokenCampaignSkills.keyword);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal entries always give equal
    // hashes.
    return Objects.hash(id, skill, keyword);
  }


  @Override
  public String toString() {
    return "class TokenCampaignSkills {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    skill: " + toIndentedString(skill) + "\n" +
        "    keyword: " + toIndentedString(keyword) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents each line after the first by four spaces, so a multi-line Skill printout nests under
    // its "skill:" key.
    return o.toString().replace("\n", "\n    ");
  }

}
