/*
 * Represents one session message. It records who sent it (an id and an account type), what kind of
 * message it is, and when it was sent. It also has seven optional payload slots: negotiation,
 * setup, mute, emoji, interaction, snapshot and chat. Nothing here ties the type value to which
 * payload is filled, so none, one or several payloads can be set on any message. Each field maps
 * to a JSON key through Gson's SerializedName using the public constants. The equality, hashing
 * and text methods all walk the same eleven fields in declaration order, so a new field must be
 * added to each of them.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nullable;

import org.threeten.bp.OffsetDateTime;

/**
 * SessionMessage
 */


public class SessionMessage {
  /**
   * The JSON key for the sender id. The private field is bound to this constant, so renaming the
   * Java field does not change the wire name.
   */
  public static final String SERIALIZED_NAME_SENDER_ID = "senderId";
  @SerializedName(SERIALIZED_NAME_SENDER_ID)
  private Long senderId;

  public static final String SERIALIZED_NAME_SENDER_TYPE = "senderType";
  @SerializedName(SERIALIZED_NAME_SENDER_TYPE)
  private UserAccountType senderType;

  public static final String SERIALIZED_NAME_TYPE = "type";
  @SerializedName(SERIALIZED_NAME_TYPE)
  private SessionMessageType type;

  /**
   * The timestamp is a ThreeTen backport OffsetDateTime, so it carries its own offset alongside
   * the local date-time.
   */
  public static final String SERIALIZED_NAME_TIMESTAMP = "timestamp";
  @SerializedName(SERIALIZED_NAME_TIMESTAMP)
  private OffsetDateTime timestamp;

  /**
   * From here on the payload fields are optional. Their getters are marked Nullable, and any of
   * them may stay null on any message.
   */
  public static final String SERIALIZED_NAME_NEGOTIATION_DATA = "negotiationData";
  @SerializedName(SERIALIZED_NAME_NEGOTIATION_DATA)
  private SessionNegotiationData negotiationData;

  public static final String SERIALIZED_NAME_SETUP_DATA = "setupData";
  @SerializedName(SERIALIZED_NAME_SETUP_DATA)
  private SessionSetupData setupData;

  public static final String SERIALIZED_NAME_MUTE_DATA = "muteData";
  @SerializedName(SERIALIZED_NAME_MUTE_DATA)
  private SessionMuteData muteData;

  public static final String SERIALIZED_NAME_EMOJI_DATA = "emojiData";
  @SerializedName(SERIALIZED_NAME_EMOJI_DATA)
  private SessionEmojiData emojiData;

  public static final String SERIALIZED_NAME_INTERACTION_DATA = "interactionData";
  @SerializedName(SERIALIZED_NAME_INTERACTION_DATA)
  private SessionInteractionData interactionData;

  public static final String SERIALIZED_NAME_SNAPSHOT_DATA = "snapshotData";
  @SerializedName(SERIALIZED_NAME_SNAPSHOT_DATA)
  private SessionSnapshotData snapshotData;

  public static final String SERIALIZED_NAME_CHAT_DATA = "chatData";
  @SerializedName(SERIALIZED_NAME_CHAT_DATA)
  private SessionChatData chatData;


  /**
   * Chaining setter: it assigns the value and returns this, so a message can be built in one
   * expression such as new SessionMessage().senderId(7L).type(t).timestamp(now). It accepts null
   * even though the property is documented as required.
   */
  public SessionMessage senderId(Long senderId) {
    this.senderId = senderId;
    return this;
  }

   /**
   * Get senderId
   * @return senderId
  **/
  @ApiModelProperty(required = true, value = "")

  public Long getSenderId() {
    return senderId;
  }

  public void setSenderId(Long senderId) {
    this.senderId = senderId;
  }


  public SessionMessage senderType(UserAccountType senderType) {
    this.senderType = senderType;
    return this;
  }

   /**
   * Get senderType
   * @return senderType
  **/
  @ApiModelProperty(required = true, value = "")

  public UserAccountType getSenderType() {
    return senderType;
  }

  public void setSenderType(UserAccountType senderType) {
    this.senderType = senderType;
  }


  public SessionMessage type(SessionMessageType type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @ApiModelProperty(required = true, value = "")

  public SessionMessageType getType() {
    return type;
  }

  public void setType(SessionMessageType type) {
    this.type = type;
  }


  public SessionMessage timestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
    return this;
  }

   /**
   * Get timestamp
   * @return timestamp
  **/
  @ApiModelProperty(required = true, value = "")

  public OffsetDateTime getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(OffsetDateTime timestamp) {
    this.timestamp = timestamp;
  }


  public SessionMessage negotiationData(SessionNegotiationData negotiationData) {
    this.negotiationData = negotiationData;
    return this;
  }

