/*
 * Shows a splash screen that downloads a JSON panel configuration, saves it to preferences,
 * optionally shows a cross-promotion overlay, and then tries interstitial ad networks in their
 * configured order before opening MainActivity. ConfigLoadTask fetches and parses the config off
 * the UI thread and passes it to handleConfig on the UI thread. applyConfig splits the
 * comma-separated network names and ids, and loadNetwork starts the first pair. From there the
 * AdCallback methods drive the flow: onAdFailed moves networkIndex to the next pair, onAdReady
 * schedules a delayed show, and onAdClosed or running out of networks ends in startMainActivity.
 */
package com.brilavel.camuflaje.mcpe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilavel.camuflaje.mcpe.ads.AdCallback;
import com.brilavel.camuflaje.mcpe.ads.AdNetwork;
import com.brilavel.camuflaje.mcpe.ads.AdmobAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.AppnextAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.FacebookAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.StartAppAdNetwork;
import com.brilavel.camuflaje.mcpe.preferences.PreferenceHelper;
import com.brilavel.camuflaje.mcpe.model.PanelEntity;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LoadingActivity extends Activity implements AdCallback {
    /**
     * Milliseconds to wait between an interstitial becoming ready and showing it.
     */
    private static final Integer splashDelay = 2000;
    private PanelEntity config;
    /**
     * Parallel arrays built from the config: networks[i] is a network name and networkIds[i] is
     * its unit id, while networkIndex points at the pair being loaded now.
     */
    private String[] networks, networkIds;
    private int networkIndex = 0;
    private AdNetwork admobProvider, facebookProvider, appnextProvider, startappProvider;
    /**
     * Ensures that only the first ready event starts a splash timer.
     */
    private boolean splashPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The StartApp SDK is initialised before any StartApp network can be loaded, and its own
        // splash is disabled so that it does not add a second splash screen.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_loading);
        // When a tun0 or ppp0 interface is up, only a toast appears. No config is loaded and no
        // navigation follows, so the user stays on this screen.
        if (isVpnConnected()) {
            Toast.makeText(this, "There is an internet error connection. Please restart the app.", Toast.LENGTH_LONG).show();
        } else {
            try {
                new ConfigLoadTask().execute(getString(R.string.url));
            } catch (Exception e) {
                e.printStackTrace();
                startMainActivity();
            }
        }

    }

    /**
     * Collects the names of interfaces that are up and returns true if one is tun0 or ppp0. If
     * enumeration throws, only the names gathered so far are checked, so a failure at the start
     * gives false.
     */
    public static boolean isVpnConnected() {
        List<String> networkList = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp())
                    networkList.add(networkInterface.getName());
            }
        } catch (Exception ex) {
            Log.e("UTIL", "isVPNConnected Network List exception");
        }
        return networkList.contains("tun0") || networkList.contains("ppp0");
    }

    private void startMainActivity() {
        // Calling finish removes the splash from the back stack, so Back on the main screen does
        // not return here.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    class ConfigLoadTask extends AsyncTask<String, Object, PanelEntity> {
        @Override
        protected PanelEntity doInBackground(String... urls) {
            return fetchConfig(urls);
        }

        @Override
        protected void onPostExecute(PanelEntity config) {
            handleConfig(config);
        }

        /**
         * Fetches urls[0] with a 10-second timeout, takes the document's text and parses it as a
         * PanelEntity. The result is also stored in the outer config field. Any exception is
         * logged and gives null, which applyConfig treats the same as ads being turned off.
         */
        protected PanelEntity fetchConfig(String... urls) {
            try {
                Document doc = Jsoup.connect(urls[0]).data("query", "JavaScript").userAgent("Firefox").ignoreContentType(true).timeout(10000).get();
                Type type = new TypeToken<PanelEntity>() {}.getType();
                Gson gson = new Gson();
                config = gson.fromJson(doc.text(), type);
                return config;
            } catch (Exception ex) {
                Log.e("Configuration", ex.getMessage());
                return null;
            }
        }

        /**
         * Saves the config as JSON under "PREFERENCES", where MainActivity.loadConfig reads it. A
         * null config is saved as the JSON text null, which reads back as null.
         */
        protected void handleConfig(final PanelEntity config) {
            try {
                Gson gson = new Gson();
                PreferenceHelper.save(LoadingActivity.this, "PREFERENCES", gson.toJson(config));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When a cross package is set, the overlay is shown and the ad flow waits for the
            // close button. Otherwise applyConfig runs at once.
            if (config != null && config.getCrossPackage() != null && config.getCrossPackage().length() > 0) {
                final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.frameCross);
                relativeLayout.setVisibility(View.VISIBLE);
                ImageView cross = (ImageView) findViewById(R.id.imgCross);
                Picasso.with(LoadingActivity.this).load(config.getCrossImage()).into(cross);
                ImageView downloadButton = (ImageView) findViewById(R.id.downloadButton);
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tries the store app's details URI first. If starting it throws, for
                        // example because nothing handles that scheme, the web store page for the
                        // same package opens instead.
                        try {
                            Uri uri = Uri.parse("market://details?id=" + config.getCrossPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);

                        } catch (Exception e) {
                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + config.getCrossPackage());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                Button closeButton = (Button) findViewById(R.id.closeCross);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        relativeLayout.setVisibility(View.GONE);
                        // When a cross package is set, this close handler is the only way into the
                        // ad flow.
                        applyConfig(config);
                    }
                });
            } else {
                applyConfig(config);
            }
        }
    }

    private void applyConfig(PanelEntity config) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.frameLoading);
        relativeLayout.setVisibility(View.VISIBLE);
        ProgressBar spinner = (ProgressBar) findViewById(R.id.progressBar1);
        TextView textView = (TextView) findViewById(R.id.tvAppName);
        // A null config, inactive ads or empty lists all go straight to the main screen. Example:
        // interstitials "admob,startapp" with ids "a1,s1" give networks {"admob","startapp"}, so
        // loadNetwork("admob","a1") runs first.
        if (config != null && config.isActiveAds()) {
            if (config.getInterstitials() != null && !config.getInterstitials().equals("") && config.getIntersId() != null && !config.getInterstitials().equals("")) {
                networks = config.getInterstitials().split(",");
                networkIds = config.getIntersId().split(",");
                try {
                    loadNetwork(networks[0], networkIds[0]);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                    startMainActivity();
                }
            } else {
                startMainActivity();
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * Names must match one of these four cases exactly; any other name counts as a failed load.
     * Each provider reports back through this activity's AdCallback methods.
     */
    private void loadNetwork(String name, String id) {
        switch (name) {
            case "facebook":
                // The provider is kept in a field because showNetwork later calls showInterstitial
                // on this same instance.
                facebookProvider = new FacebookAdNetwork();
                facebookProvider.callback = this;
                facebookProvider.loadInterstitial(this, id);
                break;
            case "admob":
                admobProvider = new AdmobAdNetwork();
                admobProvider.callback = this;
                admobProvider.loadInterstitial(this, id);
                break;
            case "appnext":
                appnextProvider = new AppnextAdNetwork();
                appnextProvider.callback = this;
                appnextProvider.loadInterstitial(this, id);
                break;
            case "startapp":
                startappProvider = new StartAppAdNetwork();
                startappProvider.callback = this;
                startappProvider.loadInterstitial(this, id);
                break;
            default:
                // Moves on to the next pair synchronously, inside this call.
                onAdFailed();
                break;
        }
    }

    /**
     * Picks the provider stored by loadNetwork for the name at the current index. Names outside
     * the four cases do nothing here.
     */
    private void showNetwork(String name) {
        switch (name) {
            case "facebook":
                facebookProvider.showInterstitial();
                break;
            case "admob":
                admobProvider.showInterstitial();
                break;
            case "appnext":
                appnextProvider.showInterstitial();
                break;
            case "startapp":
                startappProvider.showInterstitial();
                break;
        }
    }

    // Falls back to the next configured network; when none is left, opens the main screen.
    @Override
    public void onAdFailed() {
        try {
            networkIndex++;
            // Example: with three networks and networkIndex at 2, the increment to 3 throws and
            // the main screen opens. If networkIds is shorter than networks, this also throws as
            // soon as the index passes its end.
            loadNetwork(networks[networkIndex], networkIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException ex) {
            startMainActivity();
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdReady() {
        // Later ready events, for example from a second network, are ignored.
        if (splashPending) {
            splashPending = false;
            new SplashTimerTask().execute(splashDelay);
        }
    }

    @Override
    public void onBannerFailed() {

    }

    @Override
    public void onAdClosed() {
        // Dismissing the interstitial is the normal way out of the splash.
        startMainActivity();
    }

    class SplashTimerTask extends AsyncTask<Integer, Object, String> {
        @Override
        protected String doInBackground(Integer... delays) {
            return startSplashTimer(delays);
        }

        /**
         * Starts a separate thread that sleeps for the delay and then posts showNetwork to the UI
         * thread. The task itself returns null right away. The network shown is the one at
         * networkIndex when the post runs.
         */
        protected String startSplashTimer(Integer... delays) {
            final int delay = delays[0];
            Thread thread = new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(delay);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Provider show calls touch views, so they are posted to the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNetwork(networks[networkIndex]);
                                }
                            });
                        }
                    });

            thread.start();
            return null;
        }
    }
}
