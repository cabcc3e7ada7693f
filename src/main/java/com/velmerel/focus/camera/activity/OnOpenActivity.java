/*
 * Runs an Android camera screen with a filtered GL preview. It takes photos and records plain,
 * time-lapse or slow-motion video, and it also drives a mode tab bar, zoom tabs, exposure and
 * white-balance controls, a flash toggle, a self-timer and aspect-ratio presets. onCreate sets up
 * the window, sounds and banner, and it calls init() only when the camera, audio and storage
 * permissions are all held; otherwise onResume asks for them, and a full grant restarts the
 * activity. The capture mode lives in static fields that the tab, button and touch handlers read
 * and write. A capture goes from recordButton through the countdown handler to takePic or
 * requestTakeVideo, which call into ProView's render and camera engine, publish the saved file and
 * animate a thumbnail into the gallery buttons.
 */
package com.velmerel.focus.camera.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.SoundPool;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.velmerel.focus.camera.Effects.EffectsBtn;
import com.velmerel.focus.camera.R;
import com.velmerel.focus.camera.ads.AllAdsLoad;
import com.velmerel.focus.camera.dont.GlobalConfigs;
import com.velmerel.focus.camera.encoder.MediaCodecUtils;
import com.velmerel.focus.camera.essentialGL.GLRootView;
import com.velmerel.focus.camera.essentialGL.ProView;
import com.velmerel.focus.camera.filtersAll.helper.FilterType;
import com.velmerel.focus.camera.utils.AnimationUtils;
import com.velmerel.focus.camera.utils.BitmapUtils;
import com.velmerel.focus.camera.utils.Constant;
import com.velmerel.focus.camera.utils.DisplayUtils;
import com.velmerel.focus.camera.utils.FilterAdapter;
import com.velmerel.focus.camera.utils.Logger;
import com.velmerel.focus.camera.utils.Pref.Preferences;
import com.velmerel.focus.camera.utils.UtilFiles;
import com.velmerel.focus.camera.utils.WBAdapter;
import com.velmerel.focus.camera.utils.rating.BaseRatingBar;
import com.velmerel.focus.camera.utils.rating.RotationRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnOpenActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private static final boolean DEBUG = false;

    /**
     * Key in the default shared preferences under which writerRatioPreference stores pictureRatio
     * with a synchronous commit.
     */
    static final String RATIO_PREFERENCES_KEY = "ratio_pref";

    /**
     * Key under which writerRatioVideoPreference stores ratioVideoPicture, kept apart from the
     * photo ratio so each mode remembers its own preset.
     */
    static final String RATIO_VDIEO_PREFERENCES_KEY = "v_ratio";
    static final int DEFAULT_RATIO = 0;
    static final int DEFAULT_VIDEO_RATIO = 0;

    /**
     * Ratio codes cycled by cycleRatio in photo mode. updateRatioButton maps them this way: 0 is
     * full screen (setAspectRatio(0, 0)), 3 is 3:4, 5 is 9:16 and 10 is 1:1. A code outside this
     * list makes cycleRatio fall back to DEFAULT_RATIO.
     */
    static final List<Integer> RATIO = Arrays.asList(0, 3, 5, 10);
    /**
     * The same four codes, used when is_video_or_photo is 1, so the video ratio cycles and
     * persists on its own.
     */
    static final List<Integer> RATIO_VIDEO_CHANGE = Arrays.asList(0, 3, 5, 10);


    /**
     * User's flash setting, shared as a static. In video modes it keeps the lamp lit; in photo
     * mode the lamp is only switched on around a capture in takePic and around a touch in
     * onRootViewTouched. The btnFlash listener and onCheckedChanged flip it, and neither does
     * anything while the front camera is active.
     */
    public static boolean mIsFlashOpened = false;


    static final String DELAY_PREFERENCES_KEY = "delay";
    static final int DEFAULT_DELAY = 0;
    /**
     * Self-timer lengths in seconds. The countdown handler ticks once every 1000 ms, so a value of
     * n gives n visible ticks before the capture starts.
     */
    static final List<Integer> DELAY_DURATIONS = Arrays.asList(0, 3, 5, 10);
    /**
     * Current self-timer length. It is static, so the static updateDelayButton can read it. Both
     * requestTakePicture and the video branch of the record button start a countdown whenever it
     * is non-zero.
     */
    public static int pictureDelay = 0;

    /**
     * Overlay that shows a freshly captured frame while animateCapturedImage shrinks it toward the
     * gallery thumbnail; it is hidden again as soon as that animation has been started.
     */
    public static ImageView img_display;
    /**
     * Filled by the global-layout listeners in init. srcCoordinates and imgDisplaySize hold
     * img_display's window position and size, and destiCoordinates ends up with
     * camera_show_video's window position, because that view is written second.
     * animateCapturedImage reads all three.
     */
    public static int[] srcCoordinates = new int[2];
    public static int[] destiCoordinates = new int[2];
    public static int[] imgDisplaySize = new int[2];

    private LinearLayout bottomControlPanel;

    private ImageView cameraFocusView;

    public String showPlateformAd = "admob";
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Photo ratio code taken from RATIO. The photo tab resets it to 0, the square tab sets it to
     * 10, and displayFocusAnim reads it to offset the focus ring.
     */
    public static int pictureRatio = 0;
    /**
     * Video ratio code taken from RATIO_VIDEO_CHANGE; only cycleRatio changes it.
     */
    public static int ratioVideoPicture = 0;
    /**
     * Set only by the mode tab listener. Its default of 0 means plain GL recording applies before
     * any tab has been chosen.
     */
    public static int if_timelapse_or_slowmotion = 0;
    /**
     * Written by the mode tab listener and by switchBtn. The record button, cycleRatio,
     * updateRatioButton, the flash handlers and the touch handler all branch on it.
     */
    public static int is_video_or_photo = 0;// 0 for Picture 1 for Video
    /**
     * Preloaded in loadSounds, played for the shutter and for starting and stopping plain
     * recordings, and released in onDestroy.
     */
    private MediaActionSound mediaActionSound;
    static ImageView btn_delay;
    ImageView btn_ratio;
    private Dialog dialog;
    /**
     * Hint view that is hidden on each capture and on each tap on the preview.
     */
    private ImageView cameraActionTip;
    AllAdsLoad allAdsLoad;
    /**
     * Per-instance guard, so tapping a gallery thumbnail shows a full-screen ad at most once while
     * this activity lives.
     */
    boolean isShowAd = false;

    private RewardedAd rewardedAd;
    boolean isLoading;
    private Button showVideoButton;
    private Button retryButton;

    // time and filter count
    TextView txtDuration;
    /**
     * Elapsed-time counters for txtDuration. requestTakeVideo zeroes them at both the start and
     * the stop of a recording. The timer changes them only through txtDuration.post, so all their
     * updates happen on the UI thread.
     */
    private int seconds = 0;
    private int minute = 0;
    private int hour = 0;

    // for audio
    private int i;
    /**
     * Sample id returned by soundPool.load, played once on each countdown tick.
     */
    int tickSound;
    SoundPool soundPool;
    /**
     * Drives the on-screen recording clock. It stays null until the first recording starts and is
     * cancelled on stop and in onDestroy. A cancelled java.util.Timer cannot take new tasks, so
     * timerDisplay creates a fresh one for each recording.
     */
    Timer t;

    private GLRootView glRootView;
    private ImageView switchFilterBtn;
    private RecyclerView filterListView;
    List<FilterType> filterTypeList;
    /**
     * Wraps glRootView and gives access to the GL render and the camera engine. It stays null
     * until init() runs, and onResume, onPause and onDestroy test it for exactly that reason.
     */
    private ProView proView;
    private ImageView recordButton;
    private ImageView switchBtn;
    private ImageView switchCameraBtn;
    /**
     * Last preview surface size reported by ProView's ScreenSizeChangedListener, passed to
     * BitmapUtils.sendImage when a photo is captured.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean canUseMediaCodec;
    /**
     * Tracks whether the filter strip is shown, so repeated show or hide requests do not replay
     * the animation.
     */
    boolean isFilterShow = false;
    RelativeLayout relative_Top;
    ImageView btnFlash;
    ImageView btn_camera_setting;
    LinearLayout bottom_layout_base;
    CircleImageView camera_show;

    LinearLayout ll_pro;

    private TabLayout proTabLayout;
    View exposure, whitebalance;
    TextView pro_text1, pro_text2;

    private TabLayout zoomTabLayout;
    View zoom0, zoom1, zoom2;
    TextView zoom_text0, zoom_text1, zoom_text2;

    SeekBar pro_one;
    RecyclerView pro_two;

    /**
     * Parallel to wbFilterTypeList: the label at index i in this list is applied through the
     * FilterType at the same index in wbFilterTypeList.
     */
    List<String> wbTypeList;
    List<FilterType> wbFilterTypeList;

    CircleImageView camera_show_video;
    /**
     * Path of the last saved photo, set in takePic's save callback. While it is null, a tap on
     * camera_show opens no viewer.
     */
    String imagePath;
    /**
     * Path of the last finished video, set on the stop branch of requestTakeVideo.
     * camera_show_video opens a viewer only when it is non-null.
     */
    String filepath;

    /**
     * Last value reported by the rating bar. showRateUsDialog resets it to 0, so a dialog with no
     * stars chosen takes the prompt branch.
     */
    float rating_count = 0;

    private TabLayout tabLayout;
    View tab0, tab1, tab2, tab3, tab4, tab5;
    TextView tab_text0, tab_text1, tab_text2, tab_text3, tab_text4, tab_text5;

    LinearLayout linear_setting;

    private TextView timeCountDownText;
    /**
     * Ticks still left, pre-incremented by one when a countdown starts, because each message
     * decrements before it checks the value.
     */
    private int timeCountDown;
    private long timeRemaining;

    // what == 1 counts down to a photo, what == 2 counts down to a video
    final Handler timeCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            // Both cases follow the same loop and differ only in their final action: each message
            // decrements the counter, plays a tick, shows the number with a scale animation and
            // re-posts the same what after 1000 ms, until the counter reaches 0.
            switch (message.what) {
                case 1:
                    try {
                        // For example, with a 3-second delay the counter starts at 4. The first
                        // message shows 3, the following ones show 2 and then 1 one second apart,
                        // and the message after that sees 0 and captures, about 3 s after the tap.
                        timeCountDown--;
                        if (timeCountDown > 0) {
                            soundPool.play(tickSound, 1, 1, 0, 0, 1);

                            timeCountDownText.setText(timeCountDown + "");

                            AnimationUtils.displayAnim(timeCountDownText, GlobalConfigs.context, R.anim.bigscale, View.VISIBLE);
                            Message msg = timeCountDownHandler.obtainMessage(1);
                            timeCountDownHandler.sendMessageDelayed(msg, 1000);

                        } else {

                            // At zero the number is hidden and nothing is re-posted, which ends
                            // the loop.
                            timeCountDownText.setVisibility(View.GONE);
                            takePic();


                        }
                    } catch (Exception exception) {
                        // Any exception inside a tick stops the countdown, since the next message
                        // is only posted on the success path.
                        exception.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        timeCountDown--;
                        if (timeCountDown > 0) {
                            soundPool.play(tickSound, 1, 1, 0, 0, 1);
                            timeCountDownText.setText(timeCountDown + "");

                            AnimationUtils.displayAnim(timeCountDownText, GlobalConfigs.context, R.anim.bigscale, View.VISIBLE);
                            Message msg = timeCountDownHandler.obtainMessage(2);
                            timeCountDownHandler.sendMessageDelayed(msg, 1000);

                        } else {
                            timeCountDownText.setVisibility(View.GONE);
                            // requestTakeVideo toggles recording, so when the countdown ends it
                            // starts a recording; a running recording never gets here because the
                            // record button skips the countdown while isRecording is set.
                            requestTakeVideo();

                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stores only the night-mode bits of the current configuration's uiMode in the shared
        // static on SplashActivity.
        SplashActivity.nightModeFlags = getApplication().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        DisplayUtils.setLightStatusBarColor(getWindow().getDecorView(), this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // The layout must be inflated before any findViewById call. pro_one and pro_two are looked
        // up here, ahead of init(), which later wires them.
        setContentView(R.layout.activity_on_open);
        pro_one = findViewById(R.id.pro_one);
        pro_two = findViewById(R.id.pro_two);

        // Below API 26 the window goes fullscreen and the screen is locked to portrait; from API
        // 26 on, this code changes neither.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, so the screen
        // does not time out during a recording.
        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attrs);

        allAdsLoad = AllAdsLoad.getInstance(OnOpenActivity.this);

        mediaActionSound = new MediaActionSound();

        loadSounds();

        // Resets the size, timer and flash labels in Preferences on each creation, before any
        // control has been set up.
        setDefaults();

        // A pool with a single stream on the notification stream, used only for the countdown
        // tick. load() is asynchronous, so a tick played before loading finishes may be silent.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        tickSound = soundPool.load(this, R.raw.tick, 0);


        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        allAdsLoad.loadAdaptiveBanner(this, frameLayout);

        // The static context is read by updateDelayButton, by the animation helpers and by
        // BitmapUtils.sendImage, so it has to be set before init() and before any capture.
        GlobalConfigs.context = this;

        UtilFiles.upZipFile(this, "filter/thumbs/thumbs.zip", this.getFilesDir().getAbsolutePath());

        // Without all three permissions the UI stays unwired here. onResume then asks for them,
        // and onRequestPermissionsResult restarts the activity so this check passes and init()
        // runs.
        if (CheckingPermissionIsEnabledOrNot()) {
            init();
        }
    }

    /**
     * Preloads the three system sounds, so their first play does not wait on loading.
     */
    private void loadSounds() {
        mediaActionSound.load(MediaActionSound.START_VIDEO_RECORDING);
        mediaActionSound.load(MediaActionSound.STOP_VIDEO_RECORDING);
        mediaActionSound.load(MediaActionSound.SHUTTER_CLICK);
    }

    /**
     * Steps pictureDelay to the next entry of DELAY_DURATIONS and wraps around. For example 3 sits
     * at index 1 and becomes 5, while 10 sits at index 3, and (3 + 1) % 4 = 0 gives 0. A value not
     * in the list resets to DEFAULT_DELAY. The result is persisted and the icon updated.
     */
    public void cycleDelay() {
        int index = DELAY_DURATIONS.indexOf(pictureDelay);
        if (index < 0) {
            pictureDelay = DEFAULT_DELAY;
        } else {
            index++;
            index %= DELAY_DURATIONS.size();
            pictureDelay = DELAY_DURATIONS.get(index);
        }
        writeDelayPreference();
        updateDelayButton();
    }

    /**
     * Writes under DELAY_PREFERENCES_KEY. commit() writes synchronously on the calling thread.
     */
    void writeDelayPreference() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(DELAY_PREFERENCES_KEY, pictureDelay);
        editor.commit();
    }

    /**
     * Static, and it reads the static btn_delay and GlobalConfigs.context, so it only works after
     * init() has assigned btn_delay. It sets the icon and the timer label, "OFF" for 0 and for
     * example "5S" for 5. A value outside 0, 3, 5 and 10 changes nothing.
     */
    public static void updateDelayButton() {
        if (pictureDelay == 0) {
            btn_delay.setImageResource(R.drawable.main_top_delay_off);
            Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_TIMER_SIZE, "OFF");
        } else if (pictureDelay == 3) {
            btn_delay.setImageResource(R.drawable.main_top_delay_3s);
            Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_TIMER_SIZE, pictureDelay + "S");
        } else if (pictureDelay == 5) {
            btn_delay.setImageResource(R.drawable.main_top_delay_5s);
            Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_TIMER_SIZE, pictureDelay + "S");
        } else if (pictureDelay == 10) {
            btn_delay.setImageResource(R.drawable.main_top_delay_10s);
            Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_TIMER_SIZE, pictureDelay + "S");
        }
    }

    /**
     * Same icon mapping as updateDelayButton, but it leaves the timer label in Preferences alone;
     * onResume uses it to restore the icon only.
     */
    public void updateDelayButtonOnResume() {
        if (pictureDelay == 0) {
            btn_delay.setImageResource(R.drawable.main_top_delay_off);
        } else if (pictureDelay == 3) {
            btn_delay.setImageResource(R.drawable.main_top_delay_3s);
        } else if (pictureDelay == 5) {
            btn_delay.setImageResource(R.drawable.main_top_delay_5s);
        } else if (pictureDelay == 10) {
            btn_delay.setImageResource(R.drawable.main_top_delay_10s);
        }
    }

    /**
     * Cycles the ratio code of the current mode only: pictureRatio and RATIO in photo mode,
     * ratioVideoPicture and RATIO_VIDEO_CHANGE in video mode. It then persists that code and
     * applies it through updateRatioButton. For example a photo ratio of 10 wraps to 0, which is
     * full screen.
     */
    public void cycleRatio() {
        if (is_video_or_photo == 0) {
            int index = RATIO.indexOf(pictureRatio);
            if (index < 0) {
                pictureRatio = DEFAULT_RATIO;
            } else {
                index++;
                index %= RATIO.size();
                pictureRatio = RATIO.get(index);
            }

            writerRatioPreference();

        } else {
            int index = RATIO_VIDEO_CHANGE.indexOf(ratioVideoPicture);
            if (index < 0) {
                ratioVideoPicture = DEFAULT_VIDEO_RATIO;
            } else {
                index++;
                index %= RATIO_VIDEO_CHANGE.size();
                ratioVideoPicture = RATIO_VIDEO_CHANGE.get(index);
            }

            writerRatioVideoPreference();
        }

        updateRatioButton();
    }

    /**
     * Stores pictureRatio with commit(), which writes synchronously on the calling thread.
     */
    void writerRatioPreference() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(RATIO_PREFERENCES_KEY, pictureRatio);
        editor.commit();
    }

    void writerRatioVideoPreference() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(RATIO_VDIEO_PREFERENCES_KEY, ratioVideoPicture);
        editor.commit();
    }

    /**
     * Writes the starting labels "Full", "Full", "OFF" and a false flash flag into Preferences.
     * Nothing in this method touches the static mode fields, so they can differ from these labels
     * after a restart.
     */
    void setDefaults() {
        Preferences.setPrefString(getApplicationContext(), Constant.PREF_PHOTO_SIZE, "Full");
        Preferences.setPrefString(getApplicationContext(), Constant.PREF_VIDEO_SIZE, "Full");
        Preferences.setPrefString(getApplicationContext(), Constant.PREF_TIMER_SIZE, "OFF");
        Preferences.setPrefBoolean(getApplicationContext(), Constant.PREF_FLASH, false);
    }

    /**
     * Applies the ratio code of the current mode to the preview through glRootView.setAspectRatio,
     * sets the matching icon and records a label under PREF_PHOTO_SIZE or PREF_VIDEO_SIZE. For
     * example, pictureRatio 5 in photo mode gives setAspectRatio(9, 16) and the label "9:16". It
     * needs glRootView, btn_ratio, proView and filterTypeList, all set in init().
     */
    public void updateRatioButton() {
        if (is_video_or_photo == 0) {
            if (pictureRatio == 0) {
                glRootView.setAspectRatio(0, 0);
                btn_ratio.setImageResource(R.drawable.main_full_screen1);
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_PHOTO_SIZE, "Full");
            } else if (pictureRatio == 3) {
                glRootView.setAspectRatio(3, 4);
                btn_ratio.setImageResource(R.drawable.main_3_4);
                btn_ratio.setColorFilter(ContextCompat.getColor(this, R.color.black));
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_PHOTO_SIZE, "3:4");
            } else if (pictureRatio == 5) {
                glRootView.setAspectRatio(9, 16);
                btn_ratio.setImageResource(R.drawable.main_9_16);
                btn_ratio.setColorFilter(ContextCompat.getColor(this, R.color.black));
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_PHOTO_SIZE, "9:16");
            } else if (pictureRatio == 10) {
                glRootView.setAspectRatio(1, 1);
                btn_ratio.setImageResource(R.drawable.main_1_1);
                btn_ratio.setColorFilter(ContextCompat.getColor(this, R.color.black));
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_PHOTO_SIZE, "1:1");
            }
        } else {

            if (ratioVideoPicture == 0) {
                glRootView.setAspectRatio(0, 0);
                btn_ratio.setImageResource(R.drawable.main_full_screen1);
                btn_ratio.setColorFilter(ContextCompat.getColor(this, R.color.black));
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_VIDEO_SIZE, "Full");
            } else if (ratioVideoPicture == 3) {
                glRootView.setAspectRatio(3, 4);
                btn_ratio.setImageResource(R.drawable.main_3_4);
                btn_ratio.setColorFilter(ContextCompat.getColor(this, R.color.black));
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_VIDEO_SIZE, "3:4");
            } else if (ratioVideoPicture == 5) {
                glRootView.setAspectRatio(9, 16);
                btn_ratio.setImageResource(R.drawable.main_9_16);
                btn_ratio.setColorFilter(ContextCompat.getColor(this, R.color.black));
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_VIDEO_SIZE, "9:16");
            } else if (ratioVideoPicture == 10) {
                glRootView.setAspectRatio(1, 1);
                btn_ratio.setImageResource(R.drawable.main_1_1);
                btn_ratio.setColorFilter(ContextCompat.getColor(this, R.color.black));
                Preferences.setPrefString(GlobalConfigs.context, Constant.PREF_VIDEO_SIZE, "1:1");
            }
        }
        // Reapplies the filter at filterPosition after each ratio change. Mode tabs reset
        // filterPosition to 0 first, so changing the mode also brings back the first FilterType.
        proView.getGlRender().switchLastFilterOfCustomizedFilters(filterTypeList.get(filterPosition));

    }

    /**
     * Starts a daemon timer whose first tick comes after 1000 ms and then repeats every 1000 ms.
     * Because it is a daemon thread, it does not keep the process alive.
     */
    public void timerDisplay() {
        t = new Timer("hello", true);
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so the counting and setText are
                // posted to txtDuration, which runs them on the UI thread.
                txtDuration.post(() -> {
                    // Rolls seconds into minutes and minutes into hours, each padded to two
                    // digits. For example, after 59 s the next tick shows "00 : 01 : 00", and
                    // after 3599 s it shows "01 : 00 : 00".
                    seconds++;
                    if (seconds == 60) {
                        seconds = 0;
                        minute++;
                    }
                    if (minute == 60) {
                        minute = 0;
                        hour++;
                    }
                    txtDuration.setText(""
                            + (hour > 9 ? String.valueOf(hour) : "0" + hour) + " : "
                            + (minute > 9 ? String.valueOf(minute) : "0" + minute) + " : "
                            + (seconds > 9 ? String.valueOf(seconds) : "0" + seconds));
                });
            }
        }, 1000, 1000);
    }

    /**
     * Wires every control once the permissions are held. It creates proView first, because the
     * tab, flash, filter, touch and zoom handlers all reach the camera through it.
     */
    private void init() {

        glRootView = findViewById(R.id.camera_view);
        glRootView.invalidate();

        // ProView is built around glRootView; the render and the camera engine obtained through it
        // are used by everything set up below.
        proView = new ProView(this, glRootView);
        btnFlash = findViewById(R.id.btnFlash);
        btn_delay = findViewById(R.id.btn_delay);
        btn_ratio = findViewById(R.id.btn_ratio);
        txtDuration = findViewById(R.id.txtDuration);
        camera_show = findViewById(R.id.camera_show);
        camera_show_video = findViewById(R.id.camera_show_video);
        img_display = findViewById(R.id.img_display);

        bottom_layout_base = findViewById(R.id.bottom_layout_base);
        btn_camera_setting = findViewById(R.id.btn_camera_setting);

        ll_pro = findViewById(R.id.ll_pro);

        proTabLayout = findViewById(R.id.protablayout);

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        exposure = layoutInflater.inflate(R.layout.download_tab, null);
        pro_text1 = exposure.findViewById(R.id.tabText);
        pro_text1.setText("Exposure");
        // In COMPLEX_UNIT_PX the pixel size from getDimensionPixelSize is used as is, without being
        // scaled again.
        pro_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
        pro_text1.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        // Each tab uses a custom view inflated from a shared layout. Selection styling is
        // therefore done by hand, in changeProsize, changeZoomSize and changeTextSize, rather than
        // by TabLayout.
        proTabLayout.addTab(proTabLayout.newTab().setCustomView(exposure));

        whitebalance = layoutInflater.inflate(R.layout.download_tab, null);
        pro_text2 = whitebalance.findViewById(R.id.tabText);
        pro_text2.setText("white balance");
        pro_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        pro_text2.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        proTabLayout.addTab(proTabLayout.newTab().setCustomView(whitebalance));

        proTabLayout.setSelected(true);

        // Position 0 shows the exposure seek bar, and position 1 shows the white-balance list
        // instead.
        proTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeProsize(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        pro_one.setVisibility(View.VISIBLE);
                        pro_two.setVisibility(View.GONE);
                        break;
                    case 1:
                        pro_one.setVisibility(View.GONE);
                        pro_two.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        zoomTabLayout = findViewById(R.id.zoomTabLayout);

        zoom0 = layoutInflater.inflate(R.layout.zoom_tab, null);
        zoom_text0 = zoom0.findViewById(R.id.tv_zoom);
        zoom_text0.setText("0.5X");
        zoom_text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._8ssp));
        zoom_text0.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        zoom_text0.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text0.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text0.setBackground(ContextCompat.getDrawable(this, R.drawable.unselected_zoom));
        zoomTabLayout.addTab(zoomTabLayout.newTab().setCustomView(zoom0));

        zoom1 = layoutInflater.inflate(R.layout.zoom_tab, null);
        zoom_text1 = zoom1.findViewById(R.id.tv_zoom);
        zoom_text1.setText("1.0X");
        zoom_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        zoom_text1.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        zoom_text1.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._32sdp);
        zoom_text1.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._32sdp);
        zoom_text1.setBackground(ContextCompat.getDrawable(this, R.drawable.selected_zoom));
        zoomTabLayout.addTab(zoomTabLayout.newTab().setCustomView(zoom1));

        zoom2 = layoutInflater.inflate(R.layout.zoom_tab, null);
        zoom_text2 = zoom2.findViewById(R.id.tv_zoom);
        zoom_text2.setText("2.0X");
        zoom_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._8ssp));
        zoom_text2.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        zoom_text2.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text2.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text2.setBackground(ContextCompat.getDrawable(this, R.drawable.unselected_zoom));
        zoomTabLayout.addTab(zoomTabLayout.newTab().setCustomView(zoom2));

        // Selects 1.0X before the listener is added, so onTabSelected is not called. The delayed
        // requestConstZoom(5) further down sets the camera to the matching step.
        zoomTabLayout.getTabAt(1).select();

        zoomTabLayout.setSelected(true);

        // Tab positions 0, 1 and 2 pass the constants 0, 5 and 19 to requestConstZoom, after
        // restyling the tab labels.
        zoomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeZoomSize(tab.getPosition());
                switch (tab.getPosition()) {
                    case 0:
                        proView.getCameraEngine().requestConstZoom(0);
                        break;
                    case 1:
                        proView.getCameraEngine().requestConstZoom(5);
                        break;
                    case 2:
                        proView.getCameraEngine().requestConstZoom(19);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Six mode tabs. Their positions drive the switch in the listener below, so reordering
        // them means changing the cases too.
        tabLayout = findViewById(R.id.tabLayout);

        tab0 = layoutInflater.inflate(R.layout.download_tab, null);
        tab_text0 = tab0.findViewById(R.id.tabText);
        tab_text0.setText(" pro");
        tab_text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text0.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab0));

        tab1 = layoutInflater.inflate(R.layout.download_tab, null);
        tab_text1 = tab1.findViewById(R.id.tabText);
        tab_text1.setText(" video");
        tab_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text1.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab1));

        tab2 = layoutInflater.inflate(R.layout.download_tab, null);
        tab_text2 = tab2.findViewById(R.id.tabText);
        tab_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
        tab_text2.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        tab_text2.setText(" photo");
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab2));

        tab3 = layoutInflater.inflate(R.layout.download_tab, null);
        tab_text3 = tab3.findViewById(R.id.tabText);
        tab_text3.setText(" effects");
        tab_text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text3.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab3));

        tab4 = layoutInflater.inflate(R.layout.download_tab, null);
        tab_text4 = tab4.findViewById(R.id.tabText);
        tab_text4.setText(" timelapse");
        tab_text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text4.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab4));

        tab5 = layoutInflater.inflate(R.layout.download_tab, null);
        tab_text5 = tab5.findViewById(R.id.tabText);
        tab_text5.setText(" square");
        tab_text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text5.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tab5));

        // Selects the photo tab before the listener is added, so onTabSelected is not called and
        // photo mode comes from the field defaults: is_video_or_photo 0 and if_timelapse_or_slowmotion 0.
        tabLayout.getTabAt(2).select();

        tabLayout.setSelected(true);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTextSize(tab.getPosition());
                // if_timelapse_or_slowmotion picks the recorder in requestTakeVideo and
                // stopRecording: 0 for the GL render recorder, 1 for time-lapse and 2 for slow
                // motion through the camera engine. A recording is stopped before the mode changes.
                switch (tab.getPosition()) {
                    case 0:
                        if (isRecording) {
                            stopRecording();
                        }
                        // Position 0, labelled pro, switches to video with the slow-motion
                        // recorder, and changeTextSize also shows the pro controls for it.
                        if_timelapse_or_slowmotion = 2;
                        switchBtn.setVisibility(View.GONE);
                        // Video tabs light the lamp at once when the flash is enabled, because
                        // video mode keeps the lamp on instead of flashing it per shot.
                        if (mIsFlashOpened) {
                            proView.getCameraEngine().requestOpenFlashLight(true);
                        }
                        camera_show.setVisibility(View.GONE);
                        camera_show_video.setVisibility(View.VISIBLE);
                        is_video_or_photo = 1;
                        recordButton.setImageResource(R.drawable.video_bg);
                        // Every mode tab except effects resets filterPosition to 0, so
                        // updateRatioButton then reapplies the first FilterType.
                        filterPosition = 0;

                        updateRatioButton();
                        break;
                    case 1:
                        // A video recording goes on; a time-lapse or slow-motion one stops.
                        if (isRecording && if_timelapse_or_slowmotion != 0) {
                            stopRecording();
                        }
                        if_timelapse_or_slowmotion = 0;
                        switchBtn.setVisibility(View.GONE);
                        if (mIsFlashOpened) {
                            proView.getCameraEngine().requestOpenFlashLight(true);
                        }
                        camera_show.setVisibility(View.GONE);
                        camera_show_video.setVisibility(View.VISIBLE);
                        is_video_or_photo = 1;
                        recordButton.setImageResource(R.drawable.video_bg);
                        filterPosition = 0;

                        updateRatioButton();

                        break;
                    case 2:
                        if (isRecording) {
                            stopRecording();
                        }
                        if_timelapse_or_slowmotion = 0;
                        switchBtn.setVisibility(View.GONE);
                        if (mIsFlashOpened) {
                            // Photo tabs turn the lamp off; takePic turns it on again around each
                            // shot while mIsFlashOpened is true.
                            proView.getCameraEngine().requestCloseFlashLight();
                        }
                        camera_show_video.setVisibility(View.GONE);
                        camera_show.setVisibility(View.VISIBLE);
                        is_video_or_photo = 0;
                        recordButton.setImageResource(R.drawable.cam_bg);
                        filterPosition = 0;
                        // The photo tab always returns the photo ratio to full screen without
                        // persisting it, so the ratio stored under RATIO_PREFERENCES_KEY can still
                        // hold an older code.
                        pictureRatio = 0;
                        updateRatioButton();
                        break;
                    case 3:

                        if (isRecording && if_timelapse_or_slowmotion != 0) {
                            stopRecording();
                        }
                        if_timelapse_or_slowmotion = 0;
                        // switchBtn is shown only on the effects and square tabs; every other tab
                        // hides it.
                        switchBtn.setVisibility(View.VISIBLE);
                        is_video_or_photo = 0;
                        recordButton.setImageResource(R.drawable.cam_bg);
                        // The effects tab toggles the filter strip on each selection and keeps a
                        // video recording, the ratio and the flash state.
                        if (filterListView.getVisibility() == View.VISIBLE) {
                            requestHideFilterAndEffectView();
                        } else {
                            requestShowFilterView();
                        }


                        break;
                    case 4:

                        if (isRecording) {
                            stopRecording();
                        }
                        // Position 4 records through the camera engine's time-lapse recorder.
                        if_timelapse_or_slowmotion = 1;
                        switchBtn.setVisibility(View.GONE);

                        if (mIsFlashOpened) {
                            proView.getCameraEngine().requestOpenFlashLight(true);
                        }
                        camera_show.setVisibility(View.GONE);
                        camera_show_video.setVisibility(View.VISIBLE);
                        is_video_or_photo = 1;
                        recordButton.setImageResource(R.drawable.video_bg);
                        filterPosition = 0;

                        updateRatioButton();

                        break;

                    case 5:
                        if (isRecording) {
                            stopRecording();
                        }
                        if_timelapse_or_slowmotion = 0;
                        switchBtn.setVisibility(View.VISIBLE);
                        if (mIsFlashOpened) {
                            proView.getCameraEngine().requestCloseFlashLight();
                        }
                        camera_show_video.setVisibility(View.GONE);
                        camera_show.setVisibility(View.VISIBLE);
                        is_video_or_photo = 0;
                        recordButton.setImageResource(R.drawable.cam_bg);
                        filterPosition = 0;
                        // Square mode forces ratio code 10, which is 1:1, and persists it;
                        // onTabUnselected puts the ratio back to full screen when this tab is
                        // left.
                        pictureRatio = 10;
                        writerRatioPreference();
                        updateRatioButton();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving any tab closes the filter strip if it is showing, so it never outlives
                // the effects tab.
                if (filterListView.getVisibility() == View.VISIBLE) {
                    requestHideFilterAndEffectView();
                }
                // TabLayout reports the unselect before the new tab's select, so the ratio is
                // already back to full screen when the next case runs.
                if (tab.getPosition() == 5) {
                    pictureRatio = 0;
                    writerRatioPreference();
                    updateRatioButton();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        relative_Top = findViewById(R.id.relative_Top);
        linear_setting = findViewById(R.id.linear_setting);

        // Global-layout listeners fire on every layout pass and are never removed, so the stored
        // coordinates follow any later layout change.
        bottom_layout_base.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Both thumbnails write into the same array; the second call wins, leaving
                // camera_show_video's position in destiCoordinates.
                camera_show.getLocationInWindow(destiCoordinates);
                camera_show_video.getLocationInWindow(destiCoordinates);
            }
        });
        img_display.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                img_display.getLocationInWindow(srcCoordinates);
                imgDisplaySize[0] = img_display.getWidth();
                imgDisplaySize[1] = img_display.getHeight();
            }
        });

        // Toggles the flash setting and its icon. On the front camera it only shows a toast.
        // Enabling it in photo mode just sets the flag for takePic and the touch handler, while in
        // video mode the lamp is also lit at once. Disabling it always closes the lamp.
        btnFlash.setOnClickListener(view -> {
            if (proView.getGlRender().isCameraFacingFront) {
                Toast.makeText(this, "Flash is available at back camera.", Toast.LENGTH_SHORT).show();
            } else {
                if (!mIsFlashOpened) {
                    btnFlash.setImageResource(R.drawable.main_flash_on);
                    Preferences.setPrefBoolean(getApplicationContext(), Constant.PREF_FLASH, true);

                    if (is_video_or_photo == 1) {
                        proView.getCameraEngine().requestOpenFlashLight(true);
                    }
                    mIsFlashOpened = true;
                } else {
                    Preferences.setPrefBoolean(getApplicationContext(), Constant.PREF_FLASH, false);
                    btnFlash.setImageResource(R.drawable.main_flash_off);
                    proView.getCameraEngine().requestCloseFlashLight();
                    mIsFlashOpened = false;
                }
            }
        });

        // Keeps surfaceWidth and surfaceHeight in step with the preview size that ProView reports,
        // for use at capture time.
        proView.setScreenSizeChangedListener(new ProView.ScreenSizeChangedListener() {
            @Override
            public void updateScreenSize(int width, int height) {
                surfaceWidth = width;
                surfaceHeight = height;
            }
        });

        // Settings are reachable only when nothing is recording; the full-screen ad request is
        // made before the settings screen is started.
        btn_camera_setting.setOnClickListener(v -> {
            if (!isRecording) {
                allAdsLoad.showFullAd(1, OnOpenActivity.this);
                SettingsActivity.startInstance(this, OnOpenActivity.this);
            }
        });

        // Ratio clicks are ignored during a recording, so the preview shape cannot change while
        // frames are being written.
        btn_ratio.setOnClickListener(v -> {
            if (isRecording) {

            } else {
                cycleRatio();
            }
        });
        btn_delay.setOnClickListener(v -> cycleDelay());
        camera_show.setOnClickListener(view -> {
            if (imagePath != null) {
                try {
                    File imageFile = new File(imagePath);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    Uri imageURI = null;
                    String authority = getPackageName() + ".provider";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageURI = FileProvider.getUriForFile(OnOpenActivity.this, authority, imageFile);
                    } else {
                        imageURI = Uri.fromFile(imageFile);
                    }
                    myIntent.setDataAndType(imageURI, "image/*");
                    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(myIntent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }

            // The ad runs even when no photo exists yet, at most once per activity instance.
            if (!isShowAd) {
                allAdsLoad.showFullAd(1, OnOpenActivity.this);
                isShowAd = true;
            }

        });

        // Opens the last video only when filepath is set. It always goes through the FileProvider
        // authority, and the ad is requested only inside that branch.
        camera_show_video.setOnClickListener(view -> {

            if (filepath != null) {
                try {

                    Uri videoURI = FileProvider.getUriForFile(OnOpenActivity.this, getPackageName() + ".provider", new File(filepath));
                    Intent myIntent1 = new Intent(Intent.ACTION_VIEW, videoURI);
                    myIntent1.setDataAndType(videoURI, "video/*");
                    myIntent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(myIntent1);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }

                if (!isShowAd) {
                    allAdsLoad.showFullAd(1, OnOpenActivity.this);
                    isShowAd = true;
                }
            }
        });

        recordButton = findViewById(R.id.btn_takePicture);
        // Photo mode goes through requestTakePicture, which handles its own delay. In video mode,
        // a recording that is running, or a zero delay, toggles at once; otherwise a what == 2
        // countdown starts. For example a 5-second delay sets the counter to 6, and recording
        // begins after the ticks 5 down to 1.
        recordButton.setOnClickListener(v -> {

            if (is_video_or_photo == 0) {
                requestTakePicture();
            } else {

                // A running recording always stops on the first tap; the timer applies only to
                // starting one.
                if (pictureDelay == 0 || isRecording) {
                    requestTakeVideo();
                } else {
                    timeCountDown = pictureDelay;
                    timeCountDown += 1;
                    Message msg = timeCountDownHandler.obtainMessage(2);
                    timeCountDownHandler.sendMessage(msg);
                }
            }

        });

        filterListView = findViewById(R.id.filter_list);
        filterListView.setLayoutManager(new LinearLayoutManager(OnOpenActivity.this, LinearLayoutManager.HORIZONTAL, false));
        filterTypeList = new ArrayList<>();
        // Lists every FilterType in declaration order, so adapter positions match
        // FilterType.values() indices and filterPosition can index filterTypeList.
        for (int i = 0; i < FilterType.values().length; i++) {
            filterTypeList.add(FilterType.values()[i]);
        }
        FilterAdapter adapter = new FilterAdapter(this, filterTypeList);
        filterListView.setAdapter(adapter);
        // The strip's choice is stored in filterPosition, so updateRatioButton can reapply the
        // same filter after a ratio change.
        adapter.setOnFilterChangeListener(new FilterAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(FilterType filterType, int position) {
                filterPosition = position;
                proView.getGlRender().switchLastFilterOfCustomizedFilters(filterType);

            }
        });


        /*WhiteBalance*/
        pro_two.setLayoutManager(new LinearLayoutManager(OnOpenActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // Seven white-balance labels; the chosen position indexes wbFilterTypeList, which must
        // stay the same length.
        wbTypeList = new ArrayList<>();
        wbTypeList.add("auto");
        wbTypeList.add("daylight");
        wbTypeList.add("cloudy-daylight");
        wbTypeList.add("twilight");
        wbTypeList.add("shade");
        wbTypeList.add("fluorescent");
        wbTypeList.add("incandescent");


        wbFilterTypeList = new ArrayList<>();
        wbFilterTypeList.add(FilterType.NONE);
        wbFilterTypeList.add(FilterType.SUNRISE);
        wbFilterTypeList.add(FilterType.MOON_LIGHT_FILTER);
        wbFilterTypeList.add(FilterType.BEAUTIFY_A);
        wbFilterTypeList.add(FilterType.BLACK_CAT);
        wbFilterTypeList.add(FilterType.VIGNETTE_FILTER);
        wbFilterTypeList.add(FilterType.WARM);


        WBAdapter wb_adapter = new WBAdapter(this, wbTypeList);
        pro_two.setAdapter(wb_adapter);
        // A white-balance choice is applied as a GL filter from wbFilterTypeList, and only when
        // the camera engine reports exposure-compensation support; otherwise the user sees a
        // toast.
        wb_adapter.setOnFilterChangeListener(new WBAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(int position) {
                if (proView.getCameraEngine().isExposureCompensationSupported()) {
                    proView.getGlRender().switchLastFilterOfCustomizedFilters(wbFilterTypeList.get(position));
                } else {
                    Toast.makeText(getApplicationContext(), "Exposure Compensation is not supported by your Smartphone", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Must run after proView exists, because initButtons registers the preview's touch and
        // click listener on it.
        initButtons();

        cameraActionTip = findViewById(R.id.iv_frag_camera_action_tip);

        bottomControlPanel = findViewById(R.id.bottom_control_panel);

        canUseMediaCodec = (MediaCodecUtils.checkMediaCodecVideoEncoderSupport() == 1 && MediaCodecUtils.checkMediaCodecAudioEncoderSupport() == 1);
        timeCountDownText = findViewById(R.id.tv_frag_camera_time_lapse_number);

        // Posted on the main looper 100 ms later, after init() returns, to put the camera at the
        // same zoom constant as the preselected 1.0X tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                proView.getCameraEngine().requestConstZoom(5);
            }
        }, 100);

        // Also posted 100 ms later. It reads the camera's exposure range and wires the seek bar,
        // whose progress 0..2*halfRange stands for compensation from -halfRange to +halfRange.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                halfRange = proView.getCameraEngine().getCamera().getParameters().getMaxExposureCompensation();
                // Shifts the current compensation into seek-bar units. For example, with halfRange
                // 12 and current compensation 0, the progress is 12.
                pro_one.setProgress(proView.getCameraEngine().getCamera().getParameters().getExposureCompensation() + halfRange);
                pro_one.setAlpha(1f);
                pro_one.setMax(halfRange * 2);
                pro_one.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean dragTouch) {

                        // Maps progress back to compensation: with halfRange 12, progress 18 gives
                        // +6 and progress 0 gives -12. The value is sent for user drags and for
                        // programmatic changes alike.
                        int exposureValue = progress - halfRange;
                        proView.getCameraEngine().setExposureCompensation(exposureValue);

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {

                    }
                });
            }
        }, 100);


    }

    /**
     * Resets all three zoom labels to the small unselected style, then enlarges and highlights the
     * one at the given position. A position outside 0..2 leaves all three unselected.
     */
    private void changeZoomSize(int position) {

        zoom_text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._8ssp));
        zoom_text0.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        zoom_text0.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text0.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text0.setBackground(ContextCompat.getDrawable(this, R.drawable.unselected_zoom));

        zoom_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._8ssp));
        zoom_text1.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        zoom_text1.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text1.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text1.setBackground(ContextCompat.getDrawable(this, R.drawable.unselected_zoom));

        zoom_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._8ssp));
        zoom_text2.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        zoom_text2.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text2.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._28sdp);
        zoom_text2.setBackground(ContextCompat.getDrawable(this, R.drawable.unselected_zoom));

        if (position == 0) {
            zoom_text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
            zoom_text0.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
            zoom_text0.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._32sdp);
            zoom_text0.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._32sdp);
            zoom_text0.setBackground(ContextCompat.getDrawable(this, R.drawable.selected_zoom));
        } else if (position == 1) {
            zoom_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
            zoom_text1.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
            zoom_text1.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._32sdp);
            zoom_text1.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._32sdp);
            zoom_text1.setBackground(ContextCompat.getDrawable(this, R.drawable.selected_zoom));
        } else if (position == 2) {
            zoom_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
            zoom_text2.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
            zoom_text2.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen._32sdp);
            zoom_text2.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen._32sdp);
            zoom_text2.setBackground(ContextCompat.getDrawable(this, R.drawable.selected_zoom));
        }

    }

    /**
     * Same reset-then-highlight pattern for the two pro tabs, using a 10ssp unselected size and a
     * 12ssp selected size.
     */
    private void changeProsize(int position) {

        pro_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        pro_text1.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        pro_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        pro_text2.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));

        if (position == 0) {
            pro_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            pro_text1.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        } else if (position == 1) {
            pro_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            pro_text2.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        }
    }


    /**
     * Resets all six mode labels and hides the pro controls, then highlights the selected tab.
     * Only position 0 brings ll_pro back.
     */
    private void changeTextSize(int position) {

        tab_text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text0.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tab_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text1.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tab_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text2.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tab_text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text3.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tab_text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text4.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));
        tab_text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._10ssp));
        tab_text5.setTextColor(ContextCompat.getColor(this, R.color.unselected_text));

        ll_pro.setVisibility(View.GONE);

        if (position == 0) {
            ll_pro.setVisibility(View.VISIBLE);
            tab_text0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            tab_text0.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        } else if (position == 1) {
            tab_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            tab_text1.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        } else if (position == 2) {
            tab_text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            tab_text2.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        } else if (position == 3) {
            tab_text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            tab_text3.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        } else if (position == 4) {
            tab_text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            tab_text4.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        } else if (position == 5) {
            tab_text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._12ssp));
            tab_text5.setTextColor(ContextCompat.getColor(this, R.color.selected_text));
        }
    }

    /**
     * Wires the camera-switch and photo/video toggle buttons and the preview's touch callbacks. It
     * uses recordButton, so it depends on init() having assigned it first.
     */
    private void initButtons() {

        switchCameraBtn = findViewById(R.id.btn_switch_camera);
        switchBtn = findViewById(R.id.btn_switch);
        switchCameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state only flips its look; the render's switchCamera does
                // the actual change.
                switchCameraBtn.setSelected(!switchCameraBtn.isSelected());
                proView.getGlRender().switchCamera();
            }
        });
        // Stops any recording first, then swaps between photo and video by flipping
        // is_video_or_photo and the two icons. It leaves if_timelapse_or_slowmotion, the ratio and
        // the lamp alone.
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isRecording) {
                    stopRecording();
                }
                if (is_video_or_photo == 1) {
                    recordButton.setImageResource(R.drawable.cam_bg);
                    switchBtn.setImageResource(R.drawable.video_bg);
                    is_video_or_photo = 0;
                    Toast.makeText(getApplicationContext(), "Camera", Toast.LENGTH_SHORT).show();
                } else if (is_video_or_photo == 0) {
                    recordButton.setImageResource(R.drawable.video_bg);
                    switchBtn.setImageResource(R.drawable.cam_bg);
                    is_video_or_photo = 1;
                    Toast.makeText(getApplicationContext(), "Video", Toast.LENGTH_SHORT).show();
                }

            }
        });

        proView.setRootViewClickListener(new ProView.RootViewClickListener() {
            @Override
            public void onRootViewTouched(MotionEvent event) {
                // With the flash enabled in photo mode, a touch lights the lamp for 2000 ms
                // alongside the focus ring; in video mode the light stays on. The delayed close
                // runs even if the flash was switched off in the meantime.
                if (mIsFlashOpened && is_video_or_photo == 0) {
                    proView.getCameraEngine().requestOpenFlashLight(true);
                    displayFocusAnim(event);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            proView.getCameraEngine().requestCloseFlashLight();
                        }
                    }, 2000);
                } else {
                    displayFocusAnim(event);
                }
            }

            @Override
            public void onRootViewClicked() {
                // A tap hides the hint. If the bottom panel is gone, it also closes the filter
                // strip and fades the panel back in.
                hideTips();
                if (bottomControlPanel.getVisibility() == View.GONE) {
                    requestHideFilterAndEffectView();
                    AnimationUtils.displayAnim(bottomControlPanel, GlobalConfigs.context, R.anim.faistinfade, View.VISIBLE);
                }
            }

            @Override
            public void onRootViewLongClicked() {
            }
        });
        // Assigned after the listener is registered, which works because displayFocusAnim only
        // runs on a later touch.
        cameraFocusView = findViewById(R.id.iv_focus_anim_view);
    }

    private void hideTips() {
        cameraActionTip.setVisibility(View.GONE);
    }

    /**
     * Centres a focus ring on the touch point and plays a one-shot animation, hiding the ring when
     * it ends.
     */
    private void displayFocusAnim(MotionEvent event) {

        // Subtracts half of DisplayUtils.getRefLength(..., 150) so the ring's box is centred on
        // the touch. For example, if that length is 300 px, a touch at x = 500 puts the left
        // margin at 350.
        int left = (int) (event.getX() - DisplayUtils.getRefLength(GlobalConfigs.context, 150) / 2);
        int top = (int) (event.getY() - DisplayUtils.getRefLength(GlobalConfigs.context, 150) / 2);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraFocusView.getLayoutParams();
        params.leftMargin = left;
        // vertical offset of the preview for the current photo ratio
        int ratioOffset = 0;
        // Adds a fixed top offset chosen by pictureRatio: 0, 190, 100 or 330 for codes 0, 3, 5 and
        // 10.
        if (pictureRatio == 0) {
            ratioOffset = 0;
        } else if (pictureRatio == 3) {
            ratioOffset = 190;
        } else if (pictureRatio == 5) {
            ratioOffset = 100;
        } else if (pictureRatio == 10) {
            ratioOffset = 330;
        }
        params.topMargin = top + ratioOffset;

        cameraFocusView.setLayoutParams(params);
        // Clearing the running animation lets a new touch restart the ring at once.
        cameraFocusView.clearAnimation();

        Animation animation = android.view.animation.AnimationUtils.loadAnimation(GlobalConfigs.context, R.anim.consentrate);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cameraFocusView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cameraFocusView.setVisibility(View.VISIBLE);
        cameraFocusView.startAnimation(animation);
    }

    /**
     * Decodes the saved photo from imagePath. It shows it in img_display for the fly-to-thumbnail
     * animation, sets it as the photo thumbnail and switches the gallery button to photo.
     */
    public void loadImage() {

        camera_show.setVisibility(View.VISIBLE);
        camera_show_video.setVisibility(View.GONE);
        Bitmap bitMap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
        img_display.setImageBitmap(bitMap);
        animateCapturedImage();
        camera_show.setImageBitmap(bitMap);
        img_display.setVisibility(View.GONE);
    }

    /**
     * Shows the video thumbnail. A micro thumbnail drives the fly-in animation, and the app icon
     * is used when none can be made. Glide loads the video file into the round video button.
     */
    public void loadVideo(String videoPath) {
        camera_show.setVisibility(View.GONE);
        camera_show_video.setVisibility(View.VISIBLE);
        Bitmap bitMap = createVideoThumbNail(videoPath);

        if (bitMap == null) {
            img_display.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.appicon));
        } else {
            img_display.setImageBitmap(bitMap);
        }
        animateCapturedImage();
        Glide.with(this).load(videoPath).into(camera_show_video);
        img_display.setVisibility(View.GONE);

    }

    /**
     * MICRO_KIND asks for the small square thumbnail; ThumbnailUtils returns null when it cannot
     * read a frame, which loadVideo handles.
     */
    public static Bitmap createVideoThumbNail(String videoPath) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
    }

    /**
     * Plays two effects at once on img_display: a circular reveal that shrinks from the full width
     * to half the width over 700 ms, and a 500 ms scale-and-move toward the gallery thumbnail.
     */
    private void animateCapturedImage() {
        img_display.setVisibility(View.VISIBLE);
        // srcCoordinates cancels out, so deltaX = imgDisplaySize[0] / 2 - 22 - destiCoordinates[0]
        // and deltaY = imgDisplaySize[1] / 2 + 34 - destiCoordinates[1]. For example, a width of
        // 1080 with a target x of 100 gives deltaX = 418, and the image moves 418 px to the left.
        int deltaX = (srcCoordinates[0] + imgDisplaySize[0] / 2) - (srcCoordinates[0] + 22 + destiCoordinates[0]);
        int deltaY = (srcCoordinates[1] + imgDisplaySize[1] / 2) - (srcCoordinates[1] - 34 + destiCoordinates[1]);

        AnimationSet animSet = new AnimationSet(true);
        // Shrinks to 12% of the width and 15% of the height around the view's own centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.12f, 1, 0.15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, -deltaX, 0, -deltaY);
        translateAnimation.setDuration(500);

        animSet.addAnimation(scaleAnimation);
        animSet.addAnimation(translateAnimation);

        int cx = img_display.getMeasuredWidth() / 2;
        int cy = img_display.getMeasuredHeight() / 2;

        int initialRadius = img_display.getWidth() / 2;

        Animator anim = ViewAnimationUtils.createCircularReveal(img_display, cx, cy, img_display.getWidth(), initialRadius);
        anim.setDuration(700);
        anim.start();

        img_display.startAnimation(animSet);
    }

    /**
     * Lights the lamp if the flash is enabled, then pauses, plays the shutter sound and queues the
     * capture on the GL render as a post-draw task. The save callback then publishes the file and
     * updates the thumbnail.
     */
    private void takePic() {

        if (mIsFlashOpened) {
            proView.getCameraEngine().requestOpenFlashLight(true);
        }

        try {
            // A fixed 210 ms pause on the calling thread, after the lamp request and before the
            // capture is queued.
            Thread.sleep(210);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
        hideTips();

        proView.getGlRender().addPostDrawTask(new Runnable() {
            @Override
            public void run() {

                // Reads the frame using the last reported surface size; the callback receives the
                // saved file's path.
                BitmapUtils.sendImage(surfaceWidth, surfaceHeight, GlobalConfigs.context, new UtilFiles.FileSavedCallback() {
                    @Override
                    public void onFileSaved(String path) {
                        imagePath = path;

                        try {
                            // From API 19 a single-file media scan is requested, so galleries pick
                            // up the photo. Older versions broadcast a media-mounted intent
                            // instead. Failures are only logged.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                File file = new File(imagePath);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.fromFile(new File(imagePath))));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadImage();

                        // Turns the lamp off after the shot, since photo mode keeps it lit only
                        // around each capture.
                        if (mIsFlashOpened) {
                            proView.getCameraEngine().requestCloseFlashLight();
                        }
                    }
                });
            }
        });
    }

    /**
     * A non-zero delay starts a what == 1 countdown, pre-incremented by one in the same way as the
     * video countdown; otherwise the photo is taken at once.
     */
    private void requestTakePicture() {
        if (pictureDelay != 0) {
            timeCountDown = pictureDelay;
            timeCountDown += 1;
            Message msg = timeCountDownHandler.obtainMessage(1);
            timeCountDownHandler.sendMessage(msg);
        } else {
            takePic();
        }
    }

    /**
     * Toggles recording with the recorder picked by if_timelapse_or_slowmotion. Both branches
     * reset the clock counters, and isRecording flips at the end. Stopping uses the mode that is
     * current at that moment, so callers that change the mode stop the recording before changing
     * it.
     */
    private void requestTakeVideo() {
        if (isRecording) {
            seconds = 0;
            hour = 0;
            minute = 0;
            // t is null when no recording has started in this instance.
            if (t != null) {
                t.cancel();
            }

            try {
                // Time-lapse and slow-motion recordings are released on the camera engine and
                // their path read from videoPath; a plain recording is stopped on the GL render,
                // with its path read from outputPath. Any exception is logged, and the stop steps
                // below still run.
                if (if_timelapse_or_slowmotion == 1) {

                    proView.getCameraEngine().releaseRecorder();

                    filepath = proView.getCameraEngine().videoPath;

                } else if (if_timelapse_or_slowmotion == 2) {
                    proView.getCameraEngine().releaseRecorder();

                    filepath = proView.getCameraEngine().videoPath;

                } else {

                    mediaActionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);

                    proView.getGlRender().stopRecording();

                    filepath = proView.getGlRender().outputPath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            txtDuration.setVisibility(View.GONE);
            recordButton.setImageResource(R.drawable.video_bg);

            // Requests a media scan of the finished file so it appears in galleries.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath)));
            // loadVideo waits 500 ms before reading the file for its thumbnails.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVideo(filepath);
                }
            }, 500);

        } else {

            seconds = 0;
            hour = 0;
            minute = 0;


            // Mode 1 and mode 2 start the camera engine's recorders with no start sound; mode 0
            // plays the start sound and records through the GL render.
            if (if_timelapse_or_slowmotion == 1) {

                proView.getCameraEngine().startRecordingTimeLapseVideo();

            } else if (if_timelapse_or_slowmotion == 2) {


                proView.getCameraEngine().startRecordingSlowMotionVideo();

            } else {
                mediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING);
                proView.getGlRender().startRecording();
            }
            txtDuration.setText("00 : 00 : 00");
            txtDuration.setVisibility(View.VISIBLE);
            // Starts a fresh timer at "00 : 00 : 00", with the first increment due after one
            // second.
            timerDisplay();
            recordButton.setImageResource(R.drawable.video_pause);
            showHint("start record");
        }
        // Flipping after either branch makes the next call take the opposite branch; stopRecording
        // relies on this flag to decide whether to call here.
        isRecording = !isRecording;
    }

    private void showHint(String string) {
    }

    /**
     * True between the start and the stop branch of requestTakeVideo. The record button, the ratio
     * button, the settings button and the mode switches consult it.
     */
    private boolean isRecording = false;

    /**
     * Shows the filter strip with an animation, only when isFilterShow says it is hidden.
     */
    private void requestShowFilterView() {
        if (!isFilterShow) {
            AnimationUtils.displayAnim(filterListView, GlobalConfigs.context, R.anim.show_gallery, View.VISIBLE);
            isFilterShow = true;
        }
    }

    /**
     * Hides the strip only when isFilterShow says it is shown, which keeps repeated hides from
     * replaying the animation.
     */
    private void requestHideFilterAndEffectView() {
        if (isFilterShow) {
            AnimationUtils.displayAnim(filterListView, GlobalConfigs.context, R.anim.photohide, View.GONE);
            isFilterShow = false;
        }
    }

    private void requestShowWBView() {
        if (!isFilterShow) {
            AnimationUtils.displayAnim(pro_two, GlobalConfigs.context, R.anim.show_gallery, View.VISIBLE);
            isFilterShow = true;
        }
    }

    private void requestHideWBView() {
        if (isFilterShow) {
            AnimationUtils.displayAnim(pro_two, GlobalConfigs.context, R.anim.photohide, View.GONE);
            isFilterShow = false;
        }
    }

    private void storeDialogStatus(boolean mIsChecked) {
        SharedPreferences mSharedPreferences = getSharedPreferences("CheckItem", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("item", mIsChecked);
        mEditor.apply();
    }

    private boolean getDialogStatus() {
        SharedPreferences mSharedPreferences = getSharedPreferences("CheckItem", MODE_PRIVATE);
        return mSharedPreferences.getBoolean("item", false);
    }

    /**
     * Index into filterTypeList of the applied filter; updateRatioButton reapplies it, so it has
     * to stay within the list.
     */
    int filterPosition = 0;

    /**
     * Back closes an open filter strip first. Otherwise it shows the rating dialog until a rating
     * has been stored, and after that closes every activity in the task.
     */
    @Override
    public void onBackPressed() {

        if (filterListView.getVisibility() == View.VISIBLE) {
            requestHideFilterAndEffectView();
        } else {

            if (!getRate(this)) {
                showRateUsDialog();
            } else {
                finishAffinity();
            }
        }

    }

    /**
     * Reads the boolean "rate" from the default shared preferences; false when unset.
     */
    public static boolean getRate(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("rate", false);
    }

    /**
     * Writes "rate" with commit(), synchronously. Once it is true, onBackPressed exits without the
     * dialog.
     */
    public static void putRate(Context ctx, boolean child) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("rate", child).commit();
    }

    /**
     * Builds a rating dialog on each call. Tapping the rate button routes by star count, "not now"
     * just dismisses, and "later" dismisses and exits.
     */
    public void showRateUsDialog() {

        rating_count = 0;
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_rate);
        // Back and outside taps cancel the dialog without exiting.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final TextView btn_not_now = dialog.findViewById(R.id.btn_not_now);

        TextView btn_rate = dialog.findViewById(R.id.btn_rate);

        ImageView btn_later = dialog.findViewById(R.id.btn_later);
        RotationRatingBar bar = dialog.findViewById(R.id.rotationratingbar_main);
        bar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                OnOpenActivity.this.rating_count = rating;
            }
        });

        // Leaves "rate" unset, so the dialog returns on the next back press.
        btn_not_now.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_later.setOnClickListener(v -> {
            dialog.dismiss();
            finishAffinity();
        });

        btn_rate.setOnClickListener(v -> {


            // Four stars or more stores the rating and opens the app's store page. From 1 to 3
            // stars it stores the rating and opens an email chooser to the feedback address. With
            // no stars the dialog stays open with a prompt.
            if (rating_count >= 4) {

                putRate(OnOpenActivity.this, true);

                String mUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mUrl));
                startActivity(intent);
                dialog.dismiss();

            } else if (rating_count <= 3 && rating_count > 0) {
                putRate(OnOpenActivity.this, true);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(
                        "mailto:" + Uri.encode(getResources().getString(R.string.feedback_email))));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));

                try {
                    // The chooser is wrapped in a catch for ActivityNotFoundException, which turns
                    // into a toast; the dialog is dismissed either way.
                    startActivity(Intent.createChooser(emailIntent, "Send email via..."));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            } else {
                Toast.makeText(this, "Please click on 5 Star to give us rating on playstore.", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * Closes the lamp whenever the activity leaves the foreground. mIsFlashOpened keeps its value,
     * so the setting is kept even though the lamp is off.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (proView != null) {
                // proView is null when init() never ran, so the close is skipped then.
                proView.getCameraEngine().requestCloseFlashLight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Set when onResume asks for the permissions and cleared in onStop, so the pause and resume
     * around the system's dialog do not ask again.
     */
    private boolean permissionsAsked;

    @Override
    protected void onStop() {
        super.onStop();
        permissionsAsked = false;
    }

    /**
     * Restores the ratio and delay icons once init() has run, then checks the permissions. On API
     * 23 and later, missing permissions are requested once per start, and the first request in the
     * process also triggers one full-screen ad.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // updateRatioButton uses glRootView, btn_ratio, proView and filterTypeList, and
        // updateDelayButtonOnResume uses btn_delay, all of which init() assigns, so both wait
        // until init() has run.
        if (proView != null) {
            updateRatioButton();
            updateDelayButtonOnResume();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (CheckingPermissionIsEnabledOrNot()) {
                setUpCamera();
            } else if (!permissionsAsked) {
                permissionsAsked = true;
                RequestMultiplePermission();

                // Constant.isShowIntersialAd is static and is set before the ad shows, so later
                // permission requests in the same process show no ad.
                if (allAdsLoad != null && !Constant.isShowIntersialAd) {
                    Constant.isShowIntersialAd = true;
                    allAdsLoad.showFullAd(1, OnOpenActivity.this);
                }
            }
        } else {
            setUpCamera();
        }
    }

    public void setUpCamera() {

    }

    // Requesting multiple runtime permissions using single call of ActivityCompat.requestPermissions function.
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(OnOpenActivity.this, new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 200);

    }

    /**
     * Handles only request code 200, the one RequestMultiplePermission uses. PResult follows the
     * request order: camera, audio, storage.
     */
    @Override
    public void onRequestPermissionsResult(int RC, String[] per, int[] PResult) {
        super.onRequestPermissionsResult(RC, per, PResult);
        if (RC == 200) {
            // An empty result means the request was interrupted, and then nothing happens until
            // the next onResume asks again.
            if (PResult.length > 0) {
                boolean CameraPermission = PResult[0] == PackageManager.PERMISSION_GRANTED;
                boolean RecordAudioPermission = PResult[1] == PackageManager.PERMISSION_GRANTED;
                boolean ExternalStoragePermission = PResult[2] == PackageManager.PERMISSION_GRANTED;

                if (CameraPermission && RecordAudioPermission && ExternalStoragePermission) {
                    // Restarting the activity makes onCreate run again with the permissions held,
                    // so init() runs. Static fields such as pictureDelay and pictureRatio keep
                    // their values across this restart because they belong to the class, not the
                    // instance.
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(intent);
                } else {
                    // A refusal asks again straight away while the system can still show its
                    // dialog; a refusal for good would be answered at once, without end.
                    for (String permission : per) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                            RequestMultiplePermission();
                            break;
                        }
                    }
                }
            }
        }
    }

    // Calling CheckingPermissionIsEnabledOrNot() function to check Permission is granted or not Permission granted or not.
    public boolean CheckingPermissionIsEnabledOrNot() {

        // True only when the camera, audio and storage permissions are all granted; one refusal is
        // enough to keep init() from running.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&

                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&

                ThirdPermissionResult == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Releases the camera resources through proView when init() ran, stops any recording clock and
     * frees both sound players. Those players were created in onCreate before the permission
     * check, so they always exist here.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (proView != null) {
            proView.onDestroy();
        }
        if (t != null) {
            t.cancel();
        }
        soundPool.release();
        mediaActionSound.release();

    }

    private EffectsBtn getEffectsBtn(int effectsbtnID) {
        return findViewById(effectsbtnID);
    }

    private TextView getTextView(int tvEffectsbtnOFF) {
        return findViewById(tvEffectsbtnOFF);
    }

    /**
     * Flash toggle for a compound-button callback. Unlike the btnFlash listener, it lights the
     * lamp at once in every mode when switching on. On the front camera it only shows a toast.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (proView.getGlRender().isCameraFacingFront) {
            Toast.makeText(this, "Switch to back camera to turn on Flash. ", Toast.LENGTH_SHORT).show();
        } else {
            if (!mIsFlashOpened) {
                btnFlash.setImageResource(R.drawable.main_flash_on);
                Preferences.setPrefBoolean(getApplicationContext(), Constant.PREF_FLASH, true);
                proView.getCameraEngine().requestOpenFlashLight(true);
                mIsFlashOpened = true;
            } else {
                btnFlash.setImageResource(R.drawable.main_flash_off);
                Preferences.setPrefBoolean(getApplicationContext(), Constant.PREF_FLASH, false);
                proView.getCameraEngine().requestCloseFlashLight();
                mIsFlashOpened = false;
            }
        }
    }

    /**
     * Does nothing unless isRecording. Otherwise the stop branch of requestTakeVideo stops the
     * recorder of the current mode and publishes the video.
     */
    public void stopRecording() {
        if (isRecording) {
            requestTakeVideo();
        }
    }

    private void showRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        showVideoButton.setVisibility(View.INVISIBLE);
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(Logger.TAG, "onAdShowedFullScreenContent");
                Toast.makeText(OnOpenActivity.this, "onAdShowedFullScreenContent", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.d(Logger.TAG, "onAdFailedToShowFullScreenContent");
                rewardedAd = null;
                Toast.makeText(OnOpenActivity.this, "onAdFailedToShowFullScreenContent", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                Log.d(Logger.TAG, "onAdDismissedFullScreenContent");
                Toast.makeText(OnOpenActivity.this, "onAdDismissedFullScreenContent", Toast.LENGTH_SHORT).show();
                loadRewardedAd();
            }
        });
        rewardedAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                Log.d("TAG", "The user earned the reward.");
                rewardItem.getAmount();
                rewardItem.getType();
            }
        });
    }

    private void loadRewardedAd() {
        if (rewardedAd == null) {
            isLoading = true;
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(),
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(Logger.TAG, loadAdError.getMessage());
                            rewardedAd = null;
                            isLoading = false;
                            Toast.makeText(OnOpenActivity.this, "onAdFailedToLoad", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d(Logger.TAG, "onAdLoaded");
                            isLoading = false;
                            Toast.makeText(OnOpenActivity.this, "onAdLoaded", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    /**
     * Largest exposure compensation that the camera reports. The exposure seek bar spans twice
     * this value, and its midpoint means no compensation.
     */
    int halfRange;

    public void starta() {
    }
}
