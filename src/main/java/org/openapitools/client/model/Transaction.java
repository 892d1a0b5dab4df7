/*
 * Holds one transaction record with an id, source and destination container ids, a Double amount
 * and an execution time, as a bean that Gson maps through its SerializedName constants. All fields
 * start null and are filled through chained methods that return this or through void setters, in
 * any order. equals and hashCode compare and hash the same five fields, and toString prints them
 * one per line in that order.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

import org.threeten.bp.OffsetDateTime;

/**
 * There is no constructor and nothing links the fields. Source and destination may hold the same
 * id, and amount may be negative or null.
 */
public class Transaction   {
  public static final String SERIALIZED_NAME_AMOUNT = "amount";
  @SerializedName(SERIALIZED_NAME_AMOUNT)
  private Double amount;

  /**
   * The JSON key comes from this constant, not from the Java field name. Changing the string
   * changes what Gson reads and writes for this field.
   */
  public static final String SERIALIZED_NAME_DESTINATION_CONTAINER_ID = "destinationContainerId";
  @SerializedName(SERIALIZED_NAME_DESTINATION_CONTAINER_ID)
  private Long destinationContainerId;

  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_SOURCE_CONTAINER_ID = "sourceContainerId";
  @SerializedName(SERIALIZED_NAME_SOURCE_CONTAINER_ID)
  private Long sourceContainerId;

  /**
   * timeExecuted is an OffsetDateTime. Its equals compares both the local date-time and the
   * offset, so the same instant written with two offsets counts as different.
   */
  public static final String SERIALIZED_NAME_TIME_EXECUTED = "timeExecuted";
  @SerializedName(SERIALIZED_NAME_TIME_EXECUTED)
  private OffsetDateTime timeExecuted;

  /**
   * Stores the id and returns this so calls can chain, for example new
   * Transaction().id(7L).amount(2.5).sourceContainerId(1L).
   */
  public Transaction id(Long id) {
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

  /**
   * Has the same effect as setSourceContainerId, but returns this so that it can be chained.
   */
  public Transaction sourceContainerId(Long sourceContainerId) {
    this.sourceContainerId = sourceContainerId;
    return this;
  }

   /**
   * Get sourceContainerId
   * @return sourceContainerId
  **/
  @ApiModelProperty(value = "")
  public @Nullable Long getSourceContainerId() {
    return sourceContainerId;
  }

  public void setSourceContainerId(Long sourceContainerId) {
    this.sourceContainerId = sourceContainerId;
  }

  public Transaction destinationContainerId(Long destinationContainerId) {
    this.destinationContainerId = destinationContainerId;
    return this;
  }

   /**
   * Get destinationContainerId
   * @return destinationContainerId
  **/
  @ApiModelProperty(value = "")
  public @Nullable Long getDestinationContainerId() {
    return destinationContainerId;
  }

  public void setDestinationContainerId(Long destinationContainerId) {
    this.destinationContainerId = destinationContainerId;
  }

  public Transaction amount(Double amount) {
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

  public Transaction timeExecuted(OffsetDateTime timeExecuted) {
    this.timeExecuted = timeExecuted;
    return this;
  }

   /**
   * Get timeExecuted
   * @return timeExecuted
  **/
  @ApiModelProperty(value = "")
  public @Nullable OffsetDateTime getTimeExecuted() {
    return timeExecuted;
  }

  public void setTimeExecuted(OffsetDateTime timeExecuted) {
    this.timeExecuted = timeExecuted;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means that a subclass instance never equals a plain Transaction,
    // which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Transaction transaction = (Transaction) o;
    // Each field is compared with Objects.equals, so two nulls match. amount follows
    // Double.equals, under which NaN equals NaN but 0.0 differs from -0.0.
    return Objects.equals(this.id, transaction.id) &&
        Objects.equals(this.sourceContainerId, transaction.sourceContainerId) &&
        Objects.equals(this.destinationContainerId, transaction.destinationContainerId) &&
        Objects.equals(this.amount, transaction.amount) &&
        Objects.equals(this.timeExecuted, transaction.timeExecuted);
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal transactions hash alike. Changing a field
    // after the object is stored in a hash-based collection leaves it under its old hash.
    return Objects.hash(id, sourceContainerId, destinationContainerId, amount, timeExecuted);
  }


  @Override
  public String toString() {
    // Prints one "name: value" line per field, using the same order as equals.
    return "class Transaction {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    sourceContainerId: " + toIndentedString(sourceContainerId) + "\n" +
        "    destinationContainerId: " + toIndentedString(destinationContainerId) + "\n" +
        "    amount: " + toIndentedString(amount) + "\n" +
        "    timeExecuted: " + toIndentedString(timeExecuted) + "\n" +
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
    // Every newline becomes a newline plus four spaces, so a multi-line value lines up under its
    // key. The first line is not indented.
    return o.toString().replace("\n", "\n    ");
  }

}
