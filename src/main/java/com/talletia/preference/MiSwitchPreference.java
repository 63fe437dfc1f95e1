/*
 * A switch preference whose row click is overridden to do nothing. The two-argument constructor
 * passes the platform switch preference style attribute as its default style.
 */
package com.talletia.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;

public class MiSwitchPreference extends SwitchPreference {

    public MiSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
    }

    /**
     * This constructor is the one used for XML inflation, and the style attribute keeps the
     * standard switch look.
     */
    public MiSwitchPreference(Context context, AttributeSet attrs) {
            super(context, attrs, android.R.attr.switchPreferenceStyle);
    }

    public MiSwitchPreference(Context context) {
            super(context);
    }

    // Clicking the preference row does not toggle the switch
    @Override
    protected void onClick() {
            
    }
}
