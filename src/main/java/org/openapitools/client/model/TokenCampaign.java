/*
 * Holds one campaign record as a mutable bean that Gson reads from and writes to JSON, with each
 * field bound to a JSON key through its public SERIALIZED_NAME constant. Every field starts null
 * and is filled either by a chained method that returns this or by a matching void setter. The
 * skills list can also grow one item at a time through addSkillsItem, which creates the list on
 * first use. equals, hashCode and toString all walk the same twenty-three fields, so two instances
 * are equal exactly when every field matches, and each field appears once in the printed form.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import org.threeten.bp.OffsetDateTime;

/**
 * There is no explicit constructor, so Gson and callers both start from the default one with every
 * field null. Values are stored exactly as given, with no range checks and no link between related
 * fields such as validFrom and validUntil.
 */
public class TokenCampaign   {
  /**
   * Each SERIALIZED_NAME constant holds the JSON key for the field below it, and the
   * SerializedName annotation passes that key to Gson. Renaming the Java field therefore keeps the
   * JSON key unchanged, while editing the constant changes the wire format for every reader and
   * writer.
   */
  public static final String SERIALIZED_NAME_BUDGET = "budget";
  @SerializedName(SERIALIZED_NAME_BUDGET)
  private Double budget;

  public static final String SERIALIZED_NAME_BUDGET_PERIOD = "budgetPeriod";
  @SerializedName(SERIALIZED_NAME_BUDGET_PERIOD)
  private Integer budgetPeriod;

  public static final String SERIALIZED_NAME_CODE = "code";
  @SerializedName(SERIALIZED_NAME_CODE)
  private String code;

  public static final String SERIALIZED_NAME_COST_CENTRE = "costCentre";
  @SerializedName(SERIALIZED_NAME_COST_CENTRE)
  private String costCentre;

  public static final String SERIALIZED_NAME_CUSTOMER_I_D = "customerID";
  @SerializedName(SERIALIZED_NAME_CUSTOMER_I_D)
  private Long customerID;

  /**
   * The three time fields are OffsetDateTime, which stores a local date-time together with its
   * offset. OffsetDateTime.equals compares both parts, so 10:00+01:00 and 09:00Z, the same
   * instant, make two otherwise identical campaigns unequal.
   */
  public static final String SERIALIZED_NAME_DATE_CHANGED = "dateChanged";
  @SerializedName(SERIALIZED_NAME_DATE_CHANGED)
  private OffsetDateTime dateChanged;

  public static final String SERIALIZED_NAME_EXTERNAL_LINK = "externalLink";
  @SerializedName(SERIALIZED_NAME_EXTERNAL_LINK)
  private String externalLink;

  /**
   * helperRating, seconds, value and budget are boxed Doubles, so null means the value is absent
   * and is distinct from 0.0. Double.equals treats NaN as equal to NaN and 0.0 as different from
   * -0.0, and equals below inherits both rules.
   */
  public static final String SERIALIZED_NAME_HELPER_RATING = "helperRating";
  @SerializedName(SERIALIZED_NAME_HELPER_RATING)
  private Double helperRating;

  public static final String SERIALIZED_NAME_HELPTYPES = "helptypes";
  @SerializedName(SERIALIZED_NAME_HELPTYPES)
  private Integer helptypes;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_LOC_TYPE = "locType";
  @SerializedName(SERIALIZED_NAME_LOC_TYPE)
  private LocationType locType;

  public static final String SERIALIZED_NAME_LOCATION_NAME = "locationName";
  @SerializedName(SERIALIZED_NAME_LOCATION_NAME)
  private String locationName;

  public static final String SERIALIZED_NAME_LOCATION_SCOPE = "locationScope";
  @SerializedName(SERIALIZED_NAME_LOCATION_SCOPE)
  private Integer locationScope;

  public static final String SERIALIZED_NAME_MAX_COPIES = "maxCopies";
  @SerializedName(SERIALIZED_NAME_MAX_COPIES)
  private Integer maxCopies;

