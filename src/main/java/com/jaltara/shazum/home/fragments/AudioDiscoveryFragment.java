/*
 * Lets the user identify the audio playing nearby through an ACRCloud client. A tap runs one
 * recognition, a long press runs continuous auto recognition, and the search button or a further
 * tap stops whichever mode is active. The flags mProcessing, mAutoRecognizing and initState are
 * shared by the click handlers and the client callbacks, and they decide what each tap does.
 * prepareClient has to create and initialise the client before start has any effect. onResult
 * parses the returned JSON with Gson and either opens the song details screen or shows the status
 * message.
 */
package com.jaltara.shazum.home.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.acrcloud.rec.ACRCloudClient;
import com.acrcloud.rec.ACRCloudConfig;
import com.acrcloud.rec.ACRCloudResult;
import com.acrcloud.rec.IACRCloudListener;
import com.acrcloud.rec.IACRCloudPartnerDeviceInfo;
import com.acrcloud.rec.utils.ACRCloudLogger;
import com.jaltara.shazum.R;
import com.jaltara.shazum.database.ARCloudMusicResponse;
import com.jaltara.shazum.home.HomeActivity;
import com.jaltara.shazum.song.SongDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.skyfishjy.library.RippleBackground;

public class AudioDiscoveryFragment extends Fragment implements IACRCloudListener {
    private ACRCloudClient mClient;

    /**
     * True while a single recognition is in flight. start sets it, and reset clears it, whether
     * reset is reached through cancel or through onResult.
     */
    private boolean mProcessing = false;
    /**
     * Holds the return value of initWithConfig; start returns early while it is false, and
     * onDestroy clears it.
     */
    private boolean initState = false;

    private boolean mAutoRecognizing = false;

    /**
     * Set when a recognition starts and again on each result; only the log line in start reads it.
     */
    private long startTime = 0;

    AppCompatImageView startButton;
    LinearLayoutCompat library;
    LinearLayoutCompat charts;
    FloatingActionButton searchButton;
    RippleBackground rippleBackground;

    private final static int REQUEST_PERMISSIONS = 1;
    /**
     * verifyPermissions requests this whole array at once as soon as any single entry is found
     * missing.
     */
    private static String[] permissions = {

            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.RECORD_AUDIO
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_discovery2, container, false);

        startButton = view.findViewById(R.id.discovery_start_button);
        searchButton = view.findViewById(R.id.discovery_search_button);
        rippleBackground = view.findViewById(R.id.discovery_ripple_background);
        library = view.findViewById(R.id.discovery_library);
        charts = view.findViewById(R.id.discovery_charts);

        // Scales the start button between full size and 0.9 over one second, then back again,
        // repeating for as long as the view exists.
        final ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(startButton,
                PropertyValuesHolder.ofFloat("scaleX", 0.9f),
                PropertyValuesHolder.ofFloat("scaleY", 0.9f));
        pulseAnimator.setDuration(1000);
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        //ObjectAnimator reverses the effect only when we specify this repeat mode
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        pulseAnimator.start();

        // Without the permissions, no client is created and mClient stays null, so both
        // start-button handlers retry before acting.
        prepareClient();

