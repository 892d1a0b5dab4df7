/*
 * Converts between the three symbol-kind constants and their JSON strings, through the nested
 * Adapter that Gson is told to use. Writing emits getValue(), and reading resolves the text
 * through fromValue, so both directions share the one value field.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionSymbolType
 */
@JsonAdapter(SessionSymbolType.Adapter.class)
public enum SessionSymbolType {
  
  ARROW("ARROW"),
  
  ENUMERATION("ENUMERATION"),
  
  WARNING("WARNING");

  private String value;

  SessionSymbolType(String value) {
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
   * Exact, case-sensitive match; "arrow" or null does not match and throws
   * IllegalArgumentException.
   */
  public static SessionSymbolType fromValue(String value) {
    for (SessionSymbolType b : SessionSymbolType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionSymbolType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionSymbolType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionSymbolType read(final JsonReader jsonReader) throws IOException {
      // Numbers are accepted by nextString as text but then fail the lookup.
      String value = jsonReader.nextString();
      return SessionSymbolType.fromValue(value);
    }
  }
}
