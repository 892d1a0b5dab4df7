/*
 * Holds one review record: an id, a ReviewType, reviewer and reviewee ids, a session id string, a
 * Double rating, an optional comment and an OffsetDateTime creation time. Gson maps each field to
 * the JSON key named in its constant. Every field has a chaining method that returns this, a plain
 * setter and a getter, and none of them check their input. equals and hashCode cover all eight
 * fields in the same order, and toString prints them one per line with nested output indented.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Review
 */
public class Review {
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private ReviewType type;

  public static final String SERIALIZED_NAME_REVIEWER_ID = "reviewerID";
  @SerializedName(SERIALIZED_NAME_REVIEWER_ID)
  private Long reviewerID;

  public static final String SERIALIZED_NAME_REVIEWEE_ID = "revieweeID";
  @SerializedName(SERIALIZED_NAME_REVIEWEE_ID)
  private Long revieweeID;

  /**
   * The key is sessionID with a capital ID, while ReviewPayload uses sessionId. Gson matches key
   * names exactly, so a body carrying sessionId leaves this field null.
   */
  public static final String SERIALIZED_NAME_SESSION_ID = "sessionID";
  @SerializedName(SERIALIZED_NAME_SESSION_ID)
  private String sessionID;

  /**
   * Rating is a boxed Double, so an unset rating is null rather than 0.0. The required flag on its
   * getter is only annotation metadata: neither rating nor setRating rejects null.
   */
  public static final String SERIALIZED_NAME_RATING = "rating";
  @SerializedName(SERIALIZED_NAME_RATING)
  private Double rating;

  public static final String SERIALIZED_NAME_COMMENT = "comment";
  @SerializedName(SERIALIZED_NAME_COMMENT)
  private String comment;

  /**
   * equals below compares this field with OffsetDateTime.equals, which checks both the local
   * date-time and the offset. So one instant written with offsets +00:00 and +02:00 makes two
   * reviews unequal.
   */
  public static final String SERIALIZED_NAME_TIME_CREATED = "timeCreated";
  @SerializedName(SERIALIZED_NAME_TIME_CREATED)
  private OffsetDateTime timeCreated;


  public Review id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  public Review type(ReviewType type) {
    
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public ReviewType getType() {
    return type;
  }

  public void setType(ReviewType type) {
    this.type = type;
  }


  public Review reviewerID(Long reviewerID) {
    
    this.reviewerID = reviewerID;
    return this;
  }

   /**
   * Get reviewerID
   * @return reviewerID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getReviewerID() {
    return reviewerID;
  }

  public void setReviewerID(Long reviewerID) {
    this.reviewerID = reviewerID;
  }


  public Review revieweeID(Long revieweeID) {
    
    this.revieweeID = revieweeID;
    return this;
  }

   /**
   * Get revieweeID
   * @return revieweeID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getRevieweeID() {
    return revieweeID;
  }

  public void setRevieweeID(Long revieweeID) {
    this.revieweeID = revieweeID;
  }


  public Review sessionID(String sessionID) {
    
    this.sessionID = sessionID;
    return this;
  }

   /**
   * Get sessionID
   * @return sessionID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getSessionID() {
    return sessionID;
  }

  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }


  /**
   * Returns this so a review can be built in one expression, for example new
   * Review().rating(4.5).comment(c). The value is stored as given, with no range check.
   */
  public Review rating(Double rating) {
    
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


  public Review comment(String comment) {
    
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


  public Review timeCreated(OffsetDateTime timeCreated) {
    
    this.timeCreated = timeCreated;
    return this;
  }

   /**
   * Get timeCreated
   * @return timeCreated
  **/
  @ApiModelProperty(required = true, value = "")

  public OffsetDateTime getTimeCreated() {
    return timeCreated;
  }

  public void setTimeCreated(OffsetDateTime timeCreated) {
    this.timeCreated = timeCreated;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass keeps equals symmetric: a subclass instance is never equal to a Review,
    // whatever its field values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Review review = (Review) o;
    // Inside Objects.equals, Double.equals compares bit patterns, unlike the == operator. So a NaN
    // rating equals another NaN rating, while 0.0 and -0.0 are unequal.
    return Objects.equals(this.id, review.id) &&
        Objects.equals(this.type, review.type) &&
        Objects.equals(this.reviewerID, review.reviewerID) &&
        Objects.equals(this.revieweeID, review.revieweeID) &&
        Objects.equals(this.sessionID, review.sessionID) &&
        Objects.equals(this.rating, review.rating) &&
        Objects.equals(this.comment, review.comment) &&
        Objects.equals(this.timeCreated, review.timeCreated);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so reviews that are equal always produce the same
    // hash.
    return Objects.hash(id, type, reviewerID, revieweeID, sessionID, rating, comment, timeCreated);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class Review {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    reviewerID: ").append(toIndentedString(reviewerID)).append("\n");
    sb.append("    revieweeID: ").append(toIndentedString(revieweeID)).append("\n");
    sb.append("    sessionID: ").append(toIndentedString(sessionID)).append("\n");
    sb.append("    rating: ").append(toIndentedString(rating)).append("\n");
    sb.append("    comment: ").append(toIndentedString(comment)).append("\n");
    sb.append("    timeCreated: ").append(toIndentedString(timeCreated)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