   /**
   * Get negotiationData
   * @return negotiationData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionNegotiationData getNegotiationData() {
    return negotiationData;
  }

  public void setNegotiationData(SessionNegotiationData negotiationData) {
    this.negotiationData = negotiationData;
  }


  public SessionMessage setupData(SessionSetupData setupData) {
    this.setupData = setupData;
    return this;
  }

   /**
   * Get setupData
   * @return setupData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionSetupData getSetupData() {
    return setupData;
  }

  public void setSetupData(SessionSetupData setupData) {
    this.setupData = setupData;
  }


  public SessionMessage muteData(SessionMuteData muteData) {
    this.muteData = muteData;
    return this;
  }

   /**
   * Get muteData
   * @return muteData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionMuteData getMuteData() {
    return muteData;
  }

  public void setMuteData(SessionMuteData muteData) {
    this.muteData = muteData;
  }


  public SessionMessage emojiData(SessionEmojiData emojiData) {
    this.emojiData = emojiData;
    return this;
  }

   /**
   * Get emojiData
   * @return emojiData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionEmojiData getEmojiData() {
    return emojiData;
  }

  public void setEmojiData(SessionEmojiData emojiData) {
    this.emojiData = emojiData;
  }


  /**
   * Stores the given SessionInteractionData reference itself. Later changes to that object
   * therefore show through this message's equals, hashCode and toString.
   */
  public SessionMessage interactionData(SessionInteractionData interactionData) {
    this.interactionData = interactionData;
    return this;
  }

   /**
   * Get interactionData
   * @return interactionData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionInteractionData getInteractionData() {
    return interactionData;
  }

  public void setInteractionData(SessionInteractionData interactionData) {
    this.interactionData = interactionData;
  }


  public SessionMessage snapshotData(SessionSnapshotData snapshotData) {
    this.snapshotData = snapshotData;
    return this;
  }

   /**
   * Get snapshotData
   * @return snapshotData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionSnapshotData getSnapshotData() {
    return snapshotData;
  }

  public void setSnapshotData(SessionSnapshotData snapshotData) {
    this.snapshotData = snapshotData;
  }


  public SessionMessage chatData(SessionChatData chatData) {
    this.chatData = chatData;
    return this;
  }

   /**
   * Get chatData
   * @return chatData
  **/
  @ApiModelProperty(value = "")
   @Nullable
  public SessionChatData getChatData() {
    return chatData;
  }

  public void setChatData(SessionChatData chatData) {
    this.chatData = chatData;
  }


  @Override
  public boolean equals(Object o) {
    // First checks identity, then requires exactly the same class. After that it compares all
    // eleven fields with Objects.equals. senderId compares by value, so two messages holding
    // separate Long objects of 1000 are equal. Timestamps compare by local date-time and offset,
    // so the same instant written with two different offsets makes the messages unequal.
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SessionMessage sessionMessage = (SessionMessage) o;
    return Objects.equals(this.senderId, sessionMessage.senderId) &&
        Objects.equals(this.senderType, sessionMessage.senderType) &&
        Objects.equals(this.type, sessionMessage.type) &&
        Objects.equals(this.timestamp, sessionMessage.timestamp) &&
        Objects.equals(this.negotiationData, sessionMessage.negotiationData) &&
        Objects.equals(this.setupData, sessionMessage.setupData) &&
        Objects.equals(this.muteData, sessionMessage.muteData) &&
        Objects.equals(this.emojiData, sessionMessage.emojiData) &&
        Objects.equals(this.interactionData, sessionMessage.interactionData) &&
        Objects.equals(this.snapshotData, sessionMessage.snapshotData) &&
        Objects.equals(this.chatData, sessionMessage.chatData);
  }

  @Override
  public int hashCode() {
    // Uses the same eleven fields as equals, in the same order, and nested payloads contribute
    // their own hashCode. Changing a payload after the message is used as a HashSet member or
    // HashMap key changes its hash and can make it unfindable.
    return Objects.hash(senderId, senderType, type, timestamp, negotiationData, setupData, muteData, emojiData, interactionData, snapshotData, chatData);
  }

  @Override
  public String toString() {
    // Lists every field on its own line under a four-space label, null ones included. Nested
    // payloads print their own multi-line blocks, which toIndentedString shifts right so their
    // braces line up.
    StringBuilder sb = new StringBuilder();
    sb.append("class SessionMessage {\n");
    
    sb.append("    senderId: ").append(toIndentedString(senderId)).append("\n");
    sb.append("    senderType: ").append(toIndentedString(senderType)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    timestamp: ").append(toIndentedString(timestamp)).append("\n");
    sb.append("    negotiationData: ").append(toIndentedString(negotiationData)).append("\n");
    sb.append("    setupData: ").append(toIndentedString(setupData)).append("\n");
    sb.append("    muteData: ").append(toIndentedString(muteData)).append("\n");
    sb.append("    emojiData: ").append(toIndentedString(emojiData)).append("\n");
    sb.append("    interactionData: ").append(toIndentedString(interactionData)).append("\n");
    sb.append("    snapshotData: ").append(toIndentedString(snapshotData)).append("\n");
    sb.append("    chatData: ").append(toIndentedString(chatData)).append("\n");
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
    // Only line feeds are re-indented. A null field prints as the word null instead of calling
    // toString on null.
    return o.toString().replace("\n", "\n    ");
  }

}
