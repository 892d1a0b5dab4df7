/*
 * Carries a product record of thirteen fields, exchanged with Gson under the JSON keys kept in the
 * public constants. Scalar fields are set by chained calls returning this or by setters. The two
 * lists, images and labels, start as null; they are either replaced whole or grown one item at a
 * time by the add methods, which create an ArrayList on first use. Getters hand back the stored
 * objects themselves, including the live lists. equals, hashCode and toString span every field and
 * handle nested UserProductImage and Textblock entries through those classes' own methods.
 */
package org.openapitools.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * UserProductModel
 */
public class UserProductModel {
  /**
   * Key constants like this one give other code the exact JSON name, and the annotation under each
   * one ties that name to its field.
   */
  public static final String SERIALIZED_NAME_ID = "id";
  @SerializedName(SERIALIZED_NAME_ID)
  private Long id;

  public static final String SERIALIZED_NAME_USER_ID = "userID";
  @SerializedName(SERIALIZED_NAME_USER_ID)
  private Long userID;

  public static final String SERIALIZED_NAME_PRODUCT_NAME = "productName";
  @SerializedName(SERIALIZED_NAME_PRODUCT_NAME)
  private String productName;

  public static final String SERIALIZED_NAME_MANUFACTURER_NAME = "manufacturerName";
  @SerializedName(SERIALIZED_NAME_MANUFACTURER_NAME)
  private String manufacturerName;

  public static final String SERIALIZED_NAME_INFO = "info";
  @SerializedName(SERIALIZED_NAME_INFO)
  private String info;

  public static final String SERIALIZED_NAME_LIST_TYPE = "listType";
  @SerializedName(SERIALIZED_NAME_LIST_TYPE)
  private ProductListType listType;

  public static final String SERIALIZED_NAME_BUYING_DATE = "buyingDate";
  @SerializedName(SERIALIZED_NAME_BUYING_DATE)
  private OffsetDateTime buyingDate;

  public static final String SERIALIZED_NAME_WARRENTY_DATE = "warrentyDate";
  @SerializedName(SERIALIZED_NAME_WARRENTY_DATE)
  private OffsetDateTime warrentyDate;

  public static final String SERIALIZED_NAME_PRODUCT_ID = "productID";
  @SerializedName(SERIALIZED_NAME_PRODUCT_ID)
  private Long productID;

  public static final String SERIALIZED_NAME_EAN_CODE = "eanCode";
  @SerializedName(SERIALIZED_NAME_EAN_CODE)
  private String eanCode;

  public static final String SERIALIZED_NAME_CHANGES_ALLOWED = "changesAllowed";
  @SerializedName(SERIALIZED_NAME_CHANGES_ALLOWED)
  private ChangeAllowedType changesAllowed;

  public static final String SERIALIZED_NAME_IMAGES = "images";
  /**
   * Starts as null rather than empty, so toString prints null. equals treats a null list and an
   * empty one as different, so a record with no images differs from one given an empty list.
   */
  @SerializedName(SERIALIZED_NAME_IMAGES)
  private List<UserProductImage> images = null;

  public static final String SERIALIZED_NAME_LABELS = "labels";
  /**
   * Starts as null like images; addLabelsItem creates the list on demand.
   */
  @SerializedName(SERIALIZED_NAME_LABELS)
  private List<Textblock> labels = null;


