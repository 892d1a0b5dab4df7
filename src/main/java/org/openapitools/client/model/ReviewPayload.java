/*
 * Holds the data sent when submitting a review: sender and receiver ids, a session id string, a
 * rating and a comment. Each is optional, and Gson maps each to the JSON key in its constant.
 * Fields are filled by chaining methods that return this or by setters, and read through getters.
 * equals, hashCode and toString all use the five fields in declaration order.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * ReviewPayload
 */
public class ReviewPayload {
  /**
   * Keys here end in Id (senderId, receiverId, sessionId), whereas Review uses reviewerID,
   * revieweeID and sessionID. So JSON written for one class leaves the id fields of the other
   * null.
   */
  public static final String SERIALIZED_NAME_SENDER_ID = "senderId";
  @SerializedName(SERIALIZED_NAME_SENDER_ID)
  private Long senderId;

  public static final String SERIALIZED_NAME_RECEIVER_ID = "receiverId";
  @SerializedName(SERIALIZED_NAME_RECEIVER_ID)
  private Long receiverId;

  public static final String SERIALIZED_NAME_SESSION_ID = "sessionId";
  @SerializedName(SERIALIZED_NAME_SESSION_ID)
  private String sessionId;

  /**
   * Unlike in Review, the rating here is not marked required, so a payload may leave it null, and
   * toString then prints rating: null.
   */
  public static final String SERIALIZED_NAME_RATING = "rating";
  @SerializedName(SERIALIZED_NAME_RATING)
  private Double rating;

  public static final String SERIALIZED_NAME_COMMENT = "comment";
  @SerializedName(SERIALIZED_NAME_COMMENT)
  private String comment;


  /**
   * Returns this for chaining, so new ReviewPayload().senderId(1L).receiverId(2L).rating(5.0)
   * builds a payload in one expression.
   */
  public ReviewPayload senderId(Long senderId) {
    
    this.senderId = senderId;
    return this;
  }

   /**
   * Get senderId
   * @return senderId
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getSenderId() {
    return senderId;
  }

  public void setSenderId(Long senderId) {
    this.senderId = senderId;
  }


  public ReviewPayload receiverId(Long receiverId) {
    
    this.receiverId = receiverId;
    return this;
  }

   /**
   * Get receiverId
   * @return receiverId
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getReceiverId() {
    return receiverId;
  }

  public void setReceiverId(Long receiverId) {
    this.receiverId = receiverId;
  }


  public ReviewPayload sessionId(String sessionId) {
    
    this.sessionId = sessionId;
    return this;
  }

   /**
   * Get sessionId
   * @return sessionId
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }


  /**
   * The value is stored exactly as passed, with no range check, so any Double is kept, including
   * null, negatives or NaN.
   */
  public ReviewPayload rating(Double rating) {
    
    this.rating = rating;
    return this;
  }

   /**
   * Get rating
   * @return rating
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Double getRating() {
    return rating;
  }

  public void setRating(Double rating) {
    this.rating = rating;
  }


  public ReviewPayload comment(String comment) {
    
    this.comment = comment;
    return this;
  }

   /**
   * Get comment
   * @return comment
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReviewPayload reviewPayload = (ReviewPayload) o;
    // The fields are compared one at a time joined by &&, so the first unequal field ends the
    // comparison. Null on both sides counts as equal.
    return Objects.equals(this.senderId, reviewPayload.senderId) &&
        Objects.equals(this.receiverId, reviewPayload.receiverId) &&
        Objects.equals(this.sessionId, reviewPayload.sessionId) &&
        Objects.equals(this.rating, reviewPayload.rating) &&
        Objects.equals(this.comment, reviewPayload.comment);
  }

  @Override
  public int hashCode() {
    return Objects.hash(senderId, receiverId, sessionId, rating, comment);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ReviewPayload {\n");
    sb.append("    senderId: ").append(toIndentedString(senderId)).append("\n");
    sb.append("    receiverId: ").append(toIndentedString(receiverId)).append("\n");
    sb.append("    sessionId: ").append(toIndentedString(sessionId)).append("\n");
    sb.append("    rating: ").append(toIndentedString(rating)).append("\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the word null instead of throwing, so toString also works on a partly
    // filled payload.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
