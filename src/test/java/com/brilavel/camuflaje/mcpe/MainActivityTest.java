package com.brilavel.camuflaje.mcpe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brilavel.camuflaje.mcpe.preferences.PreferenceHelper;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gridShowsEverySkinAndTapOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent skin = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinActivity.class.getName(), skin.getComponent().getClassName());
        assertEquals(2, skin.getIntExtra("position", -1));

        RuntimeEnvironment.setQualifiers("+land");
        MainActivity landscape = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView wideGrid = landscape.findViewById(R.id.recyclerView);
        assertEquals(5, ((GridLayoutManager) wideGrid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void failedBannerIsFollowedByTheNextNetwork() {
        PreferenceHelper.save(RuntimeEnvironment.getApplication(), "PREFERENCES",
                "{\"activeAds\":true,\"banners\":\"admob,startapp\",\"bannersId\":\",s1\"}");
        ViewGroup banners = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.layout_banner);
        // setup() runs the main looper, where the admob banner's failure arrives.
        assertEquals(2, banners.getChildCount());
        assertTrue(banners.getChildAt(0) instanceof AdView);
        assertTrue(banners.getChildAt(1) instanceof Banner);
    }

    @Test
    public void backClosesTheGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
