/*
 * Maps the two wire strings ALLOWED and NOTALLOWED to enum constants. Gson reads and writes them
 * as plain JSON strings through the nested Adapter, which the @JsonAdapter annotation attaches.
 * Writing emits getValue, and reading passes nextString to fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets ChangeAllowedType
 */
@JsonAdapter(ChangeAllowedType.Adapter.class)
public enum ChangeAllowedType {
  
  ALLOWED("ALLOWED"),
  
  NOTALLOWED("NOTALLOWED");

  private String value;

  ChangeAllowedType(String value) {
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
   * Scans values() in order with an exact, case-sensitive match. For example "allowed" in lower
   * case, or null, matches nothing and falls through to the IllegalArgumentException instead of
   * returning null.
   */
  public static ChangeAllowedType fromValue(String value) {
    for (ChangeAllowedType b : ChangeAllowedType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<ChangeAllowedType> {
    @Override
    public void write(final JsonWriter jsonWriter, final ChangeAllowedType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ChangeAllowedType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return ChangeAllowedType.fromValue(value);
    }
  }
}
