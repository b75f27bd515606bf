/* Stand-in for the smarteist auto image slider's page transformations (not served by any registry). */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
