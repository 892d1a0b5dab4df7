/*
 * Closed set of two attachment kinds, each constant holding the exact text that appears in JSON.
 * The class annotation binds Gson to the nested Adapter: writing emits getValue(), and reading
 * passes the incoming text through fromValue. toString returns that same stored text.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets TBAttachtedType
 */
@JsonAdapter(TBAttachtedType.Adapter.class)
public enum TBAttachtedType {
  
  SNAPSHOT("SNAPSHOT"),
  
  PRODUCTIMAGE("PRODUCTIMAGE");

  private String value;

  TBAttachtedType(String value) {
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
   * Compares case-sensitively against each constant in declaration order. Text such as "snapshot",
   * or a null argument, matches nothing and raises IllegalArgumentException.
   */
  public static TBAttachtedType fromValue(String value) {
    for (TBAttachtedType b : TBAttachtedType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<TBAttachtedType> {
    @Override
    public void write(final JsonWriter jsonWriter, final TBAttachtedType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public TBAttachtedType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return TBAttachtedType.fromValue(value);
    }
  }
}
