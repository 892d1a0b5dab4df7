/*
 * Converts between the two interaction-kind constants and their JSON strings, and registers the
 * nested Adapter with Gson through the annotation. The adapter writes getValue() and reads through
 * fromValue, so the string given to each constructor is the only wire form.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionInteractionType
 */
@JsonAdapter(SessionInteractionType.Adapter.class)
public enum SessionInteractionType {
  
  SYMBOL("SYMBOL"),
  
  DRAWLINE("DRAWLINE");

  private String value;

  SessionInteractionType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Gives the same text as getValue(), because every constant is built from a non-null literal.
    return String.valueOf(value);
  }

  /**
   * Case-sensitive linear search, so an unknown string, a lower-case string or null throws
   * IllegalArgumentException instead of returning null.
   */
  public static SessionInteractionType fromValue(String value) {
    for (SessionInteractionType b : SessionInteractionType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionInteractionType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionInteractionType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionInteractionType read(final JsonReader jsonReader) throws IOException {
      // A non-string, non-number token makes nextString throw before any lookup takes place.
      String value = jsonReader.nextString();
      return SessionInteractionType.fromValue(value);
    }
  }
}
