/*
 * Declares six constants naming filter kinds: scaling and several blur variants.
 */
package com.velmerel.focus.camera.filtersAll.helper;

public enum FilterTypeExt {
    SCALING,BOX_BLUR,GAUSSIAN_BLUR,RANDOM_BLUR,FAST_BLUR,BLURRED_FRAME
}
