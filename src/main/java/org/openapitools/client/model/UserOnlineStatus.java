/*
 * Serializes the online status as its plain string through the Adapter that @JsonAdapter names,
 * and parses it back by matching the string against each constant's value.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets UserOnlineStatus
 */
@JsonAdapter(UserOnlineStatus.Adapter.class)
public enum UserOnlineStatus {
  
  AVAILABLE("AVAILABLE");

  private String value;

  UserOnlineStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    // Returns the same string the Adapter writes, so printing or concatenating a status shows the
    // wire form; the backend stub's login, also reached from register, always answers with
    // AVAILABLE.
    return String.valueOf(value);
  }

  public static UserOnlineStatus fromValue(String value) {
    for (UserOnlineStatus b : UserOnlineStatus.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserOnlineStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserOnlineStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserOnlineStatus read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return UserOnlineStatus.fromValue(value);
    }
  }
}
