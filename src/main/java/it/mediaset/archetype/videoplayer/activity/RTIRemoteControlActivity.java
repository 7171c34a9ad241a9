/*
 * Runs a full-screen remote control that plays one video on an external streaming device and
 * mirrors its state. start captures a blurred screenshot of the calling screen and passes it, the
 * video metadata and the start position as intent extras. onCreate reads the extras and builds the
 * views. If a URL is known it starts playback at once; otherwise a meta-info request and then a
 * CDN request resolve the URL before init runs. init opens an RTIRemotePlaybackSession on the
 * selected device, and its listener drives the spinner, play/pause button and seek bar, closing
 * the screen on disconnect or a stopped or unknown status. mStartPosition carries the playback
 * position across device switches and is handed back to RTIVideoPlayer on close.
 */
package it.mediaset.archetype.videoplayer.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import it.ixnenex.isstreaming.Device;
import it.ixnenex.isstreaming.Device.PasswordCallback;
import it.ixnenex.isstreaming.DeviceStatus;
import it.ixnenex.isstreaming.DiscoveryListener;
import it.ixnenex.isstreaming.PlayRequest;
import it.mediaset.archetype.videoplayer.R;
import it.mediaset.archetype.videoplayer.RTIPlayerHTTPGetAsyncTask;
import it.mediaset.archetype.videoplayer.RTIRemotePlaybackSession;
import it.mediaset.archetype.videoplayer.RTIVideoPlayer;
import it.mediaset.archetype.videoplayer.RTIVideoPlayer.PresentationMode;
import it.mediaset.archetype.videoplayer.RTIVideoPlayerView;
import it.mediaset.archetype.videoplayer.RTIVideoPlayerViewConfiguration;
import it.mediaset.archetype.videoplayer.util.IconUtil;
import it.mediaset.archetype.videoplayer.util.ImageUtil;
import it.mediaset.archetype.videoplayer.utilities.Utils;
import it.mediaset.rtisdk.modules.config.RTIConfig;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RTIRemoteControlActivity.
 * 
 */
@SuppressWarnings("deprecation")
public class RTIRemoteControlActivity extends AppCompatActivity implements  DiscoveryListener {

	/** The Constant TAG. */
	private static final String TAG = "RTIRemoteControlActiv";
	
	/** The Constant VIDEO_TITLE. */
	public static final String VIDEO_TITLE = "video_title";
	
	/** The Constant VIDEO_SUBTITLE. */
	public static final String VIDEO_SUBTITLE = "video_subtitle";
	
	/** The Constant VIDEO_DURATION. */
	public static final String VIDEO_DURATION = "video_duration";
	
	/** The Constant VIDEO_POSITION. */
	public static final String VIDEO_POSITION = "video_position";
	
	/** The Constant VIDEO_COVER_URL. */
	public static final String VIDEO_COVER_URL = "video_cover_url";
	
	/** The Constant VIDEO_COVER_RES_ID. */
	public static final String VIDEO_COVER_RES_ID = "video_cover_res_id";
	
	/** The Constant VIDEO_URL. */
	public static final String VIDEO_URL = "video_url";
	
	/** The Constant VIDEO_ID. */
	public static final String VIDEO_ID = "video_id";
	
	/**
	 * Extra key holding the file path of the blurred screenshot, not the bitmap itself; the value
	 * is an empty string when no screenshot could be made.
	 */
	public static final String VIDEO_BLUR_BACKGROUND = "video_blur_background";
	
	/**
	 * Root layout that receives the blurred screenshot as its background.
	 */
	private FrameLayout mBackgroundActivity = null;
	/**
	 * Container whose orientation changeLayoutLandscape flips between horizontal and vertical,
	 * holding the metadata and commands panels below.
	 */
	private LinearLayout mContainerAdapterLayout = null;
	private RelativeLayout mContainerMetadata = null;
	private RelativeLayout mContainerCommands = null;

	/** The m spinner. */
	private ProgressBar mSpinner;
	
	/** The m devices button loading. */
	private ImageButton mDevicesButtonLoading;
	
	/** The m cover image view. */
	private ImageView mCoverImageView;
	
	/** The m devices button. */
	private ImageButton mDevicesButton;
	
	/** The m controls panel. */
	private View mControlsPanel;
	
	/** The m close button. */
	private View mCloseButton;
	
	/** The m btn play pause. */
	private ImageButton mBtnPlayPause;	
	
	/** The m seek bar. */
	private SeekBar mSeekBar ;
	
	/** The m txt current position. */
	private TextView mTxtCurrentPosition;
	
	/** The m txt duration. */
	private TextView mTxtDuration;
	
	/** The m video title. */
	private TextView mVideoTitle;
	
	/** The m video subtitle. */
	private TextView mVideoSubtitle;
	
	/** The m bottom bar icon. */
	private ImageView mBottomBarIcon;
	
