/*
 * Holds one user record as exchanged with the API, with ten nullable fields that Gson reads and
 * writes under the JSON keys in the SERIALIZED_NAME constants. Each field can be set in two ways:
 * through a chaining method that returns the same object, or through a plain setter. The two list
 * fields also have an add method that creates the list on first use. equals and hashCode cover all
 * ten fields, and toString prints them one per line with nested values indented. The required
 * flags in the annotations are metadata only, since nothing here checks them.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * UserViewModel
 */
public class UserViewModel {
  /**
   * The annotation below takes its JSON key from this constant, so renaming the Java field leaves
   * the wire name unchanged.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private UserAccountType type;

  public static final String SERIALIZED_NAME_FIRSTNAME = "firstname";
  @SerializedName(SERIALIZED_NAME_FIRSTNAME)
  private String firstname;

  public static final String SERIALIZED_NAME_SURNAME = "surname";
  @SerializedName(SERIALIZED_NAME_SURNAME)
  private String surname;

  public static final String SERIALIZED_NAME_LOCATION = "location";
  @SerializedName(SERIALIZED_NAME_LOCATION)
  private String location;

  public static final String SERIALIZED_NAME_RATING = "rating";
  @SerializedName(SERIALIZED_NAME_RATING)
  private Double rating;

  /**
   * The list starts as null rather than empty, so a record that never had languages set or added
   * still returns null from getLanguages.
   */
  public static final String SERIALIZED_NAME_LANGUAGES = "languages";
  @SerializedName(SERIALIZED_NAME_LANGUAGES)
  private List<Language> languages = null;

  public static final String SERIALIZED_NAME_SKILLS = "skills";
  @SerializedName(SERIALIZED_NAME_SKILLS)
  private List<Skill> skills = null;

  public static final String SERIALIZED_NAME_ACCOUNT_STATUS = "accountStatus";
  @SerializedName(SERIALIZED_NAME_ACCOUNT_STATUS)
  private UserAccountStatus accountStatus;

  public static final String SERIALIZED_NAME_REGISTRATION_COMPLETED = "registrationCompleted";
  @SerializedName(SERIALIZED_NAME_REGISTRATION_COMPLETED)
  private Boolean registrationCompleted;


  /**
   * Stores the value and returns this object so that calls can be chained, for example new
   * UserViewModel().id(5L).rating(4.5) sets both fields on one object.
   */
  public UserViewModel id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(required = true, value = "")

