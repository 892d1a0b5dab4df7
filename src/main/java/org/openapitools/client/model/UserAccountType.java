/*
 * Three account roles, SEEKER, HELPER and ADMIN, each stored with its JSON text. The annotation
 * makes Gson serialize through Adapter, which writes getValue() and reads via fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets UserAccountType
 */
@JsonAdapter(UserAccountType.Adapter.class)
public enum UserAccountType {
  
  SEEKER("SEEKER"),
  
  HELPER("HELPER"),
  
  ADMIN("ADMIN");

  private String value;

  UserAccountType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static UserAccountType fromValue(String value) {
    for (UserAccountType b : UserAccountType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserAccountType> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserAccountType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserAccountType read(final JsonReader jsonReader) throws IOException {
      // The JSON token is taken as text and resolved by fromValue, so an unknown role name
      // surfaces as an IllegalArgumentException from this read.
      String value = jsonReader.nextString();
      return UserAccountType.fromValue(value);
    }
  }
}