	/** The m bottom bar message. */
	private TextView mBottomBarMessage;	
	
	/** The m container device loading. */
	private RelativeLayout mContainerDeviceLoading;
	
	/** The m container device loaded. */
	private RelativeLayout mContainerDeviceLoaded;			

	/** The m_first frame play. */
	private boolean m_firstFramePlay = true;
	
	/** The m_cdn task. */
	private RTIPlayerHTTPGetAsyncTask m_CdnTask = null;
	
	/** The m_meta info task. */
	private RTIPlayerHTTPGetAsyncTask m_MetaInfoTask = null;
	
	/** The m playback session. */
	protected RTIRemotePlaybackSession mPlaybackSession;
	
	/** The m current device. */
	private Device mCurrentDevice;
	
	/** The m url. */
	private String mUrl;
	
	/** The m duration. */
	private double mDuration;
	
	/** The m start position. */
	private double mStartPosition;
	
	/** The m user seeking. */
	private boolean mUserSeeking;
	
	/** The m title. */
	private String mTitle;
	
	/** The m subtitle. */
	private String mSubtitle;
	
	/** The m video id. */
	private String mVideoId;
	
	/** The m cover url. */
	private String mCoverUrl;
	
	/** The m cover res id. */
	private int mCoverResId;
	
	/**
	 * Cache-file path read from VIDEO_BLUR_BACKGROUND; a null or empty value leaves the layout's
	 * own background in place.
	 */
	private String mPathBitmapBackground;
	
