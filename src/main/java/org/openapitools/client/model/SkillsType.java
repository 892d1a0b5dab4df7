/*
 * Converts between the two skill-kind constants and their JSON strings, and uses the nested
 * Adapter named in the annotation. The adapter writes getValue() and reads through fromValue, so
 * only those two exact strings round-trip.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SkillsType
 */
@JsonAdapter(SkillsType.Adapter.class)
public enum SkillsType {
  
  CERTIFICATE("CERTIFICATE"),
  
  PRODUCT("PRODUCT");

  private String value;

  SkillsType(String value) {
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
   * Only an exact, case-sensitive match is returned; anything else, including null, throws
   * IllegalArgumentException.
   */
  public static SkillsType fromValue(String value) {
    for (SkillsType b : SkillsType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SkillsType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SkillsType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SkillsType read(final JsonReader jsonReader) throws IOException {
      // A JSON number is read as text and then fails the lookup.
      String value = jsonReader.nextString();
      return SkillsType.fromValue(value);
    }
  }
}
