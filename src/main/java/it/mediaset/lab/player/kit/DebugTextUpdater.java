/*
 * Renders a debug panel for a player. Each accepted event pairs a command carrying the current
 * playback request with a load result, and the result's URL string is appended as a new line to
 * the panel's running text log. That log lives in panel.text, is shared across calls, and grows on
 * every event whose URL is non-empty. On every call the panel's view is rewritten with several
 * parts in order: a header of the constructor values and request details, any ad-targeting data,
 * the latest ad id and click URL, and then the whole event log.
 */
package it.mediaset.lab.player.kit;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import io.reactivex.functions.Consumer;
import it.mediaset.lab.player.kit.internal.AdditionalValues;
import it.mediaset.lab.player.kit.internal.ContentInfo;
import util.EventPair;

import java.util.List;
import java.util.Map;

public final class DebugTextUpdater implements Consumer {

    public final PlayerViewBinder panel;
    public final String behavior ;
    public final String siteSectionId;
    public final String playerProfileFw;
    public final String currentUrl;

    /**
     * The four strings stay fixed for the updater's life and appear in the header every time; the
     * state that changes is held by the panel.
     */
    public DebugTextUpdater(PlayerViewBinder p_panel, String p_behavior, String p_siteSectionId, String p_playerProfileFw, String p_currentUrl) {
        panel = p_panel;
        behavior = p_behavior;
        siteSectionId = p_siteSectionId;
        playerProfileFw = p_playerProfileFw;
        currentUrl = p_currentUrl;
    }

    @Override
    public void accept(Object o) {
        // The casts throw ClassCastException unless the item is an EventPair whose first is a
        // PlayerCommand and whose second is a LoadResult.
        EventPair<?, ?> event = (EventPair<?, ?>) o;
        PlaybackRequest request = ((PlayerCommand) event.first).current;
        LoadResult loadResult = (LoadResult) event.second;
        String nextUrl = loadResult.getUrl();
        EventPair<String, String> nextHeaders = loadResult.getHeaders();
        StringBuilder debugPanelText = new StringBuilder();
        String YOSPACEEVENT = "";
        if (!TextUtils.isEmpty(nextUrl)) {
            String clickUrl = "";
            String adv_id = "";

            // Ad start and end events are logged with their headers. For example, headers (a1, c1)
            // on onAdvertStart give "onAdvertStart adId: a1 -> clickUrl: c1". Without headers,
            // clickUrl stays empty and the raw event name is logged instead.
            if (nextUrl.equalsIgnoreCase("onAdvertStart") || nextUrl.equalsIgnoreCase("onAdvertEnd")) {
                if (nextHeaders != null) {
                    String info = nextUrl + " adId: " + (!TextUtils.isEmpty(nextHeaders.first) ? nextHeaders.first : "") + " -> clickUrl: " + (!TextUtils.isEmpty(nextHeaders.second) ? nextHeaders.second : "");
                    clickUrl = info;
                }
            }

            debugPanelText.append(panel.text);
            debugPanelText.append("\n");
            debugPanelText.append(!TextUtils.isEmpty(clickUrl) ? clickUrl : nextUrl);

            panel.text = debugPanelText.toString();

            // An ad-break end leaves one extra blank line in the log after its entry.
            if (nextUrl.equalsIgnoreCase("onAdvertBreakEnd")) {
                debugPanelText.append("\n");
                panel.text = debugPanelText.toString();
            }

            // After onAdvertEnd the current ad id is shown empty. A missing or empty click URL
            // shows the fixed text Non presente.
            adv_id = "\nCurrent ad id: " + ( nextHeaders != null && !nextUrl.equalsIgnoreCase("onAdvertEnd") ? nextHeaders.first : "");
            adv_id += "\nClick url: " + (   nextHeaders != null && !TextUtils.isEmpty(nextHeaders.second) ? nextHeaders.second : "Non presente");
            YOSPACEEVENT = adv_id;
        }
        String text = panel.text;
        StringBuilder buf = new StringBuilder()
            .append("behavior: ").append(behavior);
        // The guid and callSign lines appear only for those request types; a request of both types
        // gets both lines.
        if (request instanceof ProgramPlayRequest) {
            ProgramPlayRequest direct = (ProgramPlayRequest) request;
            buf.append("\nguid: ").append(direct.programId);
        }
        if (request instanceof CallSignSession) {
            CallSignSession call = (CallSignSession) request;
            buf.append("\ncallSign: ").append(call.feedId);
        }
        buf.append("\nAb label: ").append(request.contentId);
        buf.append("\nsiteSectionId: ").append(siteSectionId);
        buf.append("\nPlayerProfile FW: ").append(playerProfileFw);
        buf.append("\ncurrentUrl: ").append(currentUrl);

        // Advertising Dynamic
        ContentInfo ci = request.adTargeting;

        if(ci != null) {
            // getDmpCampaignIds
            if(ci.getDmpCampaignIds() != null && ci.getDmpCampaignIds().size()>0) {
                List<String> dci = ci.getDmpCampaignIds();
                buf.append("\ndmpCampaignIds: ").append(dci);
            }

            // getEditorDmpCampaignIds
            if(ci.getEditorDmpCampaignIds() != null && ci.getEditorDmpCampaignIds().size()>0) {
                List<String> edci = ci.getEditorDmpCampaignIds();
                buf.append("\neditorDmpCampaignIds: ").append(edci);
            }

            // additionalKeyValues
            AdditionalValues ak = ci.getAdditionalValues();
            if(ak != null) {
                Map<String, String> mk = ak.getValues();
                if(mk != null && mk.size()>0) {
                    buf.append("\nadditionalKeyValues: ");
                    // Pairs are listed in the map's key-set iteration order, one per line.
                    for(Object o2 : mk.keySet()) {
                        String k = (String) o2;
                        buf.append("\n").append(k).append(": ").append(mk.get(k));
                    }
                }
            }
        }
        // The events section, including the latest ad id and click URL, is skipped while the log
        // is still empty.
        if (!TextUtils.isEmpty(text)) {
            buf.append("\n").append("-------- YOSPACE EVENTS -------");
            if (!TextUtils.isEmpty(YOSPACEEVENT)) {
                buf.append(YOSPACEEVENT);
            }
            buf.append(text);
        }
        panel.textView.setMovementMethod(new ScrollingMovementMethod());
        String newLine = System.getProperty("line.separator");
        String bufstr = buf.toString();
        // Each backslash directly followed by a newline is replaced with the platform line
        // separator before the text is shown.
        bufstr = bufstr.replace("\\\n", newLine);
        panel.textView.setText(bufstr);
    }
}
