/*
 * Converts between the three mute-target constants and the strings used for them in JSON, and uses
 * the nested Adapter that the annotation names. The adapter writes getValue() and parses with
 * fromValue, so renaming a constant is harmless as long as its string argument stays the same.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionMuteType
 */
@JsonAdapter(SessionMuteType.Adapter.class)
public enum SessionMuteType {
  
  VIDEO("VIDEO"),
  
  MIC("MIC"),
  
  AUDIO("AUDIO");

  private String value;

  SessionMuteType(String value) {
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
   * A case-sensitive match over all constants; unmatched input, including null, throws
   * IllegalArgumentException.
   */
  public static SessionMuteType fromValue(String value) {
    for (SessionMuteType b : SessionMuteType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionMuteType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionMuteType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionMuteType read(final JsonReader jsonReader) throws IOException {
      // Reads the next token as text; a number token is converted to text and then fails the
      // lookup.
      String value = jsonReader.nextString();
      return SessionMuteType.fromValue(value);
    }
  }
}
