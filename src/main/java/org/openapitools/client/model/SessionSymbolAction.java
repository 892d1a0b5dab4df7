/*
 * Converts between the three symbol-action constants and their JSON strings, and uses the nested
 * Adapter that the annotation names. Serializing writes getValue(), and parsing calls fromValue,
 * so the string given to each constructor is the only accepted spelling.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionSymbolAction
 */
@JsonAdapter(SessionSymbolAction.Adapter.class)
public enum SessionSymbolAction {
  
  SHOW("SHOW"),
  
  ADD("ADD"),
  
  REMOVE("REMOVE");

  private String value;

  SessionSymbolAction(String value) {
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
   * Compares against each constant's stored string exactly; no match, including null, throws
   * IllegalArgumentException.
   */
  public static SessionSymbolAction fromValue(String value) {
    for (SessionSymbolAction b : SessionSymbolAction.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionSymbolAction> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionSymbolAction enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionSymbolAction read(final JsonReader jsonReader) throws IOException {
      // Errors from fromValue are not caught here, so they reach whatever is doing the parsing.
      String value = jsonReader.nextString();
      return SessionSymbolAction.fromValue(value);
    }
  }
}
