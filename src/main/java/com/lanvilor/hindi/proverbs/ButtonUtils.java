/*
 * Holds one shared GradientDrawable for buttons, with rounded corners and radial shading. The
 * static block configures it once, and both getButtonGradient methods hand out that same instance.
 */
package com.lanvilor.hindi.proverbs;

import android.graphics.drawable.GradientDrawable;

public class ButtonUtils {

	private static int[] fcolors = new int[] { 0xFF262626, 0xFF993149,
			0xFFE1F5B0 };
	private static GradientDrawable buttonGradient = new GradientDrawable(
			GradientDrawable.Orientation.TL_BR, fcolors);
	
	static {
		buttonGradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		buttonGradient.setShape(GradientDrawable.RECTANGLE);
        // Set the radius large enough
        buttonGradient.setGradientRadius((float) (Math.sqrt(2) * 70));
        // Set the radii for all the four corners
        setCornerRadii(buttonGradient, 30, 30, 30, 30); 
	}
	
	static void setCornerRadii( GradientDrawable drawable, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius )
	{
		// Android expects eight values, an x and a y radius for each corner, going clockwise from
		// the top-left.
		drawable.setCornerRadii( new float[] {
			topLeftRadius, topLeftRadius,
			topRightRadius, topRightRadius,
			bottomRightRadius, bottomRightRadius,
			bottomLeftRadius, bottomLeftRadius
		});
	};

	public static GradientDrawable getButtonGradient(int cornerRadius){
		// Changes the shared instance, so every holder of it sees the new radii.
		setCornerRadii(buttonGradient, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
		return buttonGradient;
	}
	
	public static GradientDrawable getButtonGradient(){
		return buttonGradient;
	}
}
