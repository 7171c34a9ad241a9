/*
 * Gson data holder for one edition entry: it maps four JSON keys, two of them snake_case, onto
 * camelCase fields and exposes them through plain getters and setters.
 */
package it.obvara.tg5.bean.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bean per Edizioni Emesse
 */
public class Edizioni {

    /**
     * Every field is a String, so the start time and start date arrive as raw text; nothing here
     * parses or validates their format.
     */
    @SerializedName("ora_inizio")
    @Expose
    private String oraInizio;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("data_inizio")
    @Expose
    private String dataInizio;

    /**
     * getOraInizio
     * @return
     */
    public String getOraInizio() {
        return oraInizio;
    }

    /**
     * setOraInizio
     * @param oraInizio
     */
    public void setOraInizio(String oraInizio) {
        this.oraInizio = oraInizio;
    }

    /**
     * getLabel
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * setLabel
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * getTitle
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * setTitle
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getDataInizio
     * @return
     */
    public String getDataInizio() {
        return dataInizio;
    }

    /**
     * setDataInizio
     * @param dataInizio
     */
    public void setDataInizio(String dataInizio) {
        this.dataInizio = dataInizio;
    }
}
