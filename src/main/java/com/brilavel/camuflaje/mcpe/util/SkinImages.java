package com.brilavel.camuflaje.mcpe.util;

import com.brilavel.camuflaje.mcpe.R;

/**
 * The skins in grid order. Position i is drawable "skin" + (i + 1), which SkinActivity installs.
 */
public class SkinImages {
    public static int[] images = {R.drawable.skin1, R.drawable.skin2, R.drawable.skin3,
            R.drawable.skin4, R.drawable.skin5, R.drawable.skin6};
}
