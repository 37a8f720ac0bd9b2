/*
 * Custom view that draws a shared bitmap under a pan, pinch-zoom and rotate transform driven by
 * its own touch events. onTouch passes each event to a MultiTouchTracker, then updates the
 * translation for one pointer or the scale and rotation for two, and invalidates the view. onDraw
 * rebuilds the matrix from those three values on each frame. The bitmap is held in a static field,
 * so constructing another instance or calling setBitmap replaces it for every instance.
 */
package com.fenveno.magicalinstadp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("ViewConstructor")
public class TransformView extends View implements View.OnTouchListener {
	
    public static Bitmap sourceBitmap;
    /**
     * Taken once from the constructor's image (0 when it is null) and used to center the bitmap;
     * setBitmap does not change these values.
     */
    private final int width;
    private final int height;
    
    private Matrix matrix         = new Matrix();
    private Vector2 translation   = new Vector2();     
    /**
     * Held in radians and converted to degrees when the matrix is built.
     */
    private float rotation        = 0.0f;           
    private float scale           = 1.0f;   
    
    private MultiTouchTracker pointerTracker = new MultiTouchTracker(2);
    private boolean initialized = false;

    public TransformView(Context context, Bitmap image) {
        super(context);
        sourceBitmap = image;
        if( image != null) {
            width  = image.getWidth();
            height = image.getHeight();
        } else {
            width  = 0;
            height = 0;
        }
        
        setOnTouchListener(this);
    }
    
    private static float toDegrees(float radians) {
        return (float) ((radians * 180.0) / Math.PI);
    }    
    
    public static void setBitmap(Bitmap bitmap) {
    	sourceBitmap = bitmap;
    }

    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try{
        
	        // The view size is known only at draw time, so the first draw puts the bitmap's center
	        // at the view's center; for example, a 1080x1920 view starts at (540, 960).
	        if( !initialized ) {
	            int w = getWidth();
	            int h = getHeight();
	            
	            translation.set( w / 2, h / 2 );
	            initialized = true;
	        }
	        
	        Paint paint = new Paint();
	        
	        matrix.reset();
	        // Order matters: center the bitmap on the origin, rotate and scale about that center,
	        // then move it to the translation.
	        matrix.postTranslate(-width / 2.0f, -height /2.0f);
	        matrix.postRotate(toDegrees(rotation));            
	        matrix.postScale(scale, scale);
	        matrix.postTranslate( translation.getX(), translation.getY() );
	        
	        canvas.drawBitmap(sourceBitmap, matrix, paint);
        
        }catch(Exception e){
        	e.printStackTrace();
        	com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	try{
	        // Returning true below consumes the gesture, which keeps later move events coming to
	        // this listener.
	        pointerTracker.onPointerEvent(event);
	        
	        if( pointerTracker.getActivePointerCount() == 1) {
	            translation.add( pointerTracker.getPointerDelta(0) );
	        } else if( pointerTracker.getActivePointerCount() == 2) {
	            
	            Vector2 current  = pointerTracker.getCurrentVector(0, 1);
	            Vector2 previous = pointerTracker.getVector(0, 1);
	            
	            float currentLen = current.length();
	            float previousLen = previous.length();
	            
	            // The length ratio gives the zoom step: fingers moving from 100 to 150 px apart
	            // multiply scale by 1.5. A zero previous length is skipped to avoid an infinite or
	            // NaN scale.
	            if( previousLen != 0.0f) {
	                scale *= (currentLen / previousLen);
	            }
	            
	            // The angle change between the previous and current finger vectors is accumulated
	            // into rotation.
	            float angleDiff = Vector2.angleBetween( current, previous );
	            rotation -= angleDiff;
	        }
	        
	        // Schedules onDraw so the new transform is applied.
	        invalidate();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        
		return true;
    }   
}
