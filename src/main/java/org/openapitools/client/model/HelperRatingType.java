/*
 * Turns the JSON strings MINIMUM and EXACT into enum constants and back. The @JsonAdapter
 * annotation routes Gson through the nested Adapter, so a field of this type is sent as its bare
 * value string.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets HelperRatingType
 */
@JsonAdapter(HelperRatingType.Adapter.class)
public enum HelperRatingType {
  
  MINIMUM("MINIMUM"),
  
  EXACT("EXACT");

  private String value;

  HelperRatingType(String value) {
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
   * Returns the first constant whose value equals the input exactly. For "exact" in lower case no
   * constant matches, and the method throws rather than returning null.
   */
  public static HelperRatingType fromValue(String value) {
    for (HelperRatingType b : HelperRatingType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<HelperRatingType> {
    @Override
    public void write(final JsonWriter jsonWriter, final HelperRatingType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public HelperRatingType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return HelperRatingType.fromValue(value);
    }
  }
}
