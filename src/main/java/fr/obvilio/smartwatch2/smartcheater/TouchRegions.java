/*
 * Six fixed hit rectangles for the 220x176 screen, in two columns of three rows; no region covers
 * the strip from x = 85 to 135. Rect.contains excludes the right and bottom edges, so a shared
 * edge such as y = 59 belongs to the lower row.
 */
package fr.obvilio.smartwatch2.smartcheater;

import android.graphics.Rect;

public final class TouchRegions {
    
    public static final Rect topRight    = new Rect(135, 0, 220, 59);
    
    public static final Rect middleRight = new Rect(135, 59, 220, 117);
    
    public static final Rect bottomRight = new Rect(135, 117, 220, 176);
    
    public static final Rect bottomLeft  = new Rect(0, 117, 85, 176);
    
    public static final Rect middleLeft  = new Rect(0, 59, 85, 117);
    
    public static final Rect topLeft     = new Rect(0, 0, 85, 59);

}
