/*
 * Shows a grid of skins from SkinImages.images and opens SkinActivity for the tapped position. It
 * reads the config that LoadingActivity saved to preferences and, when ads are active, adds a
 * banner from the first configured banner network, trying the next network on each onBannerFailed.
 * networks, networkIds and networkIndex hold that fallback state. The interstitial callbacks do
 * nothing here.
 */
package com.brilavel.camuflaje.mcpe;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.brilavel.camuflaje.mcpe.adapter.SkinAdapter;
import com.brilavel.camuflaje.mcpe.ads.AdCallback;
import com.brilavel.camuflaje.mcpe.ads.AdNetwork;
import com.brilavel.camuflaje.mcpe.ads.AdmobAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.AppnextAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.FacebookAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.StartAppAdNetwork;
import com.brilavel.camuflaje.mcpe.preferences.PreferenceHelper;
import com.brilavel.camuflaje.mcpe.util.SkinImages;
import com.brilavel.camuflaje.mcpe.model.PanelEntity;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.lang.reflect.Type;

public class MainActivity extends AppCompatActivity implements AdCallback {

    private RecyclerView recyclerView;
    private PanelEntity config;
    private String[] networks, networkIds;
    private int networkIndex = 0;
    private RelativeLayout bannerLayout;
    private SkinAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        bannerLayout = (RelativeLayout) findViewById(R.id.layout_banner);

        // The grid is built before the config is read, so skins show whether or not a config
        // exists.
        setupRecyclerView();
        loadConfig();

        // loadConfig can leave config null when the stored text is missing or is the JSON text
        // null, hence this check.
        if (config != null && config.isActiveAds()) {
            startBannerAds();
        }
    }

    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Portrait gives a 3-column grid and any other orientation gives 5 columns.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        }
        try {
            adapter = new SkinAdapter(SkinImages.images, this);
            adapter.notifyDataSetChanged();
            adapter.setOnSkinClickListener(new SkinAdapter.OnSkinClickListener() {
                @Override
                public void onSkinClick(int position, View view) {
                    Intent skinIntent = new Intent(MainActivity.this, SkinActivity.class);
                    // The position is an index into SkinImages.images and is passed under the
                    // extra "position".
                    skinIntent.putExtra("position", position);
                    startActivity(skinIntent);
                }

                @Override
                public void onSkinLongClick(int position, View view) {

                }
            });
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A parse exception gives a default PanelEntity instead of null. A missing stored value can
     * still give null.
     */
    private void loadConfig() {
        Type type = new TypeToken<PanelEntity>() {
        }.getType();
        Gson gson = new Gson();
        try {
            config = gson.fromJson(PreferenceHelper.getString(this, "PREFERENCES"), type);
        } catch (Exception ex) {
            config = new PanelEntity();
        }
    }

    private void startBannerAds() {
        // Resets the index so that the fallback starts from the first banner network.
        networkIndex = 0;
        if (config.isActiveAds() && config.getBanners() != null && !config.getBanners().equals("") && config.getBannersId() != null && !config.getBannersId().equals("")) {
            // Example: banners "facebook,admob" with ids "f1,a1" load the "facebook" banner with
            // "f1" first, and a failure then tries "admob" with "a1".
            networks = config.getBanners().split(",");
            networkIds = config.getBannersId().split(",");
            try {
                loadBannerNetwork(networks[0], networkIds[0]);
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Names outside the four cases add nothing and do not start a fallback. Only the admob view is
     * sent a request here, and that request registers a test device.
     */
    private void loadBannerNetwork(String name, String id) {
        switch (name) {
            case "facebook":
                AdNetwork facebookProvider = new FacebookAdNetwork();
                facebookProvider.callback = this;
                View facebookView = facebookProvider.createBanner(this, id);
                bannerLayout.addView(facebookView);
                break;
            case "admob":
                AdNetwork admobProvider = new AdmobAdNetwork();
                admobProvider.callback = this;
                AdView admobView = (AdView) admobProvider.createBanner(this, id);
                admobView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
                bannerLayout.addView(admobView);
                break;
            case "appnext":
                AdNetwork appnextProvider = new AppnextAdNetwork();
                appnextProvider.callback = this;
                View appnextView = appnextProvider.createBanner(this, id);
                bannerLayout.addView(appnextView);
                break;
            case "startapp":
                AdNetwork startappProvider = new StartAppAdNetwork();
                startappProvider.callback = this;
                View startappView = startappProvider.createBanner(this, id);
                bannerLayout.addView(startappView);
                break;

        }
    }

    // Falls back to the next configured banner network.
    @Override
    public void onBannerFailed() {
        try {
            networkIndex++;
            // Example: with two networks and networkIndex at 1, the increment to 2 throws and is
            // caught, so no banner is added.
            loadBannerNetwork(networks[networkIndex], networkIds[networkIndex]);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The StartApp SDK handles the back press before the normal activity handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdClosed() {

    }
}
