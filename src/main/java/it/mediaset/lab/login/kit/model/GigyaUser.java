/*
 * Gson fills this model from account JSON by reflection: data from the data object, and idToken
 * from the id_token key, because the field and key names differ. Fields the JSON lacks stay null,
 * and the class offers only getters.
 */
package it.mediaset.lab.login.kit.model;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.google.gson.annotations.SerializedName;

/**
 * The Gigya account as this kit reads it: the common account plus the site's own data and the id
 * token that accounts.getAccountInfo adds.
 */
public class GigyaUser extends GigyaAccount {

    private Data data;

    @SerializedName("id_token")
    private String idToken;

    public Data getData() {
        return data;
    }

    public String getIdToken() {
        return idToken;
    }

    /**
     * The site's data fields of the account.
     */
    public static class Data {
        private String provincia;

        public String getProvincia() {
            return provincia;
        }
    }
}