  public static final String SERIALIZED_NAME_NAME = "name";
  @SerializedName(SERIALIZED_NAME_NAME)
  private String name;

  public static final String SERIALIZED_NAME_RATING_TYPE = "ratingType";
  @SerializedName(SERIALIZED_NAME_RATING_TYPE)
  private HelperRatingType ratingType;

  public static final String SERIALIZED_NAME_SECONDS = "seconds";
  @SerializedName(SERIALIZED_NAME_SECONDS)
  private Double seconds;

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private TokenCampaignStatus status;

  public static final String SERIALIZED_NAME_VALID_FOR_TIME = "validForTime";
  @SerializedName(SERIALIZED_NAME_VALID_FOR_TIME)
  private Integer validForTime;

  public static final String SERIALIZED_NAME_VALID_FROM = "validFrom";
  @SerializedName(SERIALIZED_NAME_VALID_FROM)
  private OffsetDateTime validFrom;

  public static final String SERIALIZED_NAME_VALID_UNTIL = "validUntil";
  @SerializedName(SERIALIZED_NAME_VALID_UNTIL)
  private OffsetDateTime validUntil;

  public static final String SERIALIZED_NAME_VALUE = "value";
  @SerializedName(SERIALIZED_NAME_VALUE)
  private Double value;

  public static final String SERIALIZED_NAME_SKILLS = "skills";
  /**
   * skills starts as null rather than an empty list. getSkills therefore returns null until a list
   * is set or an item is added, and with Gson's default settings the key is left out of the
   * output.
   */
  @SerializedName(SERIALIZED_NAME_SKILLS)
  private List<TokenCampaignSkills> skills = null;

  /**
   * Each fluent method stores its argument and returns this, so a caller can write new
   * TokenCampaign().id(5L).name("a").code("b"). Apart from allowing that chaining, each has the
   * same effect as the matching setter.
   */
  public TokenCampaign id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public @Nullable Long getId() {
    // Returns the stored reference as is. When Gson parsed JSON that lacked the "id" key, the
    // field keeps its default and this returns null.
    return id;
  }

  /**
   * This JavaBean-style setter does the same as id(Long) but returns nothing, so it cannot be
   * chained. Passing null clears the field.
   */
  public void setId(Long id) {
    this.id = id;
  }

  public TokenCampaign customerID(Long customerID) {
    this.customerID = customerID;
    return this;
  }

   /**
   * Get customerID
   * @return customerID
  **/
  @ApiModelProperty(value = "")
  public @Nullable Long getCustomerID() {
    return customerID;
  }

  public void setCustomerID(Long customerID) {
    this.customerID = customerID;
  }

  public TokenCampaign name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @ApiModelProperty(value = "")
  public @Nullable String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public TokenCampaign code(String code) {
    this.code = code;
    return this;
  }

   /**
   * Get code
   * @return code
  **/
  @ApiModelProperty(value = "")
  public @Nullable String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public TokenCampaign costCentre(String costCentre) {
    this.costCentre = costCentre;
    return this;
  }

   /**
   * Get costCentre
   * @return costCentre
  **/
  @ApiModelProperty(value = "")
  public @Nullable String getCostCentre() {
    return costCentre;
  }

  public void setCostCentre(String costCentre) {
    this.costCentre = costCentre;
  }

  /**
   * validFrom, validUntil and validForTime are set independently. Changing one never adjusts the
   * others, and nothing compares them.
   */
  public TokenCampaign validFrom(OffsetDateTime validFrom) {
    this.validFrom = validFrom;
    return this;
  }

   /**
   * Get validFrom
   * @return validFrom
  **/
  @ApiModelProperty(value = "")
  public @Nullable OffsetDateTime getValidFrom() {
    return validFrom;
  }

  public void setValidFrom(OffsetDateTime validFrom) {
    this.validFrom = validFrom;
  }

  public TokenCampaign validUntil(OffsetDateTime validUntil) {
    this.validUntil = validUntil;
    return this;
  }

