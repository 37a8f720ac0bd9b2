/*
 * Empty subclass of the AndroidX FileProvider, giving the app its own provider class.
 */
package com.fenveno.magicalinstadp;

public class FenveNoFileProvider extends androidx.core.content.FileProvider{
}
