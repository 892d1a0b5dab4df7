/*
 * Names the two review kinds, SEEKERREVIEW and HELPERREVIEW, each holding the same text as its
 * wire value. The nested Adapter, bound by @JsonAdapter, makes Gson write that text and map
 * incoming strings back through fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets ReviewType
 */
@JsonAdapter(ReviewType.Adapter.class)
public enum ReviewType {
  
  SEEKERREVIEW("SEEKERREVIEW"),
  
  HELPERREVIEW("HELPERREVIEW");

  private String value;

  ReviewType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ReviewType fromValue(String value) {
    // Scans values() in declaration order and compares exactly, so "HelperReview" matches nothing
    // and falls through to the exception.
    for (ReviewType b : ReviewType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<ReviewType> {
    @Override
    public void write(final JsonWriter jsonWriter, final ReviewType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ReviewType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return ReviewType.fromValue(value);
    }
  }
}
