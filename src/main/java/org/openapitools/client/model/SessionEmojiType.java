/*
 * Lists five emoji kinds, SMILE, WINK, SURPRISE, SAD and ANGRY, each storing identical wire text.
 * The nested Adapter, bound through @JsonAdapter, lets Gson write a constant as that text and
 * parse text back through fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionEmojiType
 */
@JsonAdapter(SessionEmojiType.Adapter.class)
public enum SessionEmojiType {
  
  SMILE("SMILE"),
  
  WINK("WINK"),
  
  SURPRISE("SURPRISE"),
  
  SAD("SAD"),
  
  ANGRY("ANGRY");

  private String value;

  SessionEmojiType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static SessionEmojiType fromValue(String value) {
    // Linear scan over the five constants in declaration order: "ANGRY" is found on the fifth
    // comparison, while lower-case "smile" reaches the throw below.
    for (SessionEmojiType b : SessionEmojiType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionEmojiType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionEmojiType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionEmojiType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return SessionEmojiType.fromValue(value);
    }
  }
}
