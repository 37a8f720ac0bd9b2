/*
 * Static text and folder settings shared across screens. selectedFolder and shader start as null.
 */
package com.fenveno.magicalinstadp;

import android.graphics.Color;
import android.graphics.Shader;

class TextSettings {

    public static int accentColor = Color.parseColor("#f37735");

    public static int mode = 1;
    public static String folderName = "photoframes";
    public static String selectedFolder;
    public static Shader shader;

}
