/*
 * Write side of the SDK context: pushes user events and campaign ids, and registers and returns
 * the user and OVP auth handlers.
 */
package it.mediaset.lab.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public interface RTILabContextUpdater {

    void dispatchUserEvent(@NonNull UserEvent event);
    void setDmpCampaignIds(List<String> campaignIds);
    void setUserAuthHandler(UserAuthHandler handler);
    void setOVPAuthHandler(OVPAuthHandler ovpauth_handler);

    UserAuthHandler getUserAuthHandler();
    OVPAuthHandler getOVPAuthHandler();
}
