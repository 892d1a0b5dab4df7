/*
 * Lists the two accepted string forms, OWNER and WISHLIST, and converts between them and the enum
 * constants. The nested Adapter, attached through @JsonAdapter, makes Gson write each constant as
 * its string and parse strings back through fromValue.
 */
package org.openapitools.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gets or Sets ProductListType
 */
@JsonAdapter(ProductListType.Adapter.class)
public enum ProductListType {
  
  OWNER("OWNER"),
  
  WISHLIST("WISHLIST");

  private String value;

  ProductListType(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ProductListType fromValue(String value) {
    for (ProductListType b : ProductListType.values()) {
      // The match is exact and case-sensitive, so "owner" finds nothing. A null argument also
      // matches no constant and ends in the exception below rather than a NullPointerException.
      if (b.value.equals(value)) {
        return b;
      }
    }
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }

  public static class Adapter extends TypeAdapter<ProductListType> {
    @Override
    public void write(final JsonWriter jsonWriter, final ProductListType enumeration) throws IOException {
      jsonWriter.value(enumeration.getValue());
    }

    @Override
    public ProductListType read(final JsonReader jsonReader) throws IOException {
      String value = jsonReader.nextString();
      return ProductListType.fromValue(value);
    }
  }
}
