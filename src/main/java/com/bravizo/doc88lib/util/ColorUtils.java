/*
 * Scales the alpha byte of a packed ARGB int by modifier/InitAlpha and leaves the RGB bytes
 * unchanged, so that a color can be faded toward transparency.
 */
package com.bravizo.doc88lib.util;

public class ColorUtils {
	
   /**
     * Scale alpha of an argb color
     * @param argb color that should be modified
     * @param modifier between 0 and InitAlpha (Full opacity). 0 for invisible.
     * @param InitAlpha value of modifier that means full opacity
     * @return ARGB color with alpha between 0 and 255.
     */
	public static int scaleAlpha(int argb, int modifier, int InitAlpha){
        if (modifier < InitAlpha){        
            int alpha = argb &0xff000000;
            // The unsigned shift is needed because masking keeps the sign bit, so a value like
            // 0x80000000 would go negative with >>; here alpha ends up in 0..255.
            alpha = alpha >>> 24;
            
            float ratio = modifier *1.0f / (InitAlpha * 1.0f);
            // For example, argb 0x80FF0000 with modifier 50 and InitAlpha 100 gives ratio 0.5, so
            // alpha goes from 128 to 64 and the result is 0x40FF0000.
            alpha = (int) (alpha * ratio);
            argb = argb & 0x00FFFFFF;
            
            return argb | (alpha << 24);        
        }
        // A modifier at or above InitAlpha returns the color unchanged.
        return argb;
    }
}
