/*
 * Three campaign states, each tied to its literal JSON text. The class annotation routes Gson
 * through Adapter, whose write emits getValue() and whose read resolves the text with fromValue.
 * The JSON form and the toString output are therefore both the constant's stored string.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets TokenCampaignStatus
 */
@JsonAdapter(TokenCampaignStatus.Adapter.class)
public enum TokenCampaignStatus {
  
  ACTIVE("ACTIVE"),
  
  INACTIVE("INACTIVE"),
  
  EXPIRED("EXPIRED");

  private String value;

  TokenCampaignStatus(String value) {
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
   * Exact, case-sensitive match over ACTIVE, INACTIVE and EXPIRED. Anything else, null included,
   * throws IllegalArgumentException, which propagates out of Adapter.read.
   */
  public static TokenCampaignStatus fromValue(String value) {
    for (TokenCampaignStatus b : TokenCampaignStatus.values()) {
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<TokenCampaignStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final TokenCampaignStatus enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public TokenCampaignStatus read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return TokenCampaignStatus.fromValue(value);
    }
  }
}
