/*
 * Describes the component a mediation run works for: its ad format, context and banner size, and
 * where the chosen BaseMediationInfo result is delivered.
 */
package com.velvovik.internal.mediation;

import android.content.Context;

import com.velvovik.internal.AdComponent;
import com.velvovik.mediation.BaseMediationInfo;
import com.solvovia.AdFormat;
import com.solvovia.BannerSize;

public interface MediationHost extends AdComponent {
    AdFormat getType();

    Context getContext();

    void setResult(BaseMediationInfo adInfo);

    BannerSize getSettings();
}
