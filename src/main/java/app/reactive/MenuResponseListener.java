/*
 * Volley listener for the menu request queued by ResultConsumer kind 0. It parses the JSON "menu"
 * array into menu items, then subscribes to session states. MenuUserConsumer then hands the items
 * and the current user to the activity's MenuManager.
 */
package app.reactive;

import com.android.volley.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import login.LoginFlow;
import app.json2.MenuJsonParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuResponseListener implements Response.Listener {
    public final DeepLinkActivity presenter;

    public MenuResponseListener(DeepLinkActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Object response) {
        String responseStr = (String) response;
        // After this constructor runs, the code parses the static MenuJsonParser.source, not
        // responseStr directly.
        new MenuJsonParser(responseStr);
        ArrayList menuList = new ArrayList();
        new HashMap();
        String src = MenuJsonParser.source;
        // A null or empty source skips parsing, and an empty list is still handed to the menu.
        if (src != null && src.length() > 0) {
            try {
                JSONObject json = new JSONObject(MenuJsonParser.source);
                JSONArray menuArray = json.getJSONArray("menu");
                int i = 0;
                while (i < menuArray.length()) {
                    JSONObject item = (JSONObject) menuArray.get(i);
                    String type = item.getString("type");
                    menuList.add(MenuJsonParser.parseMenuItem(type, item));
                    i++;
                }
            } catch (JSONException e) {
                e.getMessage();
            }
        }
        MenuUserConsumer consumer = new MenuUserConsumer(this, menuList);
        LoginFlow flow = LoginFlow.getInstance();
        flow.getClass();
        // Errors go to RxJava's default error consumer, and the subscription is added to the
        // activity's disposables.
        Disposable disposable = LoginFlow.sessionStates().observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Functions.ERROR_CONSUMER);
        presenter.disposables.add(disposable);
    }
}