	/**
	 * Start.
	 * 
	 * @param activity
	 *            the activity
	 * @param videoUrl
	 *            the video url
	 * @param videoId
	 *            the video id
	 * @param title
	 *            the title
	 * @param subtitle
	 *            the subtitle
	 * @param duration
	 *            the duration
	 * @param coverImageUrl
	 *            the cover image url
	 * @param coverImageResId
	 *            the cover image res id
	 * @param currentPosition
	 *            the current position
	 */
	public static void start(Activity activity, String videoUrl, String videoId, String title, String subtitle,
			Double duration, String coverImageUrl, int coverImageResId, Double currentPosition) {
		// Nothing is launched without a caller, or when neither a URL nor an id is given, since
		// onCreate needs one of them to reach a playable URL.
		if (activity == null || (videoId == null && videoUrl == null))
			return;
		
		// The caller's whole window is captured here, before this activity covers it, so the
		// remote screen can show it blurred behind its controls.
		View v1 = activity.getWindow().getDecorView();
        v1.setDrawingCacheEnabled(true);
        Bitmap bitmap = ImageUtil.loadBitmapFromView(v1);
        // The path stays empty if the capture or blur returns null; onCreate checks
        // TextUtils.isEmpty and then skips the background.
        String pathBitmap = "";
        if (bitmap!=null) {
            Bitmap bitmapScaled = ImageUtil.scaleBitmap(bitmap);
            Bitmap bitmapBlur = ImageUtil.fastblur(activity, bitmapScaled, 25, true);
            if (bitmapBlur != null) {
                // The blurred image is written to the cache directory under the name
                // "blurActivity" and only its path travels in the intent.
                pathBitmap = ImageUtil.saveBitmapToCacheDirectory(activity, bitmapBlur, "blurActivity");
                // The blurred bitmap can be recycled once saved, because onCreate reloads the
                // image from the file.
                if (!bitmapBlur.isRecycled()) {
                    bitmapBlur.recycle();
                }
            }
        }
        
		Intent i = new Intent(activity, RTIRemoteControlActivity.class);
		// Null duration or position become 0, so onCreate always finds a double; a position of 0
		// also turns off the start-position handling in the playback listener.
		if (duration != null)
			i.putExtra(VIDEO_DURATION, duration.doubleValue());
		else
			i.putExtra(VIDEO_DURATION, 0d);
		if (currentPosition != null)
			i.putExtra(VIDEO_POSITION, currentPosition.doubleValue());
		else
			i.putExtra(VIDEO_POSITION, 0d);
		i.putExtra(VIDEO_TITLE, title);
		i.putExtra(VIDEO_SUBTITLE, subtitle);
		i.putExtra(VIDEO_URL, videoUrl);
		i.putExtra(VIDEO_ID, videoId);
		i.putExtra(VIDEO_COVER_URL, coverImageUrl);
		// The resource id is always stored; callers pass -1 for none, because updateCover treats
		// any value above -1 as a drawable to show.
		i.putExtra(VIDEO_COVER_RES_ID, coverImageResId);
		i.putExtra(VIDEO_BLUR_BACKGROUND, pathBitmap);
		// FLAG_ACTIVITY_NEW_TASK is set on the intent, so it also works from a caller that is not
		// in the foreground task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(i);
	}	
	
	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}

	/**
	 * on Create method.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        final RTIVideoPlayerViewConfiguration rtiVideoPlayerViewConfiguration = RTIVideoPlayer.getInstance().getRtiVideoPlayerViewConfiguration();

        final RTIVideoPlayerView rtiVideoPlayerView = RTIVideoPlayer.getInstance().getCurrentPlayer();
        // With a live player, a non-fullscreen player forces portrait, and a fullscreen player
        // forces landscape only in ONLY_FULLSCREEN mode; any other fullscreen mode leaves
        // orientation as it is. Without a player, the global configuration decides between
        // landscape and portrait.
        if (rtiVideoPlayerView != null){
            if (!rtiVideoPlayerView.isFullscreen()){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else{
                PresentationMode presentationModeConfig = rtiVideoPlayerView.getRTIVideoPlayerViewConfiguration().getPresentationMode();
                if (presentationModeConfig != null && presentationModeConfig == PresentationMode.ONLY_FULLSCREEN){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }else{
            if (rtiVideoPlayerViewConfiguration.getPresentationMode() == PresentationMode.ONLY_FULLSCREEN){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.rti_activity_remote_control);
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mDuration = b.getDouble(VIDEO_DURATION);
			mTitle = b.getString(VIDEO_TITLE);
			// A missing resource id reads as -1 and a missing position as 0, matching the meaning
			// of "none" used by updateCover and the listener.
			mCoverResId = b.getInt(VIDEO_COVER_RES_ID, -1);
			mCoverUrl = b.getString(VIDEO_COVER_URL);
			mStartPosition = b.getDouble(VIDEO_POSITION, 0);
			mSubtitle = b.getString(VIDEO_SUBTITLE);
			mUrl = b.getString(VIDEO_URL);
			mVideoId = b.getString(VIDEO_ID);
            mPathBitmapBackground = b.getString(VIDEO_BLUR_BACKGROUND);
		}else{
			finish();
		}

		mBackgroundActivity = (FrameLayout)findViewById(R.id.background_activity);

		mContainerAdapterLayout = (LinearLayout)findViewById(R.id.containerAdapterLayout);
		mContainerMetadata = (RelativeLayout)findViewById(R.id.container_meta_data);
		mContainerCommands = (RelativeLayout)findViewById(R.id.container_commands);

		mSpinner = (ProgressBar) findViewById(R.id.spinner);
		mBtnPlayPause = (ImageButton) findViewById(R.id.btn_play_pause);
		mTxtCurrentPosition = (TextView) findViewById(R.id.txt_current_position);
		mTxtDuration = (TextView) findViewById(R.id.txt_duration);
		mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
		mCoverImageView = (ImageView) findViewById(R.id.cover_image);
		mDevicesButton = (ImageButton) findViewById(R.id.devices_button);
		mDevicesButtonLoading = (ImageButton) findViewById(R.id.devices_button_loading);
		mCloseButton = findViewById(R.id.close_activity);
		
		mVideoTitle = (TextView) findViewById(R.id.video_title);
		mVideoSubtitle = (TextView) findViewById(R.id.video_subtitle);
		mControlsPanel = findViewById(R.id.controls_panel);

		mBottomBarMessage = (TextView) findViewById(R.id.bottom_message);
		mBottomBarIcon = (ImageView) findViewById(R.id.device_icon);
		
		mContainerDeviceLoading = (RelativeLayout) findViewById(R.id.container_device_loading);
		mContainerDeviceLoaded= (RelativeLayout) findViewById(R.id.container_device_loaded);
		// The position label starts from the start position, truncated to whole seconds; for
		// example 90.7 shows "00:01:30".
		mTxtCurrentPosition.setText(secondsToTimeSpan(new Double(mStartPosition).longValue()));

        // The file is decoded only to check that it is readable; the drawable is built from the
        // path itself, so the decoded bitmap can be recycled straight away.
        if (mPathBitmapBackground != null && !TextUtils.isEmpty(mPathBitmapBackground)){
            Bitmap bitmapBackground = ImageUtil.loadBitmapFromFile(mPathBitmapBackground);
            if (bitmapBackground != null) {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), mPathBitmapBackground);
                // View.setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > 15) {
                    mBackgroundActivity.setBackground(bitmapDrawable);
                }else{
                    mBackgroundActivity.setBackgroundDrawable(bitmapDrawable);
                }
                if (bitmapBackground != null && !bitmapBackground.isRecycled())
                    bitmapBackground.recycle();
            }
        }

		// The layout is set for the orientation at creation time; later rotations reach
		// onConfigurationChanged, which makes the same choice.
		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			changeLayoutLandscape(true);
		}else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			changeLayoutLandscape(false);
		}

		// Both device buttons, the normal one and the one in the loading panel, open the same
		// device chooser.
		mDevicesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDevices();
			}
		});

		mDevicesButtonLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDevices();
			}
		});		

		mCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});			
		
		ImageButton backward = (ImageButton) findViewById(R.id.btn_rewind_15);
		backward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlaybackSession == null)
					return;
				// Rewinds 15 units and clamps at zero; for example a position of 10 gives -5,
				// which becomes 0.
				int currentPosition = mPlaybackSession.getPosition() - 15;
				if (currentPosition <= 0)
					currentPosition = 0;
				mPlaybackSession.seek(currentPosition);
			}
		});

		ImageButton forward = (ImageButton) findViewById(R.id.btn_forward_15);
		forward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlaybackSession == null)
					return;
				// Forwards 15 units and passes the sum straight to seek.
				int currentPosition = mPlaybackSession.getPosition() + 15;
				mPlaybackSession.seek(currentPosition);
			}
		});

		// Registers for discovery events so the devices button follows devices appearing and
		// disappearing; onDestroy removes the registration.
		RTIVideoPlayer.getInstance().addWeakListener(this);
		updateDevicesButton();
		m_firstFramePlay = true;
		// The device comes from RTIVideoPlayer's earlier selection; if it is null, init finishes
		// the activity.
		mCurrentDevice = RTIVideoPlayer.getInstance().getSelectedDevice();
		// With UNKNOWN the bottom bar stays unchanged, since refreshStatusBar acts only on PLAYING
		// and PAUSED.
		refreshStatusBar(DeviceStatus.UNKNOWN);		
		iniUI();

		updateVideoInformation();
		updateCover();

		// With a URL from the extras, playback starts at once and the duration and seek bar are
		// set from the extras.
		if (mUrl != null){
			init(true);
		}

		// The meta-info request runs whenever a video id is known, including when the URL is
		// already known, so that title, subtitle and cover can be refreshed.
		retrieveMetaInfo();
	}
	
	/*
     * Change layout landscape
     */
    public void changeLayoutLandscape(boolean isLandscape){
        // The weights only apply inside the horizontal layout: in landscape both panels get zero
        // width and weight 0.4 and split the row side by side, while in portrait they wrap their
        // content and stack.
        if (mContainerAdapterLayout != null) {
            if (isLandscape) {
                mContainerAdapterLayout.setOrientation(LinearLayout.HORIZONTAL);
                RelativeLayout.LayoutParams relativeParamsAdapter = (RelativeLayout.LayoutParams) mContainerAdapterLayout.getLayoutParams();
                relativeParamsAdapter.topMargin = getResources().getDimensionPixelSize(R.dimen.rti_remote_activity_margin_top_landscape);
                mContainerAdapterLayout.setLayoutParams(relativeParamsAdapter);

                // One LayoutParams instance is shared by both panels, so they always get identical
                // sizing.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
                mContainerMetadata.setLayoutParams(layoutParams);
                mContainerCommands.setLayoutParams(layoutParams);

            } else {
                mContainerAdapterLayout.setOrientation(LinearLayout.VERTICAL);

                RelativeLayout.LayoutParams relativeParamsAdapter = (RelativeLayout.LayoutParams) mContainerAdapterLayout.getLayoutParams();
                relativeParamsAdapter.topMargin = getResources().getDimensionPixelSize(R.dimen.rti_remote_activity_margin_top);
                mContainerAdapterLayout.setLayoutParams(relativeParamsAdapter);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mContainerMetadata.setLayoutParams(layoutParams);
                mContainerCommands.setLayoutParams(layoutParams);
            }
            // requestLayout makes the new orientation and params take effect immediately, not on
            // the next unrelated layout pass.
            mContainerAdapterLayout.requestLayout();
        }
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          changeLayoutLandscape(true);
        }else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
          changeLayoutLandscape(false);
        }
	}		

	/**
	 * clear task load CDN.
	 */
	private void clearLoadCDN(){
		// Cancels the CDN request with interruption, so its listener does not run after the
		// activity has gone.
		if (m_CdnTask != null) {
			if (!m_CdnTask.isCancelled()){
				m_CdnTask.cancel(true);
				m_CdnTask = null;
			}
		}		
	}

	/**
	 * clear task load MetaInfo.
	 */
	private void clearLoadMetaInfo(){
		// Same cancellation rule for the meta-info request.
		if (m_MetaInfoTask != null) {
			if (!m_MetaInfoTask.isCancelled()){
				m_MetaInfoTask.cancel(true);
				m_MetaInfoTask = null;
			}
		}		
	}
	
	/**
	 * Show devices.
	 */
	private void showDevices() {
		// Lists the devices RTIVideoPlayer currently knows; a null list closes the screen instead.
		final Device[] devicesList = RTIVideoPlayer.getInstance().getRemoteDevices();
		if ((devicesList != null) && (devicesList.length > -1)) {
			Utils.createListDialog(RTIRemoteControlActivity.this, devicesList, null, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The switch happens only for a valid index, with a current device, when the
					// chosen device's id differs ignoring case; picking the same device does
					// nothing.
					if (devicesList != null && devicesList.length > which &&  mCurrentDevice != null){
						Device device = devicesList[which];
						if (device != null && !device.getDeviceId().equalsIgnoreCase(mCurrentDevice.getDeviceId())){
							// Clearing the old session first stores its position in
							// mStartPosition, so init(false) resumes the video on the new device
							// from that point without resetting the duration or seek bar.
							clearPlaybackSession();
							mCurrentDevice = devicesList[which];
							RTIVideoPlayer.getInstance().setSelectedDevice(mCurrentDevice);
							init(false);
						}
					}
				}
			});					
		}else
			closeActivity();
	}
	
	/**
	 * Show loaded device.
	 * 
	 * @param showed
	 *            the showed
	 */
	private void showLoadedDevice(boolean showed){
		// The loaded state enables the seek bar, which showSpinner disables; the loading state
		// leaves it unchanged.
		if (showed){
			mContainerDeviceLoading.setVisibility(View.GONE);
			mContainerDeviceLoaded.setVisibility(View.VISIBLE);				
			mSeekBar.setEnabled(true);
		}else{
			mContainerDeviceLoading.setVisibility(View.VISIBLE);
			mContainerDeviceLoaded.setVisibility(View.GONE);				
		}
	}	
	
	/**
	 * Retrieve meta info.
	 */
	private void retrieveMetaInfo(){
		
		// The configured URL template can override the built-in default; "{videoid}" in it is
		// replaced with the video id.
		Object objURL = RTIConfig.configuration.get("vod.player.metainfo.url");
		String url = (objURL == null ? "http://plr.video.example/html/metainfo.sjson?id={videoid}" : (String)objURL);
		// Without a video id there is no meta-info to request.
		if (mVideoId == null)
			return;
		url = url.replace("{videoid}", mVideoId);
		// A meta-info request still running is cancelled, so only the newest response updates the
		// screen.
		if (m_MetaInfoTask != null) {
			if (!m_MetaInfoTask.isCancelled()){
				m_MetaInfoTask.cancel(true);
				m_MetaInfoTask = null;
			}
		}
		
		m_MetaInfoTask = new RTIPlayerHTTPGetAsyncTask(new RTIPlayerHTTPGetAsyncTask.RTIPlayerHTTPGetAsyncTaskListener() {
			
			@Override
			public void onTaskEnd(JSONObject result) {
				
				if (result != null && result.has("video")) {
					try {
						JSONObject video = result.getJSONObject("video");
						if (video != null){
							// The stream URL is resolved only when none came in the extras: by the
							// response's "guid" when it is non-empty, otherwise by the video id.
							if (mUrl == null) {
								if (video.has("guid")) {
									String guid = video.getString("guid");
									if (!TextUtils.isEmpty(guid))
										retrieveCDNRequest(guid);
									else
										retrieveCDNRequest();
								} else
									retrieveCDNRequest();
							}
							// getString throws if a key is missing; the catch below then skips the
							// rest, including the cover and text updates.
							mTitle = video.getString("brand-value");
							mSubtitle = video.getString("title");
							// A cover from the extras is kept; the response's thumbnail is used
							// only when no cover URL was given.
							if (mCoverUrl == null || TextUtils.isEmpty(mCoverUrl)){
								mCoverUrl = video.getString("thumbnail");
								if (!TextUtils.isEmpty(mCoverUrl)) {
									if (mCoverUrl.startsWith("//")) {
										Object protocol = RTIConfig.configuration.get("rti.videoplayer.protocol.shareurl");
										// Protocol: http or https
										if (protocol != null && protocol instanceof String) {
											String protocolCheck = ((String) protocol).toLowerCase();
											if (!TextUtils.isEmpty(protocolCheck) && protocolCheck.matches("^http(s)?(:)?")) {
												protocolCheck = (!protocolCheck.endsWith(":") ? protocolCheck + ":" : protocolCheck);
												mCoverUrl = protocolCheck + mCoverUrl;
											} else
												mCoverUrl ="http:" + mCoverUrl;
										} else
											mCoverUrl ="http:" + mCoverUrl;
									}
								}
								updateCover();
							}
							updateVideoInformation();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// A null response or one without "video" falls back to a CDN request by the
					// activity's video id.
					retrieveCDNRequest();
				}
			}
		});
		m_MetaInfoTask.execute(url);		
		
	}
	
	/**
	 * Retrieve CDN request.
	 */
	private void retrieveCDNRequest(){
		retrieveCDNRequest(mVideoId);
	}	
	
	/**
	 * Retrieve CDN request.
	 * 
	 * @param videoId
	 *            the video id
	 */
	private void retrieveCDNRequest(String videoId){
		// The task is kept in m_CdnTask so onDestroy can cancel it.
		m_CdnTask = RTIPlayerHTTPGetAsyncTask.sendCDNRequest(videoId, new RTIPlayerHTTPGetAsyncTask.RTIPlayerHTTPGetAsyncTaskListener() {
			@Override
			public void onTaskEnd(JSONObject result) {
				if (result != null) {
					try {
						JSONArray videoList = result.getJSONArray("videoList");
						// The first entry of "videoList" becomes the stream URL. A missing or
						// empty list throws JSONException and closes the screen, as does a null
						// response.
						mUrl = videoList.getString(0);
						init(true);
					} catch (JSONException e) {
						e.printStackTrace();
						closeActivity();
					}
				}else{
					closeActivity();
				}
			}
		});	
	}
	
	/**
	 * Update cover.
	 */
	public void updateCover(){
		// A resource id takes priority over a URL; with neither, the placeholder is shown. Picasso
		// also shows the placeholder while the URL loads.
		if (mCoverResId > -1)
			mCoverImageView.setImageResource(mCoverResId);
		else{
			if (Utils.isValidString(mCoverUrl))
				Picasso.with(mCoverImageView.getContext()).load(mCoverUrl).placeholder(R.drawable.placeholder_video_cover).into(mCoverImageView);
			else
				mCoverImageView.setImageResource(R.drawable.placeholder_video_cover);
		}			
	}

	/**
	 * Update video information.
	 */
	public void updateVideoInformation() {
		// Empty values keep whatever text the views already show, so a failed meta-info lookup
		// does not blank the extras' title.
		if (!TextUtils.isEmpty(mTitle)) {
			mVideoTitle.setText(mTitle);
		}
		if (!TextUtils.isEmpty(mSubtitle)) {
			mVideoSubtitle.setText(mSubtitle);
		}
	}

	/**
	 * Update devices button.
	 */
	public void updateDevicesButton() {
		Device[] devices = RTIVideoPlayer.getInstance().getRemoteDevices();
		// The button is shown only when at least one remote device is known; discovery callbacks
		// re-run this check.
		if (devices != null && devices.length > 0) {
			mDevicesButton.setVisibility(View.VISIBLE);
		} else {
			mDevicesButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks if is unknown or stopped status.
	 * 
	 * @param status
	 *            the status
	 * @return true, if is unknown or stopped status
	 */
	private static boolean isUnknownOrStoppedStatus(DeviceStatus status) {
		return status == DeviceStatus.UNKNOWN || status == DeviceStatus.STOPPED;
	}

	/**
	 * Seconds to time span.
	 * 
	 * @param value
	 *            the value
	 * @return the string
	 */
	private static String secondsToTimeSpan(long value) {
		// Splits seconds into hours, minutes and seconds; for example 3725 gives 62 minutes, then
		// 1 hour and 2 minutes, then 5 seconds, formatted as "01:02:05".
		long minutes = TimeUnit.SECONDS.toMinutes(value);
		long hours = TimeUnit.MINUTES.toHours(minutes);
		minutes -= TimeUnit.HOURS.toMinutes(hours);
		long seconds = value - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours);
		return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
	}
	
	/**
	 * Inits the ui.
	 */
	private void iniUI() {
		// The screen starts in the loading state; these listeners call mPlaybackSession directly
		// and expect init to have created it.
		showLoadedDevice(false);

		mBtnPlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlaybackSession.togglePause();
			}
		});

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek is sent only when the finger lifts; mUserSeeking blocks device position
				// updates while the thumb is dragged.
				mPlaybackSession.seek(seekBar.getProgress());
				mUserSeeking = false;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mUserSeeking = true;
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The position label follows the seek bar whether the change comes from a drag or
				// from device position reports.
				mTxtCurrentPosition.setText(secondsToTimeSpan(progress));
			}
		});
	}
	
	/** The m playback listener. */
	private final RTIRemotePlaybackSession.Listener mPlaybackListener = new RTIRemotePlaybackSession.Listener() {

		@Override
		public void onConnected() {
			// Do nothing
		}

		@Override
		public void onDisconnected() {
			// A lost connection ends the screen through closeActivity, which hands the last
			// position back to RTIVideoPlayer.
			Log.d(TAG, "onDisconnected");
			closeActivity();
		}

		@Override
		public void onStatusChanged(DeviceStatus previous, DeviceStatus status) {
			// The bottom bar is refreshed first, so the device name shows for both PLAYING and
			// PAUSED.
			refreshStatusBar(status);			
			switch (status) {
				case LOADING:
					showSpinner();
					break;
				case PLAYING:
					// Devices that cannot start at an arbitrary position get one seek to
					// mStartPosition on the first PLAYING report; m_firstFramePlay prevents
					// repeats until init resets it.
					if (mCurrentDevice != null && 
						!mCurrentDevice.supportsArbitraryPlaybackStartPosition() && 
						mStartPosition > 0 && 
						m_firstFramePlay) {
							mPlaybackSession.seek((int)mStartPosition);
							m_firstFramePlay = false;
					}					
					// Switching into PLAYING from another state reveals the controls and takes the
					// duration from the device, replacing the duration from the extras.
					if (previous != DeviceStatus.PLAYING) {
						showLoadedDevice(true);
						showPause();
						refreshDuration(true);
					}					
					break;
				case PAUSED:
					showPlay();
					break;
				default:
					break;
			}
			
			// This check runs after the switch, so UNKNOWN and STOPPED always close the screen.
			if (isUnknownOrStoppedStatus(status))
				closeActivity();			
		}

		@Override
		public void onPlaybackPositionChanged(int duration, int currentPosition) {
			// Reports are ignored during a drag and while the session is loading, unknown or
			// stopped.
			if (!mUserSeeking) {
				if (mPlaybackSession != null && mPlaybackSession.getStatus() != DeviceStatus.LOADING
													&& mPlaybackSession.getStatus() != DeviceStatus.UNKNOWN
													&& mPlaybackSession.getStatus() != DeviceStatus.STOPPED){
					// With a start position set, zero reports are skipped so the bar does not jump
					// back to the start before the device has sought.
					if (mStartPosition <= 0 || (mStartPosition > 0 && currentPosition > 0)){
						Log.d(TAG, "onPlaybackPositionChanged[" + duration + "][" + currentPosition + "]");
						mSeekBar.setProgress(currentPosition);							
					}
				}
			}
		}

		@Override
		public void onPlaybackRateChanged(float previousPlaybackRate, float playbackRate) {
			// Do nothing
		}

		@Override
		public void onPlaybackDurationChanged(int previousDuration, int duration) {
			Log.d(TAG, "onPlaybackDurationChanged [" + previousDuration + "] [" + duration + "]");
			// Durations of 0 or less are ignored, keeping the last known maximum on the seek bar.
			if (duration > 0)
				refreshDuration(true);			
		}

		@Override
		public void onPasswordRequest(final PasswordCallback callback) {

			// Asks the user for the device's pin or password in a dialog that cannot be dismissed
			// by tapping outside or pressing back.
			final EditText input = new EditText(RTIRemoteControlActivity.this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			input.setLayoutParams(lp);
			input.setGravity(Gravity.CENTER);
			AlertDialog.Builder builder =new AlertDialog.Builder(RTIRemoteControlActivity.this, R.style.AlertDialogDevices);
			builder.setMessage("Inserisci pin o password")
					.setTitle("Password")
					.setView(input)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// The text entered is passed to the device callback as typed, even
							// when empty.
							callback.submit(input.getText().toString());
						}
					})
					.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// Cancelling the prompt finishes the activity directly, without
							// handing the position back through closeActivity.
							RTIRemoteControlActivity.this.finish();
						}
					})
					.setCancelable(false).show();

		}

	};

	/**
	 * Clear playback session.
	 */
	private void clearPlaybackSession()
	{
		// The position is saved before stopping, and the listener is removed before stop so the
		// resulting status changes no longer reach mPlaybackListener and close the screen.
		if (mPlaybackSession != null) {
			mStartPosition = mPlaybackSession.getPosition();
			mPlaybackSession.removeListener(mPlaybackListener);
			mPlaybackSession.stop();

			// The global reference is cleared too, so RTIVideoPlayer does not keep pointing at a
			// stopped session.
			RTIVideoPlayer.getInstance().setCurrentPlayBackSession(null);
			mPlaybackSession = null;
		}
	}	
	
	/**
	 * Inits the playback session.
	 * 
	 * @param refreshDurationUI
	 *            the refresh duration ui
	 */
	private void init(boolean refreshDurationUI) {

		// A session cannot be built without a device, so the screen finishes.
		if (mCurrentDevice == null) {
			finish();
			return;
		}

		// Any earlier session is stopped first, which also carries its position into
		// mStartPosition for the new request.
		clearPlaybackSession();
		m_firstFramePlay = true;
		// Duration and start position are truncated from doubles; for example 12.9 becomes 12.
		PlayRequest request = new PlayRequest.Builder()
						.displayTitle(mTitle)
						.url(mUrl)
						.allowCors(true)
						.mimeType("video/mp4")
						.duration((int) mDuration)
						.startPosition((long) mStartPosition)
						.build();		

		mPlaybackSession = new RTIRemotePlaybackSession(mCurrentDevice, request);
		mPlaybackSession.start();
		
		// The status is read right after start; an unknown or stopped session closes the screen
		// before any listener is attached.
		DeviceStatus status = mPlaybackSession.getStatus();
		if (isUnknownOrStoppedStatus(status)) {
			closeActivity();
			return;
		}

		mPlaybackSession.addListener(mPlaybackListener);

		// The controls match the device's initial state; other states keep the current controls
		// until the listener reports.
		if (status == DeviceStatus.PLAYING)
			showPause();
		else if (status == DeviceStatus.PAUSED)
			showPlay();
		else if (status == DeviceStatus.LOADING)
			showSpinner();

		// RTIVideoPlayer receives only a weak reference, so it does not keep the session alive.
		RTIVideoPlayer.getInstance().setCurrentPlayBackSession(new WeakReference<RTIRemotePlaybackSession>(mPlaybackSession));		
		refreshStatusBar(status);
		showLoadedDevice(false);
		showDevice();

		// Only a fresh video sets the duration from the extras and puts the seek bar at the start
		// position; a device switch leaves both as they were.
		if (refreshDurationUI){
			refreshDuration(false);
			mSeekBar.setProgress((int) mStartPosition);
		}
	}

	
	/**
	 * Close activity.
	 */
	public synchronized void closeActivity(){
		// The position is taken from the live session when there is one, otherwise from the extras
		// or the last stopped session.
		if (mPlaybackSession != null) {
			mPlaybackSession.removeListener(mPlaybackListener);
			mStartPosition = mPlaybackSession.getPosition();
		}			
		// The position is handed to RTIVideoPlayer before finishing.
		RTIVideoPlayer.getInstance().setInternalDeviceRiproduction(mStartPosition);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Back also goes through closeActivity so the position is reported.
		closeActivity();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The discovery registration and both HTTP tasks are dropped, and the session is stopped,
		// so no callback touches this destroyed activity.
		RTIVideoPlayer.getInstance().removeWeakListener(this);
		
		clearLoadCDN();
		clearLoadMetaInfo();
		clearPlaybackSession();
	}
	
	/**
	 * Show device.
	 */
	private void showDevice() {
		if (mCurrentDevice != null) {
			// A null device name shows as empty text next to the device's white icon.
			int res = IconUtil.getWhiteResourceIDByDevice(mCurrentDevice);
			String deviceName = mCurrentDevice.getName();
			if (deviceName == null)
				deviceName = "";
			mBottomBarMessage.setText(deviceName);
			mBottomBarIcon.setImageResource(res);
		}
	}

	/**
	 * Show play.
	 */
	private void showPlay() {
		mSpinner.setVisibility(View.GONE);
		mControlsPanel.setVisibility(View.VISIBLE);
		mBtnPlayPause.setVisibility(View.VISIBLE);
		mBtnPlayPause.setImageResource(R.drawable.rtivideoplayer_play);
	}

	/**
	 * Show pause.
	 */
	private void showPause() {
		mSpinner.setVisibility(View.GONE);
		mControlsPanel.setVisibility(View.VISIBLE);
		mBtnPlayPause.setVisibility(View.VISIBLE);
		mBtnPlayPause.setImageResource(R.drawable.rtivideoplayer_pause);
	}

	/**
	 * Show spinner.
	 */
	private void showSpinner() {
		mControlsPanel.setVisibility(View.GONE);
		mSpinner.setVisibility(View.VISIBLE);
		// The seek bar stays disabled while loading until showLoadedDevice(true) enables it again.
		mSeekBar.setEnabled(false);
	}	

	
	/**
	 * Refresh duration.
	 * 
	 * @param external
	 *            the external
	 */
	private void refreshDuration(boolean external){
		Log.d(TAG, "refreshDuration [" + external + "]");
		// External refreshes use the device-reported duration; otherwise, or without a session,
		// the duration from the extras is used. The seek bar maximum uses the same units that its
		// progress and the label use.
		int duration = (int)mDuration;
		if (external && mPlaybackSession != null)
			duration = mPlaybackSession.getDuration();
		mTxtDuration.setText(secondsToTimeSpan(duration));
		mSeekBar.setMax(duration);		
	}
	
	/**
	 * Refresh status bar.
	 * 
	 * @param status
	 *            the status
	 */
	private void refreshStatusBar(DeviceStatus status) {
		switch (status) {
			case PLAYING:
			case PAUSED:
				if (mCurrentDevice != null){
					showDevice();
				}
				break;				
			default:
				break;
		}		
	}	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see it.ixnenex.isstreaming.DiscoveryListener#onDeviceAdded(it.ixnenex.isstreaming.
	 * Device)
	 */
	@Override
	public void onDeviceAdded(Device device) {
		// Each discovery change re-runs the visibility check on the devices button.
		updateDevicesButton();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see it.ixnenex.isstreaming.DiscoveryListener#onDeviceRemoved(it.ixnenex.isstreaming
	 * .Device)
	 */
	@Override
	public void onDeviceRemoved(Device device) {
		updateDevicesButton();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see it.ixnenex.isstreaming.DiscoveryListener#onNetworkUnavailable()
	 */
	@Override
	public void onNetworkUnavailable() {
		// Losing the network re-checks the button as well, hiding it when the device list is
		// empty.
		updateDevicesButton();
	}
}
