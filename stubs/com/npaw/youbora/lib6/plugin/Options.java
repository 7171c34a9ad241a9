/* Stand-in for the Youbora (NPAW) analytics SDK (not served): it keeps the reported state and sends nothing. Written from the app's calls. */
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;

/** Account and content values sent with each view. */
public class Options {
    public String accountCode;
    public String username;
    public String contentResource;
    public String contentTitle;
    public String contentTitle2;
    public Bundle contentMetadata;
    public Boolean contentIsLive;
    public final String[] extraparams = new String[6];
    /** Content, app and ad details the player kit fills in from each analytics event. */
    public String contentId;
    public String contentShowTitle;
    public String contentProgramTitle;
    public Integer contentDuration;
    public String contentProgram;
    public String contentDrm;
    public String contentType;
    public String contentSeriesTitle;
    public String contentStreamingProtocol;
    public String contentCdn;
    public String appName;
    public String appReleaseVersion;
    public String deviceOsName;
    public String playerName;
    public String playerAppVersion;
    public String experimentLabel;
    public String adTitle;
    public String adId;

    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }
    public void setUsername(String username) { this.username = username; }
    public void setContentResource(String contentResource) { this.contentResource = contentResource; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public void setContentTitle2(String contentTitle2) { this.contentTitle2 = contentTitle2; }
    public void setContentMetadata(Bundle contentMetadata) { this.contentMetadata = contentMetadata; }
    public void setContentIsLive(Boolean contentIsLive) { this.contentIsLive = contentIsLive; }
    public void setExtraparam1(String value) { extraparams[0] = value; }
    public void setExtraparam2(String value) { extraparams[1] = value; }
    public void setExtraparam3(String value) { extraparams[2] = value; }
    public void setExtraparam4(String value) { extraparams[3] = value; }
    public void setExtraparam5(String value) { extraparams[4] = value; }
    public void setExtraparam6(String value) { extraparams[5] = value; }
}
