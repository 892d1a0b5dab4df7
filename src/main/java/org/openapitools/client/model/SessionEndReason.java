/*
 * Converts between the three end-reason constants and the exact strings used for them in JSON. The
 * annotation makes Gson use the nested Adapter instead of its default enum handling. Writing emits
 * getValue(), and reading hands the raw string to fromValue, so both directions rely on the single
 * value field.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionEndReason
 */
@JsonAdapter(SessionEndReason.Adapter.class)
public enum SessionEndReason {
  
  SEEKERLEFT("SEEKERLEFT"),
  
  HELPERLEFT("HELPERLEFT"),
  
  TIMEOUT("TIMEOUT");

  private String value;

  SessionEndReason(String value) {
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
   * Checks every constant in turn with a case-sensitive equals, so "timeout" or a null argument
   * matches nothing and reaches the IllegalArgumentException.
   */
  public static SessionEndReason fromValue(String value) {
    for (SessionEndReason b : SessionEndReason.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionEndReason> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionEndReason enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionEndReason read(final JsonReader jsonReader) throws IOException {
      // nextString also accepts a JSON number and returns its text, which then fails the lookup in
      // fromValue.
      String value = jsonReader.nextString();
      return SessionEndReason.fromValue(value);
    }
  }
}
