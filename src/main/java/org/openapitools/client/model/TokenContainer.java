/*
 * Holds one container record with an id, an owner id, a Double amount and an expiration time, as a
 * bean that Gson maps through its SerializedName constants. All four fields start null and are
 * filled by chained methods that return this or by void setters. equals and hashCode compare and
 * hash the same four fields, and toString prints each one on its own indented line.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

import org.threeten.bp.OffsetDateTime;

/**
 * There is no constructor and no validation. amount may be negative, zero or null, and
 * expirationDate may lie in the past.
 */
public class TokenContainer   {
  /**
   * amount is a boxed Double, so null means unset and is distinct from 0.0. Under Double.equals,
   * 0.0 and -0.0 make two containers unequal.
   */
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private Double amount;

  /**
   * expirationDate is an OffsetDateTime, whose equals compares the offset as well as the instant.
   * Two containers holding the same moment written in different offsets are therefore unequal.
   */
  public static final String SERIALIZED_NAME_EXPIRATION_DATE = "expirationDate";
  @SerializedName(SERIALIZED_NAME_EXPIRATION_DATE)
  private OffsetDateTime expirationDate;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_OWNER_ID = "ownerId";
  @SerializedName(SERIALIZED_NAME_OWNER_ID)
  private Long ownerId;

  /**
   * Sets id and returns this, so a caller can write new TokenContainer().id(1L).ownerId(2L).
   */
  public TokenContainer id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  public @Nullable Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public TokenContainer ownerId(Long ownerId) {
    this.ownerId = ownerId;
    return this;
  }

   /**
   * Get ownerId
   * @return ownerId
  **/
  @ApiModelProperty(value = "")
  public @Nullable Long getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(Long ownerId) {
    this.ownerId = ownerId;
  }

  public TokenContainer amount(Double amount) {
    this.amount = amount;
    return this;
  }

   /**
   * Get amount
   * @return amount
  **/
  @ApiModelProperty(value = "")
  public @Nullable Double getAmount() {
    return amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public TokenContainer expirationDate(OffsetDateTime expirationDate) {
    this.expirationDate = expirationDate;
    return this;
  }

   /**
   * Get expirationDate
   * @return expirationDate
  **/
  @ApiModelProperty(value = "")
  public @Nullable OffsetDateTime getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(OffsetDateTime expirationDate) {
    this.expirationDate = expirationDate;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof keeps equals symmetric when subclasses exist.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TokenContainer tokenContainer = (TokenContainer) o;
    // Objects.equals is null-safe, so two containers whose fields are all unset compare equal.
    return Objects.equals(this.id, tokenContainer.id) &&
        Objects.equals(this.ownerId, tokenContainer.ownerId) &&
        Objects.equals(this.amount, tokenContainer.amount) &&
        Objects.equals(this.expirationDate, tokenContainer.expirationDate);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares. Mutating a field while the object is a
    // HashMap key leaves it under its old hash.
    return Objects.hash(id, ownerId, amount, expirationDate);
  }


  @Override
  public String toString() {
    return "class TokenContainer {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    ownerId: " + toIndentedString(ownerId) + "\n" +
        "    amount: " + toIndentedString(amount) + "\n" +
        "    expirationDate: " + toIndentedString(expirationDate) + "\n" +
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
    // Null values print as "null", and nested line breaks gain four spaces of indent.
    return o.toString().replace("\n", "\n    ");
  }

}
