/*
 * Shows a poll page in a configured RTIWebView. The URL and footer flag come from the fragment
 * arguments, the toolbar, back, icon and footer colours come from string resources, and a
 * signed-in user's uid is appended as a query parameter.
 */
package app.detail;

import android.os.Bundle;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.obvara.tg5.module.rtisdkconfig.view.webview.RTIWebView;
import it.mediaset.lab.sdk.model.RTILabUser;
import it.mediaset.tg5.android.R;

import app.sections.SectionBaseFragment;
import login.LoginFlow;

public class PollFragment extends SectionBaseFragment {
   public View rootView;
   public RTIWebView webView;
   /**
    * Stays the empty string, and is loaded as the URL, when no arguments were passed.
    */
   public String pollUrl = "";
   /**
    * 1 hides the web view's footer; any other value, including a missing or unparsable argument,
    * shows it.
    */
   public int hideFooter = 0;

   public PollFragment() {
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.poll_layout, container, false);
      this.webView = (RTIWebView)this.rootView.findViewById(R.id.rtiWebView);
      this.hideFooter = 0;
      BaseBundle arguments = this.getArguments();
      if (arguments != null) {
         // getString returns null when "POLL_URL" is absent, so the startsWith call below needs
         // that key to be present.
         this.pollUrl = arguments.getString("POLL_URL");
         // A leading "url=" is stripped, e.g. "url=abc" becomes "abc".
         if (this.pollUrl.startsWith("url=")) {
            this.pollUrl = this.pollUrl.substring(4);
         }

         try {
            // Any failure, such as a missing key passed to parseInt as null or non-numeric text,
            // falls back to 0.
            this.hideFooter = Integer.parseInt(arguments.getString("poll_hideFooter"));
         } catch (Exception e) {
            this.hideFooter = 0;
         }
      }

      this.webView.setUserAgent("NewsApp");
      this.webView.quickReturn = true;
      if (this.hideFooter == 1) {
         this.webView.hideFooter = true;
      } else {
         this.webView.hideFooter = false;
      }

      this.webView.hideReadLater = true;
      this.webView.setScreenTrackingEnabled(true);
      this.webView.setCloseButtonStyle(11);
      this.webView.setColorToolbar(this.getString(R.string.toolbarcolor));
      this.webView.setColorBack(this.getString(R.string.color_back));
      this.webView.setColorIcon(this.getString(R.string.color_icon));
      this.webView.setColorFooter(this.getString(R.string.color_footer));
      this.webView.hideShare = true;
      RTILabUser user = LoginFlow.getInstance().user;
      if (user != null) {
         StringBuilder url = new StringBuilder();
         url.append(this.pollUrl);
         // The uid is appended as a query parameter, e.g. pollUrl "p" and uid "7" give "p?uid=7".
         url.append("?uid=");
         url.append(user.uid());
         this.webView.setUrl(url.toString());
      } else {
         this.webView.setUrl(this.pollUrl);
      }

      return this.rootView;
   }
}
