/*
 * Converts between the five labelling-action constants and their JSON strings, through the nested
 * Adapter that the annotation names. Output is getValue(), and input goes through fromValue. "ADD"
 * and "REMOVE" also exist in SessionSymbolAction, but each enum looks up only its own constants.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets SessionSnapshotLabellingType
 */
@JsonAdapter(SessionSnapshotLabellingType.Adapter.class)
public enum SessionSnapshotLabellingType {
  
  ADD("ADD"),
  
  REMOVE("REMOVE"),
  
  MOVE("MOVE"),
  
  UPDATE("UPDATE"),
  
  INTERACTIONSTART("INTERACTIONSTART");

  private String value;

  SessionSnapshotLabellingType(String value) {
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
   * Case-sensitive search, so "INTERACTIONSTART" matches and "InteractionStart" throws
   * IllegalArgumentException.
   */
  public static SessionSnapshotLabellingType fromValue(String value) {
    for (SessionSnapshotLabellingType b : SessionSnapshotLabellingType.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<SessionSnapshotLabellingType> {
    @Override
    public void write(final JsonWriter jsonWriter, final SessionSnapshotLabellingType enumeration) throws IOException {
      // Writes the constant's stored string as a JSON string, for example "MOVE".
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public SessionSnapshotLabellingType read(final JsonReader jsonReader) throws IOException {
      // Lookup failures pass out of read as IllegalArgumentException.
      String value = jsonReader.nextString();
      return SessionSnapshotLabellingType.fromValue(value);
    }
  }
}
