/*
 * Holds the list of pen strokes that make up one drawing.
 */
package com.minobex.blepen;

import java.util.ArrayList;

public class DrawData {
    public ArrayList<CanvasFrame.SignatureView.AFStroke> strokes;
}
