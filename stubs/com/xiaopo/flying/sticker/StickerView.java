// Stand-in for the sticker view library's StickerView: a FrameLayout that draws its stickers over its
// children (so they are in any drawing of it), lets a touch pick the sticker under it and drag it, and
// draws the current sticker's border and corner icons (delete, zoom, mirror) unless it is locked.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws every sticker over the children after they are drawn, then the current sticker's outline
 * and its icons at its corners. A down touch goes first to an icon of the current sticker, which
 * then gets the move and up events, or else picks the topmost sticker under it. A drag resets the
 * picked sticker to its matrix at touch down and shifts it by how far the finger has moved.
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final Matrix downMatrix = new Matrix();
    private float downX;
    private float downY;
    private Sticker current;
    private BitmapStickerIcon touchedIcon;
    private boolean locked;
    private boolean constrained;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 16 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    // a locked view draws no border nor icons and ignores touches
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    // a dragged sticker keeps its centre inside the view
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    // centred in the view, shrunk to fit it, and made the current one
    public void addSticker(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight());
        if (scale > 0 && scale < 1) {
            sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    // the sticker takes the current one's place and position, and becomes the current one
    public void replace(Sticker sticker) {
        if (sticker != current) {
            sticker.matrix.set(current.matrix);
            sticker.flipped = current.flipped;
            stickers.set(stickers.indexOf(current), sticker);
            current = sticker;
        }
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    void removeCurrentSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        float[] c = current.corners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float x = c[icon.gravity * 2];
            float y = c[icon.gravity * 2 + 1];
            icon.drawable.setBounds((int) (x - iconRadius), (int) (y - iconRadius), (int) (x + iconRadius), (int) (y + iconRadius));
            icon.drawable.draw(canvas);
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (current == null) {
            return null;
        }
        float[] c = current.corners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - c[icon.gravity * 2], y - c[icon.gravity * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    // a touch on a sticker or an icon is the view's, not its children's
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        // Only a single finger is handled in this stub: a second pointer gets no case and moves go
        // by the first pointer's position, unlike the library, whose StickerView also zooms and
        // rotates the current sticker with two fingers.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = findIcon(event.getX(), event.getY());
                if (touchedIcon != null) {
                    touchedIcon.event.onDown(this, event);
                    return true;
                }
                current = findSticker(event.getX(), event.getY());
                invalidate();
                if (current == null) {
                    return false;
                }
                downMatrix.set(current.matrix);
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.event.onMove(this, event);
                } else {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    if (constrained) {
                        float[] center = current.center();
                        current.matrix.postTranslate(Math.max(0, Math.min(getWidth(), center[0])) - center[0],
                                Math.max(0, Math.min(getHeight(), center[1])) - center[1]);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.event.onUp(this, event);
                }
                touchedIcon = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchedIcon = null;
                return true;
        }
        return true;
    }
}
