/*
 * Carries the single relationship kind between the app's models and JSON: @JsonAdapter makes Gson
 * use the nested Adapter, which writes the constant's value string and reads a string back through
 * fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets RelationshipType
 */
@JsonAdapter(RelationshipType.Adapter.class)
public enum RelationshipType {
  
  PREFERRED("PREFERRED");

  private String value;

  RelationshipType(String value) {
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
   * Compares by exact, case-sensitive equals over values(), so "preferred" or null finds nothing
   * and throws IllegalArgumentException; the backend stub passes its type query parameter here,
   * defaulting a missing one to PREFERRED.
   */
  public static RelationshipType fromValue(String value) {
    for (RelationshipType b : RelationshipType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<RelationshipType> {
    @Override
    public void write(final JsonWriter jsonWriter, final RelationshipType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public RelationshipType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return RelationshipType.fromValue(value);
    }
  }
}