        // Page 0 of the host pager; the instanceof guard turns the tap into a no-op when any other
        // activity hosts this fragment.
        library.setOnClickListener(v -> {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).viewPager.setCurrentItem(0, true);
            }
        });

        charts.setOnClickListener(v -> {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).viewPager.setCurrentItem(2, true);
            }
        });

        // Picks one of three actions. If auto mode is on, the tap stops it. If nothing is running,
        // the tap starts a single recognition. If a single recognition is running, the tap cancels
        // it.
        startButton.setOnClickListener(v -> {
            if (mClient == null) {
                // verifyPermissions has already fired the permission request by the time it
                // returns false, so the toast only explains why the tap did nothing.
                if (!verifyPermissions()) {
                    Toast.makeText(getContext(), getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                prepareClient();
            }

            if (mAutoRecognizing) {
                closeAutoRecognize();
                changeStartState(false);
                hideSearchButton();
            } else {
                if (!mProcessing) {
                    changeStartState(true);
                    start();
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    cancel();
                    changeStartState(false);
                    hideSearchButton();
                }
            }
        });

        // Long press starts auto mode only when nothing is running. Returning true keeps the
        // ordinary click, which would stop auto mode again, from firing after the long press.
        startButton.setOnLongClickListener(v -> {
            if (mClient == null) {
                if (!verifyPermissions()) {
                    Toast.makeText(getContext(), getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return false;
                }
                prepareClient();
            }

            if (!mAutoRecognizing && !mProcessing) {
                changeStartState(true);
                openAutoRecognize();
                searchButton.setVisibility(View.VISIBLE);
            }
            return true;
        });

        // The search button stays hidden until a recognition starts. It then acts as a stop
        // button, cancelling a single recognition before it would consider auto mode.
        hideSearchButton();
        searchButton.setOnClickListener(v -> {
            hideSearchButton();
            if (mProcessing) {
                cancel();
                changeStartState(false);
            } else if (mAutoRecognizing) {
                closeAutoRecognize();
                changeStartState(false);
            }
        });
        return view;
    }

    private void hideSearchButton() {
        searchButton.setVisibility(View.GONE);
    }

    /**
     * true starts the ripple and switches the search button to the close icon; false stops the
     * ripple and restores the search icon.
     */
    private void changeStartState(boolean start){
        if(start){
            rippleBackground.startRippleAnimation();
            searchButton.setImageResource(R.drawable.ic_round_close_24);
        }else{
            rippleBackground.stopRippleAnimation();
            searchButton.setImageResource(R.drawable.ic_round_search_24);
        }
    }

    /**
     * Registers this fragment as the result listener and sets credentials for both the single and
     * the auto endpoints. If any permission is missing, nothing is built and mClient keeps its
     * previous value.
     */
    private void prepareClient() {

        if (verifyPermissions()) {
            ACRCloudConfig mConfig = new ACRCloudConfig();

            mConfig.acrcloudListener = this;
            mConfig.context = getContext();

            mConfig.host = "identify-eu-west-1.acrcloud.com";
            mConfig.accessKey = "YOUR_ACCESS_KEY";
            mConfig.accessSecret = "YOUR_ACCESS_SECRET";

            mConfig.hostAuto = "identify-eu-west-1.acrcloud.com";
            mConfig.accessKeyAuto = "YOUR_ACCESS_KEY";
            mConfig.accessSecretAuto = "YOUR_ACCESS_SECRET";

            // Records at 8000 samples per second in mono.
            mConfig.recorderConfig.rate = 8000;
            mConfig.recorderConfig.channels = 1;

            // Reports an empty device id and null for the model, GPS and radio frequency.
            mConfig.acrcloudPartnerDeviceInfo = new IACRCloudPartnerDeviceInfo() {
                @Override
                public String getDeviceId() {
                    return "";
                }

                @Override
                public String getDeviceModel() {
                    return null;
                }

                @Override
                public String getGPS() {
                    return null;
                }

                @Override
                public String getRadioFrequency() {
                    return null;
                }
            };

            // Volume callbacks are switched off, which matches the empty onVolumeChanged below.
            mConfig.recorderConfig.isVolumeCallback = false;

            mClient = new ACRCloudClient();

            ACRCloudLogger.setLog(true);

            initState = mClient.initWithConfig(mConfig);

        }


    }

    /**
     * mProcessing is set before startRecognize is called, so a tap arriving during the call sees
     * the recognition as running. If the call fails, or mClient is null, the flag is cleared and
     * an error toast appears.
     */
    public void start() {

        if (!this.initState) {
            return;
        }

        if (!mProcessing) {
            mProcessing = true;
            if (mClient == null || !mClient.startRecognize()) {
                mProcessing = false;
                Toast.makeText(getContext(), getString(R.string.start_error),Toast.LENGTH_SHORT).show();
            }
            startTime = System.currentTimeMillis();

            Log.d("AudioDiscovery", "Time: " + startTime);
        }
    }

    /**
     * The client is asked to cancel only when a recognition is running, but reset clears the flag
     * in every case.
     */
    public void cancel() {
        if (mProcessing && mClient != null) {
            mClient.cancel();
        }
        reset();

    }

    /**
     * The toast shows the success string unless runAutoRecognize returns false or mClient is null.
     * When auto mode is already on, no call is made and the success toast still shows.
     */
    public void openAutoRecognize() {
        String result = getString(R.string.suss);

        if (!mAutoRecognizing) {
            mAutoRecognizing = true;
            if (mClient == null || !mClient.runAutoRecognize()) {
                result = getString(R.string.error);
            }
        }

        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
    }

    public void closeAutoRecognize() {
        if (mAutoRecognizing) {
            mAutoRecognizing = false;
            mClient.cancelAutoRecognize();
        }
    }

    public void reset() {
        mProcessing = false;
    }

    /**
     * Called by the client when recognition completes. Only the single-recognition flag is
     * cleared, so auto mode keeps listening and its ripple keeps running.
     */
    @Override
    public void onResult(ACRCloudResult results) {
        this.reset();
        hideSearchButton();

        String result = results.getResult();

        ARCloudMusicResponse recognitionResults = new Gson().fromJson(result, ARCloudMusicResponse.class);

        // Only a status message exactly equal to "Success" opens the details screen. The full raw
        // JSON is passed on under "result_string" for SongDetailsActivity to read.
        if (recognitionResults.getStatus().getMsg().equals("Success")) {
            Intent intent = new Intent(getContext(), SongDetailsActivity.class);
            intent.putExtra("result_string", result);
            getContext().startActivity(intent);
        } else {
            Toast.makeText(getContext(), recognitionResults.getStatus().getMsg(), Toast.LENGTH_SHORT).show();
        }

        startTime = System.currentTimeMillis();
        if (!this.mAutoRecognizing) {
            changeStartState(false);
        }
    }

    @Override
    public void onVolumeChanged(final double volume) {
    }

    /**
     * Releasing the client and clearing initState makes any later start call return at once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("MainActivity", "release");
        if (mClient != null) {
            mClient.release();
            initState = false;
            mClient = null;
        }
    }

    /**
     * Stops at the first permission that is not granted. It requests all four with code 1 and
     * returns false; it returns true only when every permission is already granted.
     */
    public boolean verifyPermissions() {
        boolean res = true;
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, REQUEST_PERMISSIONS);
                res = false;
                break;
            }
        }
        return res;
    }
}