   /**
   * Get validUntil
   * @return validUntil
  **/
  @ApiModelProperty(value = "")
  public @Nullable OffsetDateTime getValidUntil() {
    return validUntil;
  }

  public void setValidUntil(OffsetDateTime validUntil) {
    this.validUntil = validUntil;
  }

  public TokenCampaign validForTime(Integer validForTime) {
    this.validForTime = validForTime;
    return this;
  }

   /**
   * Get validForTime
   * @return validForTime
  **/
  @ApiModelProperty(value = "")
  public @Nullable Integer getValidForTime() {
    return validForTime;
  }

  public void setValidForTime(Integer validForTime) {
    this.validForTime = validForTime;
  }

  public TokenCampaign helptypes(Integer helptypes) {
    this.helptypes = helptypes;
    return this;
  }

   /**
   * Get helptypes
   * @return helptypes
  **/
  @ApiModelProperty(value = "")
  public @Nullable Integer getHelptypes() {
    return helptypes;
  }

  public void setHelptypes(Integer helptypes) {
    this.helptypes = helptypes;
  }

  public TokenCampaign locType(LocationType locType) {
    this.locType = locType;
    return this;
  }

   /**
   * Get locType
   * @return locType
  **/
  @ApiModelProperty(value = "")
  public @Nullable LocationType getLocType() {
    return locType;
  }

  public void setLocType(LocationType locType) {
    this.locType = locType;
  }

  public TokenCampaign locationName(String locationName) {
    this.locationName = locationName;
    return this;
  }

   /**
   * Get locationName
   * @return locationName
  **/
  @ApiModelProperty(value = "")
  public @Nullable String getLocationName() {
    return locationName;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }

  public TokenCampaign locationScope(Integer locationScope) {
    this.locationScope = locationScope;
    return this;
  }

   /**
   * Get locationScope
   * @return locationScope
  **/
  @ApiModelProperty(value = "")
  public @Nullable Integer getLocationScope() {
    return locationScope;
  }

  public void setLocationScope(Integer locationScope) {
    this.locationScope = locationScope;
  }

  public TokenCampaign ratingType(HelperRatingType ratingType) {
    this.ratingType = ratingType;
    return this;
  }

   /**
   * Get ratingType
   * @return ratingType
  **/
  @ApiModelProperty(value = "")
  public @Nullable HelperRatingType getRatingType() {
    return ratingType;
  }

  public void setRatingType(HelperRatingType ratingType) {
    this.ratingType = ratingType;
  }

  public TokenCampaign helperRating(Double helperRating) {
    this.helperRating = helperRating;
    return this;
  }

   /**
   * Get helperRating
   * @return helperRating
  **/
  @ApiModelProperty(value = "")
  public @Nullable Double getHelperRating() {
    return helperRating;
  }

  public void setHelperRating(Double helperRating) {
    this.helperRating = helperRating;
  }

  public TokenCampaign seconds(Double seconds) {
    this.seconds = seconds;
    return this;
  }

   /**
   * Get seconds
   * @return seconds
  **/
  @ApiModelProperty(value = "")
  public @Nullable Double getSeconds() {
    return seconds;
  }

  public void setSeconds(Double seconds) {
    this.seconds = seconds;
  }

