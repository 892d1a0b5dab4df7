/*
 * Converts the device kind between the enum and its JSON string; Gson reaches the nested Adapter
 * through @JsonAdapter, and its read goes through fromValue, the same lookup callers can use.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets UserDeviceType
 */
@JsonAdapter(UserDeviceType.Adapter.class)
public enum UserDeviceType {
  
  ANDROID("ANDROID");

  private String value;

  UserDeviceType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static UserDeviceType fromValue(String value) {
    for (UserDeviceType b : UserDeviceType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserDeviceType> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserDeviceType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserDeviceType read(final JsonReader jsonReader) throws IOException {
      // nextString also takes a JSON number and returns its text, which never equals ANDROID, so
      // fromValue throws; a JSON null fails here in nextString with IllegalStateException.
      String value = jsonReader.nextString();
      return UserDeviceType.fromValue(value);
    }
  }
}
