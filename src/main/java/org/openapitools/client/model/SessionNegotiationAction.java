/*
 * Converts between the four negotiation-action constants and their JSON strings. The annotation
 * makes Gson use the nested Adapter, which writes getValue() and reads through fromValue.
 * SessionNegotiationData holds one of these constants as its only field.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionNegotiationAction
 */
@JsonAdapter(SessionNegotiationAction.Adapter.class)
public enum SessionNegotiationAction {
  
  ACCEPT("ACCEPT"),
  
  REJECT("REJECT"),
  
  END("END"),
  
  IGNORE("IGNORE");

  private String value;

  SessionNegotiationAction(String value) {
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
   * Returns the constant whose stored string equals the argument exactly, so "Accept" or null
   * throws IllegalArgumentException rather than returning null.
   */
  public static SessionNegotiationAction fromValue(String value) {
    for (SessionNegotiationAction b : SessionNegotiationAction.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionNegotiationAction> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionNegotiationAction enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionNegotiationAction read(final JsonReader jsonReader) throws IOException {
      // Any IllegalArgumentException from fromValue propagates out of the adapter unchanged; this
      // method does not catch it.
      String value = jsonReader.nextString();
      return SessionNegotiationAction.fromValue(value);
    }
  }
}
