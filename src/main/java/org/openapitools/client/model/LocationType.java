/*
 * Represents the two JSON strings ONLINE and ONSITE as enum constants. They are serialized by the
 * nested Adapter that @JsonAdapter registers with Gson: write emits getValue, and read passes
 * nextString to fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets LocationType
 */
@JsonAdapter(LocationType.Adapter.class)
public enum LocationType {
  
  ONLINE("ONLINE"),
  
  ONSITE("ONSITE");

  private String value;

  LocationType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static LocationType fromValue(String value) {
    for (LocationType b : LocationType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  /**
   * Both directions go through the value string, not the constant name, although here the two are
   * spelled alike. An unknown string makes read throw the IllegalArgumentException from fromValue
   * instead of yielding null.
   */
  public static class Adapter extends TypeAdapter<LocationType> {
    @Override
    public void write(final JsonWriter jsonWriter, final LocationType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public LocationType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return LocationType.fromValue(value);
    }
  }
}
