/*
 * Converts between the two screen-kind constants and their JSON strings, through the nested
 * Adapter that the annotation registers. The adapter writes getValue() and reads through
 * fromValue, which rejects any string outside the two defined values.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionScreenType
 */
@JsonAdapter(SessionScreenType.Adapter.class)
public enum SessionScreenType {
  
  SEEKER("SEEKER"),
  
  SNAPSHOT("SNAPSHOT");

  private String value;

  SessionScreenType(String value) {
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
   * Exact, case-sensitive search over all constants; no match, including null, throws
   * IllegalArgumentException.
   */
  public static SessionScreenType fromValue(String value) {
    for (SessionScreenType b : SessionScreenType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionScreenType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionScreenType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionScreenType read(final JsonReader jsonReader) throws IOException {
      // The token must be a string or a number; any other token type makes nextString throw first.
      String value = jsonReader.nextString();
      return SessionScreenType.fromValue(value);
    }
  }
}
