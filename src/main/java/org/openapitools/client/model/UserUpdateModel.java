/*
 * Holds three text fields and a list of language strings, exchanged with Gson under the keys in
 * the public constants. Every field is nullable and unchecked, and the list stays null until it is
 * set or until addLanguagesItem creates it. equals, hashCode and toString each span all four
 * fields.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * UserUpdateModel
 */
public class UserUpdateModel {
  public static final String SERIALIZED_NAME_FIRSTNAME = "firstname";
  @SerializedName(SERIALIZED_NAME_FIRSTNAME)
  private String firstname;

  public static final String SERIALIZED_NAME_SURNAME = "surname";
  @SerializedName(SERIALIZED_NAME_SURNAME)
  private String surname;

  public static final String SERIALIZED_NAME_LOCATION = "location";
  @SerializedName(SERIALIZED_NAME_LOCATION)
  private String location;

  public static final String SERIALIZED_NAME_LANGUAGES = "languages";
  /**
   * Null by default rather than empty, so a model with no languages prints null and does not equal
   * one holding an empty list.
   */
  @SerializedName(SERIALIZED_NAME_LANGUAGES)
  private List<String> languages = null;


  public UserUpdateModel firstname(String firstname) {
    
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


  public UserUpdateModel surname(String surname) {
    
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


  public UserUpdateModel location(String location) {
    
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
   * Keeps the caller's list reference instead of a copy, so later outside changes are visible
   * here.
   */
  public UserUpdateModel languages(List<String> languages) {
    
    this.languages = languages;
    return this;
  }

  /**
   * Allocates an ArrayList on the first call when the field is null, then appends; for example,
   * addLanguagesItem("en").addLanguagesItem("de") yields [en, de]. A list passed in earlier
   * receives the item itself, and an unmodifiable one throws UnsupportedOperationException.
   */
  public UserUpdateModel addLanguagesItem(String languagesItem) {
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

  public List<String> getLanguages() {
    // Returns the stored list itself, possibly null; edits through it change this model.
    return languages;
  }

  public void setLanguages(List<String> languages) {
    this.languages = languages;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Only an exact UserUpdateModel can match. Fields then compare null-safely, and languages
    // compares in order, element by element.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserUpdateModel userUpdateModel = (UserUpdateModel) o;
    return Objects.equals(this.firstname, userUpdateModel.firstname) &&
        Objects.equals(this.surname, userUpdateModel.surname) &&
        Objects.equals(this.location, userUpdateModel.location) &&
        Objects.equals(this.languages, userUpdateModel.languages);
  }

  @Override
  public int hashCode() {
    // Uses the same fields as equals, so equal models hash alike.
    return Objects.hash(firstname, surname, location, languages);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class UserUpdateModel {\n");
    sb.append("    firstname: ").append(toIndentedString(firstname)).append("\n");
    sb.append("    surname: ").append(toIndentedString(surname)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    languages: ").append(toIndentedString(languages)).append("\n");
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
    // Indents every line after the first by four spaces, so a multi-line value stays under its
    // label in toString.
    return o.toString().replace("\n", "\n    ");
  }

}
