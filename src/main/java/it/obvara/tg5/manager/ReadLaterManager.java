/*
 * Keeps the logged user's read-later list in memory as an insertion-ordered map keyed "type#id"
 * and writes it as JSON to the default SharedPreferences after every change. setup loads the list
 * from the server once per account; onContentListReceived or onContentListError ends that load.
 * The send methods only post add or remove requests through ReadLaterService with the account uid,
 * signature and timestamp and notify the home or content listener right away; they do not touch
 * the map. Callers change the map with addAction or removeAction after the server confirms, and
 * each of these runs on a background task.
 */
package it.obvara.tg5.manager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import it.obvara.tg5.activity.OnReadLaterAction;
import it.obvara.tg5.bean.readlater.ReadLaterEvent;
import it.obvara.tg5.bean.section.homepage.Box;
import it.obvara.tg5.service.readlater.ReadLaterActionListener;
import it.obvara.tg5.service.readlater.ReadLaterContentListener;
import it.obvara.tg5.service.readlater.ReadLaterService;
import it.mediaset.rtisdk.RTISdk;
import it.mediaset.rtisdk.modules.login.RTIGigyaLoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReadLaterManager implements ReadLaterContentListener {

	private static final String TAG = "ReadLaterManager";
	/**
	 * Action names sent to the server for add and remove.
	 */
	private static final String READ_LATER_ACTION_ADD = "tg5.readlater";
	private static final String READ_LATER_ACTION_REMOVE = "tg5.unreadlater";
	/**
	 * Preference key under which the JSON copy of the map is stored.
	 */
	private static final String READ_LATER_LOCAL_STORAGE_KEY = TAG+".key";
	public static final String UPDATE_RECEIVER = TAG+".update";

	private static ReadLaterManager sInstance;
	
	// indica che qualche operazione sulla lista è in corso 
	private static boolean sUpdateInProgress;
	// indica che sta avvenendo il caricamento iniziale
	private static boolean sLoadInProgress;
	/**
	 * Insertion order is kept; putting an existing key replaces its value but keeps its original
	 * position.
	 */
	private LinkedHashMap<String,ReadLaterEvent> mReadLaterEventMap = new LinkedHashMap<String, ReadLaterEvent>();
	
	/**
	 * One listener each: overloads taking a Box notify the home listener, overloads taking a
	 * ReadLaterEvent notify the content listener. Setting a new one replaces the old.
	 */
	private static OnReadLaterAction sOnReadLaterActionHome;
	private static OnReadLaterAction sOnReadLaterActionContent;

	private ReadLaterManager() {}
	
	/**
	 * Creating the instance resets _setup, so the first setup after creation always loads.
	 */
	public static ReadLaterManager getInstance() {
		if (sInstance==null) {
			sInstance = new ReadLaterManager();
			_setup = false;
		}
		return sInstance;
	}


	/**
	 * commit writes synchronously; it is reached from the background tasks and from
	 * onContentListReceived.
	 */
	private static void savePersistentData(String prefName, String pref) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RTISdk.getContext());
		if (sp==null) return;
		SharedPreferences.Editor ed = sp.edit();
		if (ed==null) return;
		ed.putString(prefName, pref);
		ed.commit();
	}
	
	
	// usato per caricare esclusivamente list di riferimento
	private static boolean _setup = false;
	// account per cui è stata caricata la lista
	private static String _setupUid;
	/**
	 * Loads the server list only once per logged account and only when an account is logged in. The map
	 * is cleared before loading, and contentSize reports 0 until a result or an error arrives.
	 */
	public void setup() {
		// Skips when nobody is logged in or when the list is already loaded for the same account.
		// Example: a second call for the same user returns here, while a call after switching
		// account finds a different uid and reloads.
		if ((!RTIGigyaLoginManager.isAccountLogged())  || (_setup && TextUtils.equals(_setupUid, RTIGigyaLoginManager.getAccountUID()))) return;
		
		// Clearing first drops the previous account's entries before the new list arrives.
		mReadLaterEventMap.clear(); // pulisco la mappa
		
		_setup = true;
		_setupUid = RTIGigyaLoginManager.getAccountUID();
		
		String uid = RTIGigyaLoginManager.getAccountUID();
		String sig = RTIGigyaLoginManager.getAccountUIDSignature();
		String timestamp = RTIGigyaLoginManager.getAccountSignatureTimestamp();
		// Stays true until the service reports a list or an error; meanwhile contentSize returns
		// 0.
		sLoadInProgress = true;
		new ReadLaterService(this).executeGetContentList(uid, sig, timestamp);
		
		
	}

	public void setNotificationListener(OnReadLaterAction onReadLaterAction) {
		sOnReadLaterActionHome = onReadLaterAction;
	}
	
	public void setNotificationContentListener(OnReadLaterAction onReadLaterAction) {
		sOnReadLaterActionContent = onReadLaterAction;
	}

    public int  contentSize() {
		// Reports 0 while the initial load runs, whatever the map holds.
		return ((!sLoadInProgress) ? mReadLaterEventMap.size() : 0);
    }

	// invia richiesta al server
	public void sendAddAction(Box box, final ReadLaterActionListener listener) {
		String uid = RTIGigyaLoginManager.getAccountUID();
		String sig = RTIGigyaLoginManager.getAccountUIDSignature();
		String timestamp = RTIGigyaLoginManager.getAccountSignatureTimestamp();
		Log.d(TAG, "sendAddAction()...");
		new ReadLaterService(listener).executeSendAction(READ_LATER_ACTION_ADD, true, box, uid, sig, timestamp);
		
		if (sOnReadLaterActionHome!=null) {
			sOnReadLaterActionHome.onAddContent();
		}
	
	}

    /**
     * The caller's programme flag is passed to the service unchanged.
     */
    public void sendAddAction(ReadLaterEvent evt, final ReadLaterActionListener listener,boolean isProgramma) {
        String uid = RTIGigyaLoginManager.getAccountUID();
        String sig = RTIGigyaLoginManager.getAccountUIDSignature();
        String timestamp = RTIGigyaLoginManager.getAccountSignatureTimestamp();
        Log.d(TAG, "sendAddAction()...");
        new ReadLaterService(listener).executeSendAction(READ_LATER_ACTION_ADD, isProgramma, evt, uid, sig, timestamp);

        if (sOnReadLaterActionContent!=null) {
            sOnReadLaterActionContent.onAddContent();
        }

    }

	public void sendRemoveAction(Box box, final ReadLaterActionListener listener) {
		String uid = RTIGigyaLoginManager.getAccountUID();
		String sig = RTIGigyaLoginManager.getAccountUIDSignature();
		String timestamp = RTIGigyaLoginManager.getAccountSignatureTimestamp();
		Log.d(TAG, "sendRemoveAction()...");
		// Remove requests always carry false as their flag.
		new ReadLaterService(listener).executeSendAction(READ_LATER_ACTION_REMOVE, false, box, uid, sig, timestamp);
		if (sOnReadLaterActionHome!=null) {
			sOnReadLaterActionHome.onDeleteContent();
		}
	}

    public void sendRemoveAction(ReadLaterEvent evt, final ReadLaterActionListener listener) {
        String uid = RTIGigyaLoginManager.getAccountUID();
        String sig = RTIGigyaLoginManager.getAccountUIDSignature();
        String timestamp = RTIGigyaLoginManager.getAccountSignatureTimestamp();
        Log.d(TAG, "sendRemoveAction()...");
        new ReadLaterService(listener).executeSendAction(READ_LATER_ACTION_REMOVE, false, evt, uid, sig, timestamp);
        if (sOnReadLaterActionContent!=null) {
            sOnReadLaterActionContent.onDeleteContent();
        }
    }



	
	@Override
	public void onContentListReceived(LinkedHashMap<String, ReadLaterEvent> readLaterEventMap) {
		
		// A null or empty result leaves the map as setup left it, sends no broadcast and still
		// ends the load. A non-empty result replaces the map with the received instance.
		if (readLaterEventMap!=null && readLaterEventMap.size() > 0) {
			mReadLaterEventMap =  readLaterEventMap;
			saveMap(mReadLaterEventMap);
			// The "newdata" intent goes through LocalBroadcastManager, so only receivers
			// registered in this app get it.
			Intent intent = new Intent("newdata");
			LocalBroadcastManager.getInstance(RTISdk.getContext()).sendBroadcast(intent);
		} 
		sLoadInProgress = false;
	}


	@Override
	public void onContentListError() {
		Log.e(TAG, "onContentListError()");
		sLoadInProgress = false;
	}


	/**
	 * A reversed copy, so the most recently inserted entries come first: adding A then B gives [B,
	 * A]. Changing the list does not change the map.
	 */
	public List<ReadLaterEvent> getContentList() {
		List<ReadLaterEvent> list = new ArrayList<ReadLaterEvent>(mReadLaterEventMap.values());
		Collections.reverse(list);
		return list;
	}


	public boolean findContent(String type,String id) {
		// When logged out every lookup answers false, whatever the map holds.
		if(!RTIGigyaLoginManager.isAccountLogged()) return false;
		String bean = type+"#"+id;
		if(mReadLaterEventMap!=null && mReadLaterEventMap.containsKey(bean))
			return true;
		return false;
	}

	public void setContentReaded(final ReadLaterEvent evt) {
		// Unknown keys are ignored; a known entry is marked read in place on a background task and
		// the whole map is saved again.
		if (mReadLaterEventMap==null || !mReadLaterEventMap.containsKey(evt.getEvtKey())) return;
		sUpdateInProgress = true;
		AsyncTask.execute(new Runnable() {
           @Override
           public void run() {
               ReadLaterEvent e = mReadLaterEventMap.get(evt.getEvtKey());
               e.setReaded(true);
               saveMap(mReadLaterEventMap);
               sUpdateInProgress = false;
           }
       });
	}

    public void addAction(final ReadLaterEvent evt) {
        sUpdateInProgress = true;
        AsyncTask.execute(new Runnable() {
           @Override
           public void run() {
			if (mReadLaterEventMap==null)
				mReadLaterEventMap = new LinkedHashMap<>();
               // An existing key is overwritten but keeps its place in the list order.
               mReadLaterEventMap.put(evt.getEvtKey(), evt);
               saveMap(mReadLaterEventMap);
               sUpdateInProgress = false;
           }
       });
    }

	public void addAction(final Box mBox) {
		sUpdateInProgress = true;
		AsyncTask.execute(new Runnable() {
           @Override
           public void run() {
               // Here the key prefix is the content's ddgContent value rather than VIDEO, so a
               // content whose ddgContent is "video" and id is "123" gets "video#123".
               String key = mBox.getContent().getDdgContent()+"#"+mBox.getContent().getId();
               final ReadLaterEvent mEvt = new ReadLaterEvent();
               mEvt.setEvtKey(key);
               mEvt.setDdgUrl(mBox.getContent().getDdgUrl());
               mEvt.setImage(mBox.getImage_426x426());
               mEvt.setReaded(false);
               mEvt.setId(mBox.getContent().getId());
               mEvt.setSubcategory(mBox.getCategory());
               mEvt.setCategory(mBox.getCategory());
               mEvt.setTitle(mBox.getTitle());
               mEvt.setType(mBox.getContent().getDdgContent());
			if (mReadLaterEventMap==null)
				mReadLaterEventMap = new LinkedHashMap<>();
               mReadLaterEventMap.put(key, mEvt);
               saveMap(mReadLaterEventMap);
               sUpdateInProgress = false;
           }
       });
	}

	public void removeAction(final ReadLaterEvent evt) {
		sUpdateInProgress = true;
		AsyncTask.execute(new Runnable() {
           @Override
           public void run() {
               String key = evt.getEvtKey();
               // Removing a key that is not in the map changes nothing, but the map is still
               // saved.
               mReadLaterEventMap.remove(key);
               saveMap(mReadLaterEventMap);
               sUpdateInProgress = false;
           }
       });
	}

	public void removeAction(final Box mBox) {
		sUpdateInProgress = true;
		AsyncTask.execute(new Runnable() {
           @Override
           public void run() {
               String key = mBox.getContent().getDdgContent()+"#"+mBox.getContent().getId();
		       mReadLaterEventMap.remove(key);
		       saveMap(mReadLaterEventMap);
		       sUpdateInProgress = false;
           }
       });

	}

	/**
	 * The whole map is serialised each time, so every change rewrites the full stored list.
	 */
	private void saveMap(Map<String,ReadLaterEvent> data) {
		try {
	        Gson gson = new GsonBuilder().create();
	        String json = gson.toJson(data);
	        savePersistentData(READ_LATER_LOCAL_STORAGE_KEY,json); 
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "Malformed json");
		}
	}


}
