/*
 * Shows one skin picked by the "position" extra and, on Install, copies its drawable into the
 * game's data folder as custom.png, then reads and writes back options.txt next to it. Ad settings
 * come from JSON stored under "PREFERENCES". When ads are active, onCreate starts the first
 * interstitial and the first banner from comma-separated network and id lists, and the AdCallback
 * methods move through those lists on each failure. The Install tap shows the current
 * interstitial, and onAdClosed runs the install. If showing throws, for example because the list
 * ran out, the skin is installed directly. installSkin needs both storage permissions and
 * otherwise requests them, resuming from onRequestPermissionsResult.
 */
package com.brilavel.camuflaje.mcpe;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilavel.camuflaje.mcpe.ads.AdCallback;
import com.brilavel.camuflaje.mcpe.ads.AdNetwork;
import com.brilavel.camuflaje.mcpe.ads.AdmobAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.AppnextAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.FacebookAdNetwork;
import com.brilavel.camuflaje.mcpe.ads.StartAppAdNetwork;
import com.brilavel.camuflaje.mcpe.model.PanelEntity;
import com.brilavel.camuflaje.mcpe.preferences.PreferenceHelper;
import com.brilavel.camuflaje.mcpe.util.OptionsFileEditor;
import com.brilavel.camuflaje.mcpe.util.SkinImages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class SkinActivity extends AppCompatActivity implements AdCallback {

	private ImageView skinImage;
	/**
	 * Set once in onCreate; when false, requestStoragePermission returns without asking, so a
	 * missing permission only ends the install attempt.
	 */
	private boolean runtimePermissions;
	/**
	 * Must index SkinImages.images and also match a drawable named "skin" plus position+1, so
	 * position 0 maps to skin1.
	 */
	private int position;
	/**
	 * In installSkin, true tries only the getExternalStorageDirectory folder, while false tries
	 * that folder and then the one under /storage/sdcard1/.
	 */
	private boolean useSecondaryStorage;
	private Button installButton;
	private RelativeLayout bannerLayout;
	private Button openMcpeButton;
	private PanelEntity panel;

	/**
	 * One instance per network, assigned by loadAd and used by showAd, so showAd works only for a
	 * name whose loadAd already ran.
	 */
	private AdNetwork startAppAd;
	private AdNetwork admobAd;
	private AdNetwork facebookAd;
	private AdNetwork appnextAd;
	/**
	 * Parallel lists: entry i of each ids array belongs to entry i of the matching networks array.
	 */
	private String[] primaryNetworks;
	private String[] primaryIds;
	private String[] secondaryNetworks;
	private String[] secondaryIds;
	/**
	 * The current position in the interstitial and banner lists, advanced by onAdFailed and
	 * onBannerFailed.
	 */
	private int primaryIndex = 0;
	private int secondaryIndex = 0;

	/**
	 * Both permissions are requested together, and installSkin needs both to be granted.
	 */
	private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin);
		installButton = (Button) findViewById(R.id.btnInstall);
		openMcpeButton = (Button)findViewById(R.id.btnOpenMCPE);
		skinImage = (ImageView) findViewById(R.id.ivSkin);
		position = getIntent().getIntExtra("position", 0);
		skinImage.setImageResource(SkinImages.images[position]);

		bannerLayout = (RelativeLayout)findViewById(R.id.layout_banner);
		checkRuntimePermissionSupport();
		useSecondaryStorage = Environment.getExternalStorageDirectory().equals("removed");
		setupButtons();

		loadPanel();
		// Gson returns null for a null or empty stored string, so panel can be null here; then no
		// ads load and Install goes straight to installSkin.
		if (panel != null && panel.isActiveAds()) {
			loadPrimaryAds();
			loadSecondaryAds();
		}
	}


	private void setupButtons(){
		installButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					onInstallClicked();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		openMcpeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// getLaunchIntentForPackage gives null when no app with this package is
					// installed, which leads to the toast instead of a launch.
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
					if (launchIntent != null) {
						startActivity(launchIntent);
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.no_mcpe), Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void installSkin(){
		// Both permissions are checked on every call, including the retry from
		// onRequestPermissionsResult.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			boolean copyOk = false;
			boolean installed0 = false;

			StringBuilder pathBuilder = new StringBuilder();
			if (!useSecondaryStorage) {
				pathBuilder.append(Environment.getExternalStorageDirectory());
				pathBuilder.append("/games/com.mojang/minecraftpe");
				installed0 = new File(pathBuilder.toString()).exists();

				if (installed0) {
					String optionsPath = pathBuilder.toString() + "/options.txt";
					pathBuilder.append("/custom.png");
					copyOk = copySkin(pathBuilder.toString(), optionsPath);
				}
				// After the first folder, the same steps run against "/storage/sdcard1/". If both
				// folders exist, either copy succeeding sets copyOk.
				pathBuilder.replace(0, pathBuilder.length(), "/storage/sdcard1/");
			}else{
				pathBuilder.append(Environment.getExternalStorageDirectory());
			}
			pathBuilder.append("/games/com.mojang/minecraftpe");
			boolean installed1 = new File(pathBuilder.toString()).exists();
			if (installed1) {
				String optionsPath = pathBuilder.toString() + "/options.txt";
				// copySkin sits left of || so it still runs when the first folder's copy already
				// set copyOk.
				copyOk = copySkin(pathBuilder.append("/custom.png").toString(), optionsPath) || copyOk;
			}

			// With neither folder present copyOk stays false, so the error toast below also
			// appears.
			if (!installed0 && !installed1) {
				Toast.makeText(this, this.getResources().getString(R.string.no_mcpe), Toast.LENGTH_SHORT).show();
			}
			if (copyOk) {
				showRateDialog();
				// Swapping the buttons stops a second install from this screen and offers to open
				// the game.
				installButton.setVisibility(View.GONE);
				openMcpeButton.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(this, this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
			}
		} else {
			requestStoragePermission();
		}
	}

	private boolean copySkin(String sCopyPath, String sOptionsPath){
		File dest = new File(sCopyPath);
		try {
			// The drawable is found by name, not through SkinImages, so position 2 reads the
			// resource "skin3".
			final int id = getResources().getIdentifier("skin" + (position + 1), "drawable", getPackageName());
			InputStream ins = getResources().openRawResource(id);
			int size = ins.available();
			byte[] buffer = new byte[size];
			ins.read(buffer);
			ins.close();
			// If custom.png already exists createNewFile leaves it alone, and the stream below
			// overwrites its contents.
			dest.createNewFile();
			FileOutputStream fos = new FileOutputStream(dest);
			fos.write(buffer);
			fos.flush();
			fos.close();

			// The copy counts as done only if options.txt is then read and written back without an
			// IOException. A failure here still leaves the new custom.png in place.
			String[] options = OptionsFileEditor.readOptions(sOptionsPath);
			OptionsFileEditor.writeOptions(sOptionsPath, options);
			return true;
		} catch (FileNotFoundException e) {
			Toast.makeText(this, this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(this, this.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return false;
	}

	private void requestStoragePermission() {
		if(!runtimePermissions)
			return;

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
				ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// 2909 is the code that onRequestPermissionsResult switches on.
			ActivityCompat.requestPermissions(this, PERMISSIONS, 2909);
		} else {
			ActivityCompat.requestPermissions(this, PERMISSIONS, 2909);
		}
	}

	private void checkRuntimePermissionSupport() {
		// Runtime permission requests start at API 23 (M); below that, permissions are granted at
		// install time.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			runtimePermissions = false;
		} else {
			runtimePermissions = true;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

		switch (requestCode) {
			case 2909: {
				// Only the first result, READ_EXTERNAL_STORAGE, is checked here; a cancelled request
				// has none and counts as denied. installSkin checks both permissions again before
				// writing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("Permission", "Granted");
					installSkin();
				} else {
					Log.e("Permission", "Denied");
					Toast.makeText(this, this.getResources().getString(R.string.permission_needed), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	}

	private void showRateDialog(){
		new AlertDialog.Builder(this)
				.setTitle("Rate app time!")
				.setIcon(R.drawable.ic_launcher)
				.setMessage(this.getResources().getString(R.string.rate))
				.setPositiveButton(this.getResources().getString(R.string.yes_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							                    int which) {
								// The market: scheme opens this app's own store listing, built
								// from getPackageName().
								Uri uri = Uri.parse("market://details?id="
										+ getPackageName());
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}
						})
				.setNegativeButton(this.getResources().getString(R.string.no_rate),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).show();
	}

	private void loadPanel(){
		Type type = new TypeToken<PanelEntity>() {}.getType();
		Gson gson = new Gson();

		try {
			// Malformed JSON throws and leaves a fresh PanelEntity, whose isActiveAds then decides
			// whether ads load.
			panel = gson.fromJson(PreferenceHelper.getString(this, "PREFERENCES"), type);
		} catch (Exception e) {
			panel = new PanelEntity();
		}
	}

	/**
	 * Lists pair by index: interstitials "admob,facebook" with ids "a,b" first load admob with
	 * "a", and a failure moves to facebook with "b".
	 */
	private void loadPrimaryAds(){
		primaryIndex = 0;

		if (panel.isActiveAds()) {
			// If either list is null or empty, primaryNetworks stays null and the Install tap
			// falls back to installing.
			if (panel.getInterstitials() != null && !panel.getInterstitials().equals("") && panel.getIntersId() != null && !panel.getIntersId().equals("")) {
				primaryNetworks = panel.getInterstitials().split(",");
				primaryIds = panel.getIntersId().split(",");
				try {
					loadAd(primaryNetworks[0], primaryIds[0]);
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
					// Reached when the split gives an empty array, as "," does. The skin then
					// installs at once, without a tap.
					fallbackToInstall();
				}
			}
		} else {
			fallbackToInstall();
		}
	}

	private void loadSecondaryAds(){
		secondaryIndex = 0;

		if (panel.isActiveAds()) {
			if (panel.getBanners() != null && !panel.getBanners().equals("") && panel.getBannersId() != null && !panel.getBannersId().equals("")) {
				secondaryNetworks = panel.getBanners().split(",");
				secondaryIds = panel.getBannersId().split(",");
				try {
					showBannerAd(secondaryNetworks[0], secondaryIds[0]);
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showBannerAd(String network, String id) {
		// An unknown name adds no banner and does not move on to the next entry.
		switch (network) {
			case "facebook":
				FacebookAdNetwork facebook = new FacebookAdNetwork();
				facebook.callback = this;
				bannerLayout.addView(facebook.createBanner(this, id));
				break;
			case "admob":
				AdmobAdNetwork admob = new AdmobAdNetwork();
				admob.callback = this;
				// Only this branch builds and sends an ad request itself before adding the view.
				AdView adView = (AdView) admob.createBanner(this, id);
				AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

				adView.loadAd(adRequest);
				bannerLayout.addView(adView);
				break;
			case "appnext":
				AppnextAdNetwork appnext = new AppnextAdNetwork();
				appnext.callback = this;
				bannerLayout.addView(appnext.createBanner(this, id));
				break;
			case "startapp":
				StartAppAdNetwork startapp = new StartAppAdNetwork();
				startapp.callback = this;
				bannerLayout.addView(startapp.createBanner(this, id));
				break;
		}
	}

	//defined interstitials ads
	private void loadAd(String network, String id) {
		// An unrecognised network name loads nothing and counts as a failed load.
		switch (network) {
			case "facebook":
				facebookAd = new FacebookAdNetwork();
				facebookAd.callback = this;
				facebookAd.loadInterstitial(this, id);
				break;
			case "admob":
				admobAd = new AdmobAdNetwork();
				admobAd.callback = this;
				admobAd.loadInterstitial(this, id);
				break;
			case "appnext":
				appnextAd = new AppnextAdNetwork();
				appnextAd.callback = this;
				appnextAd.loadInterstitial(this, id);
				break;
			case "startapp":
				startAppAd = new StartAppAdNetwork();
				startAppAd.callback = this;
				startAppAd.loadInterstitial(this, id);
				break;
			default:
				onAdFailed();
				break;
		}
  	}

	private void showAd(String network) {
		switch (network) {
			case "facebook":
				facebookAd.showInterstitial();
				break;
			case "admob":
				admobAd.showInterstitial();
				break;
			case "appnext":
				appnextAd.showInterstitial();
				break;
			case "startapp":
				startAppAd.showInterstitial();
				break;
		}
	}

	/**
	 * Called when the current interstitial fails. Once the list runs out, the out-of-range index
	 * makes the Install tap install the skin directly.
	 */
	@Override
	public void onAdFailed() {
		try {
			// The index is incremented before use: with two networks, failures take primaryIndex
			// from 0 to 1 to 2, and the load at 2 throws and stops the chain.
			primaryIndex++;
			loadAd(primaryNetworks[primaryIndex], primaryIds[primaryIndex]);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBannerFailed() {
		try {
			// When the banner list runs out, the exception is swallowed and bannerLayout keeps
			// whatever views it already holds.
			secondaryIndex++;
			showBannerAd(secondaryNetworks[secondaryIndex], secondaryIds[secondaryIndex]);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With ads active, the skin installs only after the shown interstitial closes. A null list, an
	 * index past the end, or an ad field that was never set throws inside showAd and leads to a
	 * direct install.
	 */
	private void onInstallClicked() { // Install button
		if (panel != null && panel.isActiveAds()) {
			try {
				showAd(primaryNetworks[primaryIndex]);
			} catch (Exception e) {
				e.printStackTrace();
				fallbackToInstall();
			}
		} else {
			fallbackToInstall();
		}
	}

	// Closing the interstitial installs the skin.
	@Override
	public void onAdClosed() {
		fallbackToInstall();
	}

	/**
	 * Every install path, whether from an ad, a failure or the button, goes through here.
	 */
	private void fallbackToInstall() {
		installSkin();
	}

	// A loaded interstitial waits for the Install tap.
	@Override
	public void onAdReady() {

	}
}
