/*
 * Copies a bitmap onto a same-sized transparent canvas and paints only a region inset 10 pixels
 * from every edge. Some corners of that region are rounded to radius 10 and the rest are left
 * square. The corner pattern comes from the value EventCodes.ordinal(1) returns: each case paints
 * rounded 20-pixel pieces where a corner should be round, then plain rectangles that cover every
 * other corner while stopping short of the round ones. key() builds a text from the same numbers
 * and from EnumNames.nameOf(1). transform recycles its input, so only the returned bitmap remains
 * usable.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import codes.EventCodes;

import enums.EnumNames;

import app.stats.BitmapTransformation;

public final class RoundedTransformation implements BitmapTransformation {

    /**
     * Side of the small rounded square drawn at a rounded corner; with the 10-pixel margin these
     * squares run from 10 to 30 along each edge they touch.
     */
    public final int diameter = 20;

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        RectF rectF;

        // The output keeps the source size, and ARGB_8888 gives it an alpha channel. Whatever no
        // draw call reaches, such as the margin strip and the cut-off corner pixels, stays
        // transparent.
        int widthNew = bitmap.getWidth();
        int heightNew = bitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(widthNew, heightNew, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The shader has no matrix, so each painted pixel takes the source pixel at the same
        // coordinates: the shapes crop the picture rather than scale it. CLAMP only matters
        // outside the source bounds, which no shape here reaches.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        // The inset on all four sides; the literal 10 below is this margin and 20 is twice it.
        int viewMargin = 10;
        // Worked numbers for the case comments: a 100 by 80 source gives right 90 and bottom 70,
        // so the painted region is (10,10)-(90,70). Every rectangle has a positive size only while
        // each side exceeds 40 pixels.
        float right = widthNew - (float) viewMargin;
        float bottom = heightNew - (float) viewMargin;
        // A corner comes out round when only rounded shapes reach it and square when any plain
        // rectangle does; each case below is traced with the 100 by 80 example.
        switch (EventCodes.ordinal(1)) {
            case 0:
                // Case 0 rounds all four corners with one rounded rectangle (10,10)-(90,70).
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                break;
            case 3:
                // Case 3 rounds the bottom-left only: the rounded square (10,50)-(30,70) sits
                // there, while the strips (10,10)-(30,60) and (20,10)-(90,70) square the other
                // three corners without reaching (10,70).
                rectF = new RectF((float) viewMargin,
                        bottom - diameter,
                        (float) (diameter + 10),
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        (float) (diameter + 10),
                        bottom - viewMargin);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(
                        (float) 20,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 1 rounds the top-left only: the rounded square (10,10)-(30,30), then strips
            // starting at y 20 and at x 20 that fill the rest.
            case 1: rectF = new RectF(
                        (float) viewMargin,
                        (float) viewMargin,
                        (float) (diameter + 10),
                        (float) (diameter + 10));
                canvas.drawRoundRect(rectF, 10, 10, paint);
                rectF = new RectF(
                        (float) viewMargin,
                        (float) 20,
                        (float) 20,
                        bottom);
                canvas.drawRect(rectF, paint);
                rectF = new RectF((float) 20,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 2 rounds the top-right only: the rounded square (70,10)-(90,30), the body
            // (10,10)-(80,70), and a strip (80,20)-(90,70) below the corner.
            case 2: rectF = new RectF(
                        right - diameter,
                        (float) viewMargin,
                        right,
                        (float) diameter + viewMargin);
                canvas.drawRoundRect(rectF,
                        (float) viewMargin,
                        (float) viewMargin,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right - viewMargin,
                        bottom);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(right - viewMargin,
                        (float) 20,
                        right,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 4 rounds the bottom-right only, as case 2 flipped vertically: the side strip
            // (80,10)-(90,60) stops above the rounded square (70,50)-(90,70).
            case 4: rectF = new RectF(right - diameter,
                        bottom - diameter,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) viewMargin,
                        (float) viewMargin,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right - viewMargin,
                        bottom);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(right - viewMargin,
                        (float) viewMargin,
                        right,
                        bottom - viewMargin);
                canvas.drawRect(rectF, paint);
                break;
            // Case 11 rounds every corner but the bottom-left: a rounded top band (10,10)-(90,30)
            // and right band (70,10)-(90,70), with the body (10,20)-(80,70) squaring only (10,70).
            case 11: rectF = new RectF(
                        (float) viewMargin,
                        (float) viewMargin,
                        right,
                        (float) diameter + 10);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF(right - diameter,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) 20,
                        right - viewMargin,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 8 rounds the two right corners: the rounded right band (70,10)-(90,70) plus the
            // body (10,10)-(80,70).
            case 8: rectF = new RectF(right - diameter,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right - viewMargin,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 5 rounds the two top corners: the rounded top band (10,10)-(90,30) plus the
            // body (10,20)-(90,70).
            case 5: rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right,
                        (float) diameter + 10);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) 20,
                        right,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 9 rounds every corner but the top-left: rounded bottom and right bands, with
            // the body (10,10)-(80,60) squaring only (10,10).
            case 9: rectF = new RectF(
                        (float) viewMargin,
                        bottom - diameter,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF(right - diameter,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right - viewMargin,
                        bottom - viewMargin);
                canvas.drawRect(rectF, paint);
                break;
            // Case 6 rounds the two bottom corners: the rounded bottom band (10,50)-(90,70) plus
            // the body (10,10)-(90,60).
            case 6: rectF = new RectF((float) viewMargin,
                        bottom - diameter,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right,
                        bottom - viewMargin);
                canvas.drawRect(rectF, paint);
                break;
            // Case 7 rounds the two left corners: the rounded left band (10,10)-(30,70) plus the
            // body (20,10)-(90,70).
            case 7: rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        (float) diameter + 10,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) 20,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 10 rounds every corner but the top-right: rounded left and bottom bands, with
            // the body (20,10)-(90,60) squaring only (90,10).
            case 10: rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        (float) diameter + 10,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        bottom - diameter,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) 20,
                        (float) viewMargin,
                        right,
                        bottom - viewMargin);
                canvas.drawRect(rectF, paint);
                break;
            // Case 12 rounds every corner but the bottom-right: rounded top and left bands, with
            // the body (20,20)-(90,70) squaring only (90,70).
            case 12: rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right,
                        (float) diameter + 10);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        (float) diameter + 10,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) 20,
                        (float) 20,
                        right,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Case 13 rounds the top-left and bottom-right: two rounded squares, and two
            // overlapping bodies (10,20)-(80,70) and (20,10)-(90,60) that square the other
            // diagonal.
            case 13: rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        (float) diameter + 10,
                        (float) diameter + 10);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF(right - diameter,
                        bottom - diameter,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) 20,
                        right - viewMargin,
                        bottom);
                canvas.drawRect(rectF, paint);
                rectF = new RectF((float) 20,
                        (float) viewMargin,
                        right,
                        bottom - viewMargin);
                canvas.drawRect(rectF, paint);
                break;
            // Case 14 rounds the top-right and bottom-left, the mirror of case 13: the bodies
            // (10,10)-(80,60) and (20,20)-(90,70) square the top-left and bottom-right.
            case 14: rectF = new RectF(right - diameter,
                        (float) viewMargin,
                        right,
                        (float) diameter + 10);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        bottom - diameter,
                        (float) diameter + 10,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) 10,
                        (float) 10,
                        paint);
                rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right - viewMargin,
                        bottom - viewMargin);
                canvas.drawRect(rectF, paint);
                rectF = new RectF((float) 20,
                        (float) 20,
                        right,
                        bottom);
                canvas.drawRect(rectF, paint);
                break;
            // Any other value draws the same fully rounded rectangle as case 0.
            default: rectF = new RectF((float) viewMargin,
                        (float) viewMargin,
                        right,
                        bottom);
                canvas.drawRoundRect(rectF,
                        (float) viewMargin,
                        (float) viewMargin,
                        paint);
                break;
        }
        // Recycling frees the source's pixels, so the caller must not draw or read the bitmap it
        // passed in once this returns.
        bitmap.recycle();
        return newBitmap;
    }

    @Override
    public final String key() {
        // The text repeats the literal 10 that transform uses for both corner radius and margin,
        // plus the diameter field; if those drawing numbers change here but not there, the text no
        // longer matches them.
        String typeMark = EnumNames.nameOf(1);
        int r2 = 10;
        return "RoundedTransformation(radius=" + r2 + ", margin=" + r2 + ", diameter=" + diameter + ", cornerType=" + typeMark + ")";
    }
}
