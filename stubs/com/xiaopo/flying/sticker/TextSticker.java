// Stand-in for the sticker view library's TextSticker: a sticker showing text (in a colour or a shader, a
// typeface and an alignment) over a drawable stretched behind it; it is as big as its text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(32 * density);
        padding = (int) (8 * density);
    }

    // the background, stretched over the whole sticker
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public String getText() {
        return text;
    }

    public TextPaint getPaint() {
        return paint;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    // paints the text with a shader instead of its colour (null: the colour again)
    public void setShader(Shader shader) {
        paint.setShader(shader);
    }

    // lays the text out again; the sticker takes the text's size
    public void resizeText() {
        // Here the sticker grows or shrinks to fit the text at a fixed text size. The library's
        // TextSticker instead changes the text size to fit the sticker's bounds.
        int width = 0;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    int getWidth() {
        if (layout == null) {
            resizeText();
        }
        return layout.getWidth() + 2 * padding;
    }

    int getHeight() {
        if (layout == null) {
            resizeText();
        }
        return layout.getHeight() + 2 * padding;
    }

    void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.translate(padding, padding);
        layout.draw(canvas);
    }
}