  public TokenCampaign value(Double value) {
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @ApiModelProperty(value = "")
  public @Nullable Double getValue() {
    return value;
  }

  public void setValue(Double value) {
    this.value = value;
  }

  public TokenCampaign maxCopies(Integer maxCopies) {
    this.maxCopies = maxCopies;
    return this;
  }

   /**
   * Get maxCopies
   * @return maxCopies
  **/
  @ApiModelProperty(value = "")
  public @Nullable Integer getMaxCopies() {
    return maxCopies;
  }

  public void setMaxCopies(Integer maxCopies) {
    this.maxCopies = maxCopies;
  }

  public TokenCampaign budget(Double budget) {
    this.budget = budget;
    return this;
  }

   /**
   * Get budget
   * @return budget
  **/
  @ApiModelProperty(value = "")
  public @Nullable Double getBudget() {
    return budget;
  }

  public void setBudget(Double budget) {
    this.budget = budget;
  }

  public TokenCampaign budgetPeriod(Integer budgetPeriod) {
    this.budgetPeriod = budgetPeriod;
    return this;
  }

   /**
   * Get budgetPeriod
   * @return budgetPeriod
  **/
  @ApiModelProperty(value = "")
  public @Nullable Integer getBudgetPeriod() {
    return budgetPeriod;
  }

  public void setBudgetPeriod(Integer budgetPeriod) {
    this.budgetPeriod = budgetPeriod;
  }

  public TokenCampaign dateChanged(OffsetDateTime dateChanged) {
    this.dateChanged = dateChanged;
    return this;
  }

   /**
   * Get dateChanged
   * @return dateChanged
  **/
  @ApiModelProperty(value = "")
  public @Nullable OffsetDateTime getDateChanged() {
    return dateChanged;
  }

  public void setDateChanged(OffsetDateTime dateChanged) {
    this.dateChanged = dateChanged;
  }

  public TokenCampaign status(TokenCampaignStatus status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  public @Nullable TokenCampaignStatus getStatus() {
    return status;
  }

  public void setStatus(TokenCampaignStatus status) {
    this.status = status;
  }

  /**
   * Keeps the caller's list object itself rather than a copy. Later changes the caller makes to
   * that list show up in this campaign and in its equals and hashCode, and addSkillsItem then
   * appends into that same list.
   */
  public TokenCampaign skills(List<TokenCampaignSkills> skills) {
    this.skills = skills;
    return this;
  }

  /**
   * Appends one entry and returns this for chaining. On a fresh campaign, two calls with items A
   * and B leave a two-element list [A, B] in call order.
   */
  public TokenCampaign addSkillsItem(TokenCampaignSkills skillsItem) {
    // This lazy creation is needed because skills starts null; without it the first add would
    // throw a NullPointerException.
    if (this.skills == null) {
      this.skills = new ArrayList<>();
    }
    // No check is made here, so null items and duplicate items are both stored.
    this.skills.add(skillsItem);
    return this;
  }

   /**
   * Get skills
   * @return skills
  **/
  @ApiModelProperty(value = "")
  public @Nullable List<TokenCampaignSkills> getSkills() {
    // Returns the live list, not a copy. Adding to or removing from it changes this campaign
    // directly.
    return skills;
  }

  /**
   * Replaces the whole list reference, and passing null puts skills back in its unset state.
   */
  public void setSkills(List<TokenCampaignSkills> skills) {
    this.skills = skills;
  }

  public TokenCampaign externalLink(String externalLink) {
    this.externalLink = externalLink;
    return this;
  }

   /**
   * Get externalLink
   * @return externalLink
  **/
  @ApiModelProperty(value = "")
  public @Nullable String getExternalLink() {
    return externalLink;
  }

  public void setExternalLink(String externalLink) {
    this.externalLink = externalLink;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass is used instead of instanceof, so an instance of a subclass is never equal to a
    // plain TokenCampaign. This keeps equals symmetric in both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TokenCampaign tokenCampaign = (TokenCampaign) o;
    // Objects.equals treats two nulls as equal, so two freshly created campaigns are equal. skills
    // is compared with List.equals, element by element and in order, so a null list and an empty
    // ArrayList differ, and so do [A, B] and [B, A].
    return Objects.equals(this.id, tokenCampaign.id) &&
        Objects.equals(this.customerID, tokenCampaign.customerID) &&
        Objects.equals(this.name, tokenCampaign.name) &&
        Objects.equals(this.code, tokenCampaign.code) &&
        Objects.equals(this.costCentre, tokenCampaign.costCentre) &&
        Objects.equals(this.validFrom, tokenCampaign.validFrom) &&
        Objects.equals(this.validUntil, tokenCampaign.validUntil) &&
        Objects.equals(this.validForTime, tokenCampaign.validForTime) &&
        Objects.equals(this.helptypes, tokenCampaign.helptypes) &&
        Objects.equals(this.locType, tokenCampaign.locType) &&
        Objects.equals(this.locationName, tokenCampaign.locationName) &&
        Objects.equals(this.locationScope, tokenCampaign.locationScope) &&
        Objects.equals(this.ratingType, tokenCampaign.ratingType) &&
        Objects.equals(this.helperRating, tokenCampaign.helperRating) &&
        Objects.equals(this.seconds, tokenCampaign.seconds) &&
        Objects.equals(this.value, tokenCampaign.value) &&
        Objects.equals(this.maxCopies, tokenCampaign.maxCopies) &&
        Objects.equals(this.budget, tokenCampaign.budget) &&
        Objects.equals(this.budgetPeriod, tokenCampaign.budgetPeriod) &&
        Objects.equals(this.dateChanged, tokenCampaign.dateChanged) &&
        Objects.equals(this.status, tokenCampaign.status) &&
        Objects.equals(this.skills, tokenCampaign.skills) &&
        Objects.equals(this.externalLink, tokenCampaign.externalLink);
  }

  /**
   * Uses the same twenty-three fields as equals, so equal campaigns always produce the same hash.
   * Because every field is mutable, changing one after the object is placed in a HashSet or used
   * as a HashMap key leaves it stored under the old hash.
   */
  @Override
  public int hashCode() {
    // The argument order affects the hash value but not its agreement with equals. A field added
    // to equals must also be added here, or equal objects could hash differently.
    return Objects.hash(id, customerID, name, code, costCentre, validFrom, validUntil, validForTime, helptypes, locType, locationName, locationScope, ratingType, helperRating, seconds, value, maxCopies, budget, budgetPeriod, dateChanged, status, skills, externalLink);
  }


  @Override
  public String toString() {
    // Prints one "name: value" line per field, in the same order equals uses. The skills list is
    // printed through its own toString, and any line breaks inside it are indented.
    return "class TokenCampaign {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    customerID: " + toIndentedString(customerID) + "\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    code: " + toIndentedString(code) + "\n" +
        "    costCentre: " + toIndentedString(costCentre) + "\n" +
        "    validFrom: " + toIndentedString(validFrom) + "\n" +
        "    validUntil: " + toIndentedString(validUntil) + "\n" +
        "    validForTime: " + toIndentedString(validForTime) + "\n" +
        "    helptypes: " + toIndentedString(helptypes) + "\n" +
        "    locType: " + toIndentedString(locType) + "\n" +
        "    locationName: " + toIndentedString(locationName) + "\n" +
        "    locationScope: " + toIndentedString(locationScope) + "\n" +
        "    ratingType: " + toIndentedString(ratingType) + "\n" +
        "    helperRating: " + toIndentedString(helperRating) + "\n" +
        "    seconds: " + toIndentedString(seconds) + "\n" +
        "    value: " + toIndentedString(value) + "\n" +
        "    maxCopies: " + toIndentedString(maxCopies) + "\n" +
        "    budget: " + toIndentedString(budget) + "\n" +
        "    budgetPeriod: " + toIndentedString(budgetPeriod) + "\n" +
        "    dateChanged: " + toIndentedString(dateChanged) + "\n" +
        "    status: " + toIndentedString(status) + "\n" +
        "    skills: " + toIndentedString(skills) + "\n" +
        "    externalLink: " + toIndentedString(externalLink) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returns the literal text "null" for a missing field, so the concatenation never calls
    // toString on a null reference.
    if (o == null) {
      return "null";
    }
    // Every line break is replaced by a break plus four spaces, so a nested multi-line value lines
    // up under its key. The first line is left alone. For example, "class X {\n    id: 1\n}"
    // becomes "class X {\n        id: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

}