  /**
   * Marked required only in the documentation annotation on getId. No method here checks it, so a
   * null id is stored as given.
   */
  public UserProductModel id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @ApiModelProperty(required = true, value = "")

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }


  public UserProductModel userID(Long userID) {
    
    this.userID = userID;
    return this;
  }

   /**
   * Get userID
   * @return userID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getUserID() {
    return userID;
  }

  public void setUserID(Long userID) {
    this.userID = userID;
  }


  /**
   * productName is likewise required only in the annotation; null passes through unchanged.
   */
  public UserProductModel productName(String productName) {
    
    this.productName = productName;
    return this;
  }

   /**
   * Get productName
   * @return productName
  **/
  @ApiModelProperty(required = true, value = "")

  public String getProductName() {
    return productName;
  }

  public void setProductName(String productName) {
    this.productName = productName;
  }


  public UserProductModel manufacturerName(String manufacturerName) {
    
    this.manufacturerName = manufacturerName;
    return this;
  }

   /**
   * Get manufacturerName
   * @return manufacturerName
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getManufacturerName() {
    return manufacturerName;
  }

  public void setManufacturerName(String manufacturerName) {
    this.manufacturerName = manufacturerName;
  }


  public UserProductModel info(String info) {
    
    this.info = info;
    return this;
  }

   /**
   * Get info
   * @return info
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
  }


  public UserProductModel listType(ProductListType listType) {
    
    this.listType = listType;
    return this;
  }

   /**
   * Get listType
   * @return listType
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public ProductListType getListType() {
    return listType;
  }

  public void setListType(ProductListType listType) {
    this.listType = listType;
  }


  /**
   * Stores the given OffsetDateTime as is. No ordering between buyingDate and warrentyDate is
   * checked.
   */
  public UserProductModel buyingDate(OffsetDateTime buyingDate) {
    
    this.buyingDate = buyingDate;
    return this;
  }

   /**
   * Get buyingDate
   * @return buyingDate
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public OffsetDateTime getBuyingDate() {
    return buyingDate;
  }

  public void setBuyingDate(OffsetDateTime buyingDate) {
    this.buyingDate = buyingDate;
  }


  public UserProductModel warrentyDate(OffsetDateTime warrentyDate) {
    
    this.warrentyDate = warrentyDate;
    return this;
  }

   /**
   * Get warrentyDate
   * @return warrentyDate
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public OffsetDateTime getWarrentyDate() {
    return warrentyDate;
  }

  public void setWarrentyDate(OffsetDateTime warrentyDate) {
    this.warrentyDate = warrentyDate;
  }


  public UserProductModel productID(Long productID) {
    
    this.productID = productID;
    return this;
  }

   /**
   * Get productID
   * @return productID
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public Long getProductID() {
    return productID;
  }

  public void setProductID(Long productID) {
    this.productID = productID;
  }


  public UserProductModel eanCode(String eanCode) {
    
    this.eanCode = eanCode;
    return this;
  }

   /**
   * Get eanCode
   * @return eanCode
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public String getEanCode() {
    return eanCode;
  }

  public void setEanCode(String eanCode) {
    this.eanCode = eanCode;
  }


  public UserProductModel changesAllowed(ChangeAllowedType changesAllowed) {
    
    this.changesAllowed = changesAllowed;
    return this;
  }

   /**
   * Get changesAllowed
   * @return changesAllowed
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public ChangeAllowedType getChangesAllowed() {
    return changesAllowed;
  }

  public void setChangesAllowed(ChangeAllowedType changesAllowed) {
    this.changesAllowed = changesAllowed;
  }


  /**
   * Keeps the caller's list itself, not a copy. Later changes to that list show up here, and
   * addImagesItem will add into it.
   */
  public UserProductModel images(List<UserProductImage> images) {
    
    this.images = images;
    return this;
  }

  /**
   * Creates an ArrayList only when the field is still null, then appends. If the list came from
   * images() and is unmodifiable, such as one from Collections.unmodifiableList, the add throws
   * UnsupportedOperationException.
   */
  public UserProductModel addImagesItem(UserProductImage imagesItem) {
    if (this.images == null) {
      this.images = new ArrayList<>();
    }
    this.images.add(imagesItem);
    return this;
  }

   /**
   * Get images
   * @return images
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public List<UserProductImage> getImages() {
    // Returns the live list, or null if none was ever set or added. Callers must check for null,
    // and their edits alter this model.
    return images;
  }

  public void setImages(List<UserProductImage> images) {
    this.images = images;
  }


  /**
   * Stores the reference directly. Passing null clears the field, so the next addLabelsItem starts
   * a new list.
   */
  public UserProductModel labels(List<Textblock> labels) {
    
    this.labels = labels;
    return this;
  }

  /**
   * Works like addImagesItem: the first call on a null field allocates an ArrayList, and later
   * calls append in order, duplicates included.
   */
  public UserProductModel addLabelsItem(Textblock labelsItem) {
    if (this.labels == null) {
      this.labels = new ArrayList<>();
    }
    this.labels.add(labelsItem);
    return this;
  }

   /**
   * Get labels
   * @return labels
  **/
  @ApiModelProperty(value = "")
  @javax.annotation.Nullable

  public List<Textblock> getLabels() {
    // Follows the same live-reference rule as getImages: the result may be null, and changes made
    // through it affect this object's equals and hashCode.
    return labels;
  }

  public void setLabels(List<Textblock> labels) {
    this.labels = labels;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check rejects subclasses, and the chain below stops at the first field that
    // differs.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    UserProductModel userProductModel = (UserProductModel) o;
    // List fields compare element by element in order, so [a, b] and [b, a] differ. Each element
    // pair relies on UserProductImage.equals or Textblock.equals.
    return Objects.equals(this.id, userProductModel.id) &&
        Objects.equals(this.userID, userProductModel.userID) &&
        Objects.equals(this.productName, userProductModel.productName) &&
        Objects.equals(this.manufacturerName, userProductModel.manufacturerName) &&
        Objects.equals(this.info, userProductModel.info) &&
        Objects.equals(this.listType, userProductModel.listType) &&
        Objects.equals(this.buyingDate, userProductModel.buyingDate) &&
        Objects.equals(this.warrentyDate, userProductModel.warrentyDate) &&
        Objects.equals(this.productID, userProductModel.productID) &&
        Objects.equals(this.eanCode, userProductModel.eanCode) &&
        Objects.equals(this.changesAllowed, userProductModel.changesAllowed) &&
        Objects.equals(this.images, userProductModel.images) &&
        Objects.equals(this.labels, userProductModel.labels);
  }

  @Override
  public int hashCode() {
    // Covers all thirteen fields, lists included. Mutating a list after the object is placed in a
    // HashSet or used as a map key changes this hash, and the entry can no longer be found.
    return Objects.hash(id, userID, productName, manufacturerName, info, listType, buyingDate, warrentyDate, productID, eanCode, changesAllowed, images, labels);
  }


  @Override
  public String toString() {
    // Builds a block with one labelled line per field in declaration order. List entries print via
    // the list's own toString, which for labels gives each nested Textblock block inside brackets.
    StringBuilder sb = new StringBuilder();
    sb.append("class UserProductModel {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    userID: ").append(toIndentedString(userID)).append("\n");
    sb.append("    productName: ").append(toIndentedString(productName)).append("\n");
    sb.append("    manufacturerName: ").append(toIndentedString(manufacturerName)).append("\n");
    sb.append("    info: ").append(toIndentedString(info)).append("\n");
    sb.append("    listType: ").append(toIndentedString(listType)).append("\n");
    sb.append("    buyingDate: ").append(toIndentedString(buyingDate)).append("\n");
    sb.append("    warrentyDate: ").append(toIndentedString(warrentyDate)).append("\n");
    sb.append("    productID: ").append(toIndentedString(productID)).append("\n");
    sb.append("    eanCode: ").append(toIndentedString(eanCode)).append("\n");
    sb.append("    changesAllowed: ").append(toIndentedString(changesAllowed)).append("\n");
    sb.append("    images: ").append(toIndentedString(images)).append("\n");
    sb.append("    labels: ").append(toIndentedString(labels)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // For example, a labels list holding one Textblock prints as "[class Textblock {\n    userID:
    // null ...\n}]". Replacing each line break with a break plus four spaces pushes the inner
    // lines to eight spaces and the closing brace to four, so the block nests under labels.
    return o.toString().replace("\n", "\n    ");
  }

}