  public Long getId() {
    // Can return null although the annotation marks id as required: nothing in this class enforces
    // that, so id stays null until it is set or deserialized.
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  public UserViewModel type(UserAccountType type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserAccountType getType() {
    return type;
  }

  public void setType(UserAccountType type) {
    this.type = type;
  }


  public UserViewModel firstname(String firstname) {
    
    this.firstname = firstname;
    return this;
  }

   /**
   * Get firstname
   * @return firstname
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getFirstname() {
    return firstname;
  }

  public void setFirstname(String firstname) {
    this.firstname = firstname;
  }


  public UserViewModel surname(String surname) {
    
    this.surname = surname;
    return this;
  }

   /**
   * Get surname
   * @return surname
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }


  public UserViewModel location(String location) {
    
    this.location = location;
    return this;
  }

   /**
   * Get location
   * @return location
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }


  /**
   * The boxed Double stays null until it is set, so callers that unbox it into a double get a
   * NullPointerException on a fresh object.
   */
  public UserViewModel rating(Double rating) {
    
    this.rating = rating;
    return this;
  }

   /**
   * Get rating
   * @return rating
  **/
  @ApiModelProperty(required = true, value = "")

  public Double getRating() {
    return rating;
  }

  public void setRating(Double rating) {
    this.rating = rating;
  }


  public UserViewModel languages(List<Language> languages) {
    
    // Keeps the caller's list itself, not a copy. Later changes by the caller show up here, and
    // addLanguagesItem appends to that same list, which throws if the list passed in is
    // unmodifiable.
    this.languages = languages;
    return this;
  }

  /**
   * Creates an ArrayList on the first call and appends to it. On a fresh object, two calls leave a
   * list of size 2, while a list set earlier is appended to in place.
   */
  public UserViewModel addLanguagesItem(Language languagesItem) {
    if (this.languages == null) {
      this.languages = new ArrayList<>();
    }
    this.languages.add(languagesItem);
    return this;
  }

   /**
   * Get languages
   * @return languages
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public List<Language> getLanguages() {
    // Returns the stored list itself, so adding to the result changes this object and also changes
    // its equals and hashCode.
    return languages;
  }

  public void setLanguages(List<Language> languages) {
    this.languages = languages;
  }


  public UserViewModel skills(List<Skill> skills) {
    
    this.skills = skills;
    return this;
  }

  /**
   * Works the same way as addLanguagesItem: the first add on a null list creates an ArrayList, and
   * later adds append to whatever list is stored.
   */
  public UserViewModel addSkillsItem(Skill skillsItem) {
    if (this.skills == null) {
      this.skills = new ArrayList<>();
    }
    this.skills.add(skillsItem);
    return this;
  }

   /**
   * Get skills
   * @return skills
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public List<Skill> getSkills() {
    return skills;
  }

  public void setSkills(List<Skill> skills) {
    this.skills = skills;
  }


  public UserViewModel accountStatus(UserAccountStatus accountStatus) {
    
    this.accountStatus = accountStatus;
    return this;
  }

   /**
   * Get accountStatus
   * @return accountStatus
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserAccountStatus getAccountStatus() {
    return accountStatus;
  }

  public void setAccountStatus(UserAccountStatus accountStatus) {
    this.accountStatus = accountStatus;
  }


  public UserViewModel registrationCompleted(Boolean registrationCompleted) {
    
    this.registrationCompleted = registrationCompleted;
    return this;
  }

   /**
   * Get registrationCompleted
   * @return registrationCompleted
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Boolean getRegistrationCompleted() {
    return registrationCompleted;
  }

  public void setRegistrationCompleted(Boolean registrationCompleted) {
    this.registrationCompleted = registrationCompleted;
  }


  /**
   * Two objects are equal only if they have exactly the same runtime class, so a subclass instance
   * never equals a UserViewModel. All ten fields are compared with Objects.equals, which treats
   * two nulls as equal and compares lists element by element in order.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserViewModel userViewModel = (UserViewModel) o;
    return Objects.equals(this.id, userViewModel.id) &&
        Objects.equals(this.type, userViewModel.type) &&
        Objects.equals(this.firstname, userViewModel.firstname) &&
        Objects.equals(this.surname, userViewModel.surname) &&
        Objects.equals(this.location, userViewModel.location) &&
        Objects.equals(this.rating, userViewModel.rating) &&
        Objects.equals(this.languages, userViewModel.languages) &&
        Objects.equals(this.skills, userViewModel.skills) &&
        Objects.equals(this.accountStatus, userViewModel.accountStatus) &&
        Objects.equals(this.registrationCompleted, userViewModel.registrationCompleted);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal objects get equal hashes. Changing
    // any field after the object is put into a HashSet or used as a HashMap key changes its hash.
    return Objects.hash(id, type, firstname, surname, location, rating, languages, skills, accountStatus, registrationCompleted);
  }


  @Override
  public String toString() {
    // Prints a header line, then one "name: value" line per field at four-space indent, then a
    // closing brace. Every value goes through toIndentedString, so a multi-line nested value stays
    // indented under its label.
    StringBuilder sb = new StringBuilder();
    sb.append("class UserViewModel {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    firstname: ").append(toIndentedString(firstname)).append("\n");
    sb.append("    surname: ").append(toIndentedString(surname)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    rating: ").append(toIndentedString(rating)).append("\n");
    sb.append("    languages: ").append(toIndentedString(languages)).append("\n");
    sb.append("    skills: ").append(toIndentedString(skills)).append("\n");
    sb.append("    accountStatus: ").append(toIndentedString(accountStatus)).append("\n");
    sb.append("    registrationCompleted: ").append(toIndentedString(registrationCompleted)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break, so the first line, which follows the label, is left
    // as it is. For example, a value whose text is "a\nb" prints as "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
