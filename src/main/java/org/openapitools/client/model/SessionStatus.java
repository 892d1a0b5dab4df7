/*
 * Converts between the five status constants and the strings that represent them in JSON. The
 * annotation makes Gson use the nested Adapter, which writes getValue() and reads through
 * fromValue. "REJECTED" also appears in SkillStatus, but each type resolves only its own
 * constants.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionStatus
 */
@JsonAdapter(SessionStatus.Adapter.class)
public enum SessionStatus {
  
  REQUESTED("REQUESTED"),
  
  ACTIVE("ACTIVE"),
  
  REJECTED("REJECTED"),
  
  CANCELLED("CANCELLED"),
  
  ENDED("ENDED");

  private String value;

  SessionStatus(String value) {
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
   * Case-sensitive linear search; unmatched or null input throws IllegalArgumentException.
   */
  public static SessionStatus fromValue(String value) {
    for (SessionStatus b : SessionStatus.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionStatus read(final JsonReader jsonReader) throws IOException {
      // A token that is neither a string nor a number makes nextString throw before the lookup.
      String value = jsonReader.nextString();
      return SessionStatus.fromValue(value);
    }
  }
}
