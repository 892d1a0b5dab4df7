/*
 * Carries one session view as a mutable bean that Gson fills and reads through the @SerializedName
 * keys. The fields cover the session's id and type, helper and seeker UserViewModels with their
 * device ids, help details, RTC id and token, status, image file names and end reason. Every field
 * is optional and may be null, and nothing here checks values or ties fields to each other. Fields
 * are set either by chaining the methods that return this or by the void setters, which write the
 * same field. equals, hashCode and toString all walk the same fifteen fields, so a new field must
 * be added to all three.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SessionViewModel {
  /**
   * The constant holds the JSON key. Gson reads and writes the field under that string, so
   * changing the string changes the wire format while the Java name stays the same.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_SESSION_TYPE = "sessionType";
  @SerializedName(SERIALIZED_NAME_SESSION_TYPE)
  private SessionType sessionType;

  public static final String SERIALIZED_NAME_HELPER = "helper";
  /**
   * helper and seeker share the type UserViewModel, and equals compares them through that type's
   * own equals.
   */
  @SerializedName(SERIALIZED_NAME_HELPER)
  private UserViewModel helper;

  public static final String SERIALIZED_NAME_SEEKER = "seeker";
  @SerializedName(SERIALIZED_NAME_SEEKER)
  private UserViewModel seeker;

  public static final String SERIALIZED_NAME_HELPER_DEVICE_I_D = "helperDeviceID";
  @SerializedName(SERIALIZED_NAME_HELPER_DEVICE_I_D)
  private String helperDeviceID;

  public static final String SERIALIZED_NAME_SEEKER_DEVICE_I_D = "seekerDeviceID";
  @SerializedName(SERIALIZED_NAME_SEEKER_DEVICE_I_D)
  private String seekerDeviceID;

  public static final String SERIALIZED_NAME_HELP_TYPE = "helpType";
  @SerializedName(SERIALIZED_NAME_HELP_TYPE)
  private HelpType helpType;

  public static final String SERIALIZED_NAME_PRODUCT_DESCRIPTION = "productDescription";
  @SerializedName(SERIALIZED_NAME_PRODUCT_DESCRIPTION)
  private String productDescription;

  public static final String SERIALIZED_NAME_ISSUE_DESCRIPTION = "issueDescription";
  @SerializedName(SERIALIZED_NAME_ISSUE_DESCRIPTION)
  private String issueDescription;

  /**
   * sourceID, like id, is a boxed Long that stays null when never set.
   */
  public static final String SERIALIZED_NAME_SOURCE_I_D = "sourceID";
  @SerializedName(SERIALIZED_NAME_SOURCE_I_D)
  private Long sourceID;

  public static final String SERIALIZED_NAME_RTC_SESSION_ID = "rtcSessionId";
  @SerializedName(SERIALIZED_NAME_RTC_SESSION_ID)
  private String rtcSessionId;

  public static final String SERIALIZED_NAME_RTC_SESSION_TOKEN = "rtcSessionToken";
  @SerializedName(SERIALIZED_NAME_RTC_SESSION_TOKEN)
  private String rtcSessionToken;

  public static final String SERIALIZED_NAME_STATUS = "status";
  @SerializedName(SERIALIZED_NAME_STATUS)
  private SessionStatus status;

  public static final String SERIALIZED_NAME_IMAGE_FILENAMES = "imageFilenames";
  /**
   * Starts as null rather than as an empty list. Because Objects.equals(null, new ArrayList<>())
   * is false, a model never given images does not equal one given an empty list.
   */
  @SerializedName(SERIALIZED_NAME_IMAGE_FILENAMES)
  private List<String> imageFilenames = null;

  public static final String SERIALIZED_NAME_END_REASON = "endReason";
  @SerializedName(SERIALIZED_NAME_END_REASON)
  private SessionEndReason endReason;


  /**
   * Assigns id and returns this for chaining, e.g. new SessionViewModel().id(7L).status(s). A null
   * argument clears the field.
   */
  public SessionViewModel id(Long id) {
    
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


  public SessionViewModel sessionType(SessionType sessionType) {
    
    this.sessionType = sessionType;
    return this;
  }

   /**
   * Get sessionType
   * @return sessionType
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SessionType getSessionType() {
    return sessionType;
  }

  public void setSessionType(SessionType sessionType) {
    this.sessionType = sessionType;
  }


  /**
   * Stores the given UserViewModel reference as is, so later changes to that object show through
   * this model.
   */
  public SessionViewModel helper(UserViewModel helper) {
    
    this.helper = helper;
    return this;
  }

   /**
   * Get helper
   * @return helper
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserViewModel getHelper() {
    return helper;
  }

  public void setHelper(UserViewModel helper) {
    this.helper = helper;
  }


  public SessionViewModel seeker(UserViewModel seeker) {
    
    this.seeker = seeker;
    return this;
  }

   /**
   * Get seeker
   * @return seeker
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public UserViewModel getSeeker() {
    return seeker;
  }

  public void setSeeker(UserViewModel seeker) {
    this.seeker = seeker;
  }


  public SessionViewModel helperDeviceID(String helperDeviceID) {
    
    this.helperDeviceID = helperDeviceID;
    return this;
  }

   /**
   * Get helperDeviceID
   * @return helperDeviceID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getHelperDeviceID() {
    return helperDeviceID;
  }

  public void setHelperDeviceID(String helperDeviceID) {
    this.helperDeviceID = helperDeviceID;
  }


  public SessionViewModel seekerDeviceID(String seekerDeviceID) {
    
    this.seekerDeviceID = seekerDeviceID;
    return this;
  }

   /**
   * Get seekerDeviceID
   * @return seekerDeviceID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getSeekerDeviceID() {
    return seekerDeviceID;
  }

  public void setSeekerDeviceID(String seekerDeviceID) {
    this.seekerDeviceID = seekerDeviceID;
  }


  public SessionViewModel helpType(HelpType helpType) {
    
    this.helpType = helpType;
    return this;
  }

   /**
   * Get helpType
   * @return helpType
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public HelpType getHelpType() {
    return helpType;
  }

  public void setHelpType(HelpType helpType) {
    this.helpType = helpType;
  }


  public SessionViewModel productDescription(String productDescription) {
    
    this.productDescription = productDescription;
    return this;
  }

   /**
   * Get productDescription
   * @return productDescription
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getProductDescription() {
    return productDescription;
  }

  public void setProductDescription(String productDescription) {
    this.productDescription = productDescription;
  }


  public SessionViewModel issueDescription(String issueDescription) {
    
    this.issueDescription = issueDescription;
    return this;
  }

   /**
   * Get issueDescription
   * @return issueDescription
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getIssueDescription() {
    return issueDescription;
  }

  public void setIssueDescription(String issueDescription) {
    this.issueDescription = issueDescription;
  }


  public SessionViewModel sourceID(Long sourceID) {
    
    this.sourceID = sourceID;
    return this;
  }

   /**
   * Get sourceID
   * @return sourceID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getSourceID() {
    return sourceID;
  }

  public void setSourceID(Long sourceID) {
    this.sourceID = sourceID;
  }


  public SessionViewModel rtcSessionId(String rtcSessionId) {
    
    this.rtcSessionId = rtcSessionId;
    return this;
  }

   /**
   * Get rtcSessionId
   * @return rtcSessionId
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getRtcSessionId() {
    return rtcSessionId;
  }

  public void setRtcSessionId(String rtcSessionId) {
    this.rtcSessionId = rtcSessionId;
  }


  public SessionViewModel rtcSessionToken(String rtcSessionToken) {
    
    this.rtcSessionToken = rtcSessionToken;
    return this;
  }

   /**
   * Get rtcSessionToken
   * @return rtcSessionToken
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getRtcSessionToken() {
    return rtcSessionToken;
  }

  public void setRtcSessionToken(String rtcSessionToken) {
    this.rtcSessionToken = rtcSessionToken;
  }


  /**
   * Assigns status and returns this. No code links status to endReason, so either can be set
   * without the other.
   */
  public SessionViewModel status(SessionStatus status) {
    
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SessionStatus getStatus() {
    return status;
  }

  public void setStatus(SessionStatus status) {
    this.status = status;
  }


  /**
   * Stores the caller's list itself, not a copy, so later adds or removes on that list show up
   * here and in equals and hashCode.
   */
  public SessionViewModel imageFilenames(List<String> imageFilenames) {
    
    this.imageFilenames = imageFilenames;
    return this;
  }

  /**
   * Creates an ArrayList on first use while the list is null, then appends; e.g. two calls on a
   * fresh model give a list of size 2. Duplicates are kept, so adding "a.png" twice stores it
   * twice. If a list set earlier does not support add, that call throws
   * UnsupportedOperationException.
   */
  public SessionViewModel addImageFilenamesItem(String imageFilenamesItem) {
    if (this.imageFilenames == null) {
      this.imageFilenames = new ArrayList<>();
    }
    this.imageFilenames.add(imageFilenamesItem);
    return this;
  }

   /**
   * Get imageFilenames
   * @return imageFilenames
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public List<String> getImageFilenames() {
    // Returns the held list itself, so a caller that changes it changes this model.
    return imageFilenames;
  }

  public void setImageFilenames(List<String> imageFilenames) {
    this.imageFilenames = imageFilenames;
  }


  public SessionViewModel endReason(SessionEndReason endReason) {
    
    this.endReason = endReason;
    return this;
  }

   /**
   * Get endReason
   * @return endReason
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public SessionEndReason getEndReason() {
    return endReason;
  }

  public void setEndReason(SessionEndReason endReason) {
    this.endReason = endReason;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass test stops a subclass instance from ever equaling a SessionViewModel, so equals
    // stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionViewModel sessionViewModel = (SessionViewModel) o;
    // Fields are compared in declaration order, and the chain stops at the first mismatch.
    // imageFilenames is compared element by element in order, so ["a","b"] and ["b","a"] differ.
    return Objects.equals(this.id, sessionViewModel.id) &&
        Objects.equals(this.sessionType, sessionViewModel.sessionType) &&
        Objects.equals(this.helper, sessionViewModel.helper) &&
        Objects.equals(this.seeker, sessionViewModel.seeker) &&
        Objects.equals(this.helperDeviceID, sessionViewModel.helperDeviceID) &&
        Objects.equals(this.seekerDeviceID, sessionViewModel.seekerDeviceID) &&
        Objects.equals(this.helpType, sessionViewModel.helpType) &&
        Objects.equals(this.productDescription, sessionViewModel.productDescription) &&
        Objects.equals(this.issueDescription, sessionViewModel.issueDescription) &&
        Objects.equals(this.sourceID, sessionViewModel.sourceID) &&
        Objects.equals(this.rtcSessionId, sessionViewModel.rtcSessionId) &&
        Objects.equals(this.rtcSessionToken, sessionViewModel.rtcSessionToken) &&
        Objects.equals(this.status, sessionViewModel.status) &&
        Objects.equals(this.imageFilenames, sessionViewModel.imageFilenames) &&
        Objects.equals(this.endReason, sessionViewModel.endReason);
  }

  @Override
  public int hashCode() {
    // Hashes the same fifteen fields equals compares. Because imageFilenames is a mutable list,
    // changing it after the model goes into a HashSet or becomes a HashMap key changes the hash,
    // and the entry can no longer be found.
    return Objects.hash(id, sessionType, helper, seeker, helperDeviceID, seekerDeviceID, helpType, productDescription, issueDescription, sourceID, rtcSessionId, rtcSessionToken, status, imageFilenames, endReason);
  }


  @Override
  public String toString() {
    // Writes one indented "name: value" line per field between "class SessionViewModel {" and "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionViewModel {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    sessionType: ").append(toIndentedString(sessionType)).append("\n");
    sb.append("    helper: ").append(toIndentedString(helper)).append("\n");
    sb.append("    seeker: ").append(toIndentedString(seeker)).append("\n");
    sb.append("    helperDeviceID: ").append(toIndentedString(helperDeviceID)).append("\n");
    sb.append("    seekerDeviceID: ").append(toIndentedString(seekerDeviceID)).append("\n");
    sb.append("    helpType: ").append(toIndentedString(helpType)).append("\n");
    sb.append("    productDescription: ").append(toIndentedString(productDescription)).append("\n");
    sb.append("    issueDescription: ").append(toIndentedString(issueDescription)).append("\n");
    sb.append("    sourceID: ").append(toIndentedString(sourceID)).append("\n");
    sb.append("    rtcSessionId: ").append(toIndentedString(rtcSessionId)).append("\n");
    sb.append("    rtcSessionToken: ").append(toIndentedString(rtcSessionToken)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    // The list prints through its own toString; an ArrayList, for example, gives [a.png, b.png].
    sb.append("    imageFilenames: ").append(toIndentedString(imageFilenames)).append("\n");
    sb.append("    endReason: ").append(toIndentedString(endReason)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as null instead of causing a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each line break, e.g. "x\ny" becomes "x\n    y", so the multi-line
    // dump of a nested helper or seeker sits indented under its key.
    return o.toString().replace("\n", "\n    ");
  }

}
