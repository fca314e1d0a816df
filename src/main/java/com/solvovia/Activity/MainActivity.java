package com.solvovia.Activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solvovia.AdFormat;
import com.solvovia.Ads.AdsOther.AdsConstantClass;
import com.solvovia.AdsSdk;
import com.solvovia.AiWallpaperFragment;
import com.solvovia.ContentConfig;
import com.solvovia.DoubleWallpaperFragment;
import com.solvovia.LiveWallpaperFragment;
import com.solvovia.PendingConsentFlow;
import com.two.sqaure.interactive.fingerprintandedge.R;
import com.velvovik.internal.impl.MediationManagerImpl;
import com.velvovik.internal.impl.ManagerConfig;
import com.velvovik.internal.services.ServiceLocator;

/** The launcher: the AI, double and live wallpaper lists on one screen. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsConstantClass.baseUrl = getString(R.string.app_base_url);
        // The ad manager is created once per process and starts loading interstitials.
        if (AdsSdk.getManager() == null) {
            ServiceLocator.contextService.context = getApplicationContext();
            // Consent is asked on this screen once the remote settings arrive.
            ServiceLocator.consentFlow.setPendingFlow(new PendingConsentFlow(this, null));
            new MediationManagerImpl(new ManagerConfig(getPackageName(), AdFormat.Interstitial.getFlag(), null)).postStart();
        }
        ContentConfig.load(getResources());
        setContentView(R.layout.app_main);
        getSupportFragmentManager().add(R.id.aiList, new AiWallpaperFragment());
        getSupportFragmentManager().add(R.id.doubleList, new DoubleWallpaperFragment());
        getSupportFragmentManager().add(R.id.liveList, new LiveWallpaperFragment());
    }
}
