/*
 * Converts between the seven snapshot-action constants and their JSON strings. The annotation
 * makes Gson use the nested Adapter, which writes getValue() and reads through fromValue. Since
 * the wire form is the constructor argument, changing that string changes what is sent and
 * accepted.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionSnapshotType
 */
@JsonAdapter(SessionSnapshotType.Adapter.class)
public enum SessionSnapshotType {
  
  SHOW("SHOW"),
  
  TAKE("TAKE"),
  
  UPLOADED("UPLOADED"),
  
  DOWNLOADED("DOWNLOADED"),
  
  EXIT("EXIT"),
  
  DELETE("DELETE"),
  
  LABELLING("LABELLING");

  private String value;

  SessionSnapshotType(String value) {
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
   * Only an exact match succeeds; "show", an unlisted value or null ends in
   * IllegalArgumentException.
   */
  public static SessionSnapshotType fromValue(String value) {
    for (SessionSnapshotType b : SessionSnapshotType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionSnapshotType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionSnapshotType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionSnapshotType read(final JsonReader jsonReader) throws IOException {
      // A JSON number is read as its text form, which cannot match any of these strings.
      String value = jsonReader.nextString();
      return SessionSnapshotType.fromValue(value);
    }
  }
}
