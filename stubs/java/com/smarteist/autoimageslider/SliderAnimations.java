// Stand-in for the auto image slider library's page animations (library not served).
// SliderView switches pages without animating, so the value is only accepted.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
