/* Stand-in for the smarteist auto image slider's indicator animations (not served by any registry). */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimations {
    WORM
}
