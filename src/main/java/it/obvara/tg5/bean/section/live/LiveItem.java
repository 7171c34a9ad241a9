/*
 * Holds one live entry that Gson fills from JSON, with the "attiva" key mapped to active, and
 * decides through isValid whether it counts as on air. Type and status have neither setter nor
 * getter here, and image has only a getter, so only deserialization fills them. Equality and
 * hashing use the same eight fields, so items that are equal always hash alike.
 */
package it.obvara.tg5.bean.section.live;

import java.io.Serializable;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class LiveItem implements Serializable {
    /**
     * Primitive, so a missing "response" key leaves it false.
     */
    @SerializedName("response")
    private boolean response;
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("date")
    private String date;
    /**
     * Boxed, so a missing "attiva" key leaves null rather than false.
     */
    @SerializedName("attiva")
    private Boolean active;
    @SerializedName("status")
    private String status;


    public final String getDate() {
        return date;
    }

    public final String getImage() {
        return image;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean getResponse() {
        return response;
    }

    /**
     * Whether the item stands for a live on air: the answer says so and the live is active.
     */
    public final boolean isValid() {
        // A null active counts as false here without being unboxed; for example response true with
        // active null gives false, and only response true with active true gives true.
        return response && Boolean.TRUE.equals(active);
    }

    public final void setActive(Boolean active) {
        this.active = active;
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj instanceof LiveItem) {
            LiveItem other = (LiveItem)obj;
            // Objects.equals makes each reference comparison null-safe, so two items that both
            // lack a title still match on that field.
            return this.response == other.response && Objects.equals(this.id, other.id) && Objects.equals(this.type, other.type) && Objects.equals(this.title, other.title) && Objects.equals(this.image, other.image) && Objects.equals(this.date, other.date) && Objects.equals(this.active, other.active) && Objects.equals(this.status, other.status);
        } else {
            return false;
        }
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    /**
     * The boxed argument is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public final void setResponse(Boolean response) {
        this.response = response;
    }

    @Override
    public final int hashCode() {
        // Hashes the same eight fields that equals compares, so equal items always get the same
        // hash.
        return Objects.hash(this.response, this.id, this.type, this.title, this.image, this.date, this.active, this.status);
    }

    public final void setTitle(String title) {
        this.title = title;
    }


}
