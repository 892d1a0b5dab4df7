/*
 * Binds the JSON strings SUPPORT and USERPRODUCT to enum constants. Gson uses the nested Adapter,
 * named in @JsonAdapter, to write each constant as its value string and to read a string back
 * through fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets HelpType
 */
@JsonAdapter(HelpType.Adapter.class)
public enum HelpType {
  
  SUPPORT("SUPPORT"),
  
  USERPRODUCT("USERPRODUCT");

  private String value;

  HelpType(String value) {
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
   * The comparison is exact and case-sensitive. Any string outside the two values, including null,
   * ends in IllegalArgumentException rather than a null result.
   */
  public static HelpType fromValue(String value) {
    for (HelpType b : HelpType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<HelpType> {
    @Override
    public void write(final JsonWriter jsonWriter, final HelpType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public HelpType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return HelpType.fromValue(value);
    }
  }
}
