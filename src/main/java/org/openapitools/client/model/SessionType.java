/*
 * Converts between the three session-kind constants and their JSON strings. The annotation makes
 * Gson use the nested Adapter, which writes getValue() and reads through fromValue, rejecting any
 * other string.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionType
 */
@JsonAdapter(SessionType.Adapter.class)
public enum SessionType {
  
  CAMERA("CAMERA"),
  
  SCREENSHARE("SCREENSHARE"),
  
  AR("AR");

  private String value;

  SessionType(String value) {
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
   * Searches every constant with a case-sensitive equals, so "ar" or null throws
   * IllegalArgumentException.
   */
  public static SessionType fromValue(String value) {
    for (SessionType b : SessionType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionType read(final JsonReader jsonReader) throws IOException {
      // Non-string, non-number tokens make nextString throw before fromValue runs.
      String value = jsonReader.nextString();
      return SessionType.fromValue(value);
    }
  }
}
