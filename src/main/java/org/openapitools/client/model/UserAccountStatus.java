/*
 * Account status with a single constant, ACTIVE, whose text is also its JSON form. Gson uses the
 * nested Adapter to write getValue() and to read text back through fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets UserAccountStatus
 */
@JsonAdapter(UserAccountStatus.Adapter.class)
public enum UserAccountStatus {
  
  ACTIVE("ACTIVE");

  private String value;

  UserAccountStatus(String value) {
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
   * Only ACTIVE is defined, so any other text, for example "SUSPENDED", falls out of the loop and
   * raises IllegalArgumentException. The comparison is case-sensitive, and a null argument also
   * fails.
   */
  public static UserAccountStatus fromValue(String value) {
    for (UserAccountStatus b : UserAccountStatus.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<UserAccountStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final UserAccountStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public UserAccountStatus read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return UserAccountStatus.fromValue(value);
    }
  }
}
