/*
 * Names the three stages of a drawn line, START, ADVANCE and END, each with matching wire text.
 * The nested Adapter, attached through @JsonAdapter, has Gson write a constant as that text and
 * read text back through fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionDrawLineType
 */
@JsonAdapter(SessionDrawLineType.Adapter.class)
public enum SessionDrawLineType {
  
  START("START"),
  
  ADVANCE("ADVANCE"),
  
  END("END");

  private String value;

  SessionDrawLineType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static SessionDrawLineType fromValue(String value) {
    for (SessionDrawLineType b : SessionDrawLineType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionDrawLineType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionDrawLineType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionDrawLineType read(final JsonReader jsonReader) throws IOException {
      // nextString also accepts a JSON number and returns its text. That text matches no constant,
      // so fromValue throws IllegalArgumentException.
      String value = jsonReader.nextString();
      return SessionDrawLineType.fromValue(value);
    }
  }
}
