/*
 * Converts between the three approval-state constants and their JSON strings, through the nested
 * Adapter that the annotation registers. Output is getValue(), and input goes through fromValue,
 * which accepts only the exact strings given to the constructors.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SkillStatus
 */
@JsonAdapter(SkillStatus.Adapter.class)
public enum SkillStatus {
  
  PENDING("PENDING"),
  
  APPROVED("APPROVED"),
  
  REJECTED("REJECTED");

  private String value;

  SkillStatus(String value) {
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
   * Case-sensitive linear search; unmatched or null input throws IllegalArgumentException.
   */
  public static SkillStatus fromValue(String value) {
    for (SkillStatus b : SkillStatus.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SkillStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final SkillStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SkillStatus read(final JsonReader jsonReader) throws IOException {
      // Errors from the lookup propagate out of the adapter unchanged.
      String value = jsonReader.nextString();
      return SkillStatus.fromValue(value);
    }
  }
}
