/*
 * Maps the product image kind to and from the JSON string form: Gson, told by @JsonAdapter, writes
 * getValue() through the nested Adapter and reads back through fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets UserProductImageType
 */
@JsonAdapter(UserProductImageType.Adapter.class)
public enum UserProductImageType {
  
  PICTURE("PICTURE");

  private String value;

  UserProductImageType(String value) {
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
   * Only the exact string "PICTURE" matches; the backend stub's image upload calls this on its
   * type query parameter with PICTURE as the default, so any other value ends in
   * IllegalArgumentException and a 500 reply.
   */
  public static UserProductImageType fromValue(String value) {
    for (UserProductImageType b : UserProductImageType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserProductImageType> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserProductImageType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserProductImageType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return UserProductImageType.fromValue(value);
    }
  }
}
