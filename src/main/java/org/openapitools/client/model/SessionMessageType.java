/*
 * Converts between the seven message-kind constants and their JSON strings. The annotation makes
 * Gson use the nested Adapter for every field of this type. Output is getValue(), and input goes
 * through fromValue. "SNAPSHOT" here is a separate constant from the SessionScreenType constant
 * with the same text, so each enum resolves only its own values.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionMessageType
 */
@JsonAdapter(SessionMessageType.Adapter.class)
public enum SessionMessageType {
  
  SETUP("SETUP"),
  
  MUTE("MUTE"),
  
  SHOWEMOJI("SHOWEMOJI"),
  
  INTERACTION("INTERACTION"),
  
  SNAPSHOT("SNAPSHOT"),
  
  CHAT("CHAT"),
  
  NEGOTIATION("NEGOTIATION");

  private String value;

  SessionMessageType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Compares the exact stored string against each constant, so "chat" does not match CHAT and the
   * method throws IllegalArgumentException.
   */
  public static SessionMessageType fromValue(String value) {
    for (SessionMessageType b : SessionMessageType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionMessageType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionMessageType enumeration) throws IOException {
      // Writes the stored string, for example "SHOWEMOJI", as a JSON string value.
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionMessageType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return SessionMessageType.fromValue(value);
    }
  }
}
