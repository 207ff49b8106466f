/*
 * Draws shapes, text and bitmaps onto an Android Canvas that targets a Bitmap, an Image's bitmap
 * or a caller-supplied screen canvas, and reads and writes single pixels. Most drawing calls take
 * integer coordinates and, when VGA_COORDINATES is non-zero, device_screen is set and
 * enableGeometricDst holds, multiply them by the static 16.16 factor ConversionMagniDst. They then
 * add the origin and draw with the instance's Paint. Bitmap draws funnel through drawScaledImage
 * into drawImageCore, which applies the flip mode. Constructors read VGA_COORDINATES once, and
 * drawing calls reuse static scratch Paint and Rect objects shared by all instances.
 */
package com.landezo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;

import javax.microedition.khronos.opengles.GL10;

class Graphics {
    /**
     * Bit set of COORD_DST_MAGNI and COORD_SRC_MAGNI; COORD_NONE turns every coordinate conversion
     * off. Being static, it applies to all instances at once, while the Bitmap and Image
     * constructors read it only at the moment they run.
     */
    static byte VGA_COORDINATES = Graphics.COORD_NONE;

    static final byte COORD_NONE = 0;
    static final byte COORD_DST_MAGNI = 1;
    static final byte COORD_SRC_MAGNI = 2;

    /**
     * Colour matrix behind setMonochrome; screen- and GL-backed instances point this at the static
     * deviceColorMat instead of owning one.
     */
    ColorMatrix colorMat = null;
    /**
     * True when coordinates passed to this instance are scaled by ConversionMagniDst; the screen
     * and GL constructors always set it, the bitmap constructors only when COORD_SRC_MAGNI is
     * already set at construction.
     */
    private boolean	device_screen	= false;
    Canvas canvas	= null;
    Bitmap bmp	= null;
    /**
     * Set only by the Image constructor; each draw that completes on the canvas sets this Image's
     * reDraw flag to mark its bitmap as changed.
     */
    Image targetImage	= null;
    Paint paint	= null;
    Font font	= null;
    /**
     * Mirrors the Paint flag so the BitmapDrawable and text paths, which draw with their own
     * paints, apply the same setting.
     */
    boolean	antiAlias = false;
    /**
     * One of the FLIP_ constants; read by every bitmap draw that reaches drawImageCore.
     */
    int		flip_mode = FLIP_NONE;
    /**
     * Origin offset in device pixels, already scaled by setOrigin; most drawing methods add it
     * after scaling their own coordinates.
     */
    int		originX = 0;
    int		originY = 0;
    /**
     * Canvas size used by clearClip; the bitmap constructors take it from the bitmap, the screen
     * constructor from its arguments, and the GL constructor leaves it 0.
     */
    int		canvasWidth = 0;
    int		canvasHeight = 0;

    /**
     * Static, so constructing or disposing any Graphics replaces or clears the handle for all
     * instances.
     */
    static GL10 gl = null;

    /**
     * Scratch objects shared by every instance, whose contents last only until the next call that
     * uses them on any Graphics. devicePaint and deviceColorMat instead hold lasting state shared
     * by all screen- and GL-backed instances.
     */
    static Paint workPaint=null;
    static Paint workPaint2=null;
    static Paint devicePaint=null;
    static Rect rcSrc=null;
    static Rect rcDst=null;
    static Rect workRect=null;
    static ColorMatrix deviceColorMat=null;

    static {
        workPaint		= new Paint();
        workPaint2		= new Paint();
        rcSrc			= new Rect();
        rcDst			= new Rect();
        workRect		= new Rect();
        deviceColorMat	= new ColorMatrix();
        devicePaint		= new Paint();
    }

    /**
     * Backs drawing with a new Canvas on bmp, so bmp must be mutable for Canvas to accept it. A
     * null bmp returns at once, leaving canvas and paint null.
     */
    public Graphics(final Bitmap bmp) {
        if(bmp == null) {
            return;
        }
        targetImage = null;
        this.bmp = bmp;
        canvas = new Canvas(bmp);
        paint  = new Paint();
        colorMat = new ColorMatrix();

        canvasWidth = bmp.getWidth();
        canvasHeight = bmp.getHeight();

        // Called only after paint exists, since setAntiAlias and setMonochrome do nothing while
        // paint is null; saturation 1 leaves no colour filter on the new paint.
        setAntiAlias(false);
        setMonochrome(1f);
        originX = 0;
        originY = 0;

        device_screen = false;

        if((VGA_COORDINATES & COORD_SRC_MAGNI) != 0) {
            device_screen = true;
        }
    }

    /**
     * Draws straight onto a caller's canvas with the shared devicePaint and deviceColorMat, so
     * colour, alpha and filter changes made through one screen instance are seen by every other.
     * No bitmap is kept, so copyArea and the pixel readers have nothing to work on.
     */
    public Graphics(final Canvas c, final int size_x, final int size_y) {
        if(c == null) {
            return;
        }
        targetImage = null;
        bmp = null;
        canvas = c;
        paint = devicePaint;
        colorMat = deviceColorMat;

        canvasWidth = size_x;
        canvasHeight = size_y;
        // Resets the clip to the full size_x by size_y area, replacing any clip the canvas already
        // carried.
        clearClip();
        setAntiAlias(false);
        originX = 0;
        originY = 0;

        device_screen =true;
    }

    /**
     * Draws into img.bmp; if that bitmap is null the instance keeps a null canvas and every canvas
     * draw becomes a no-op.
     */
    public Graphics(final Image img) {
        if(img == null) {
            return;
        }
        targetImage = img;
        bmp = img.bmp;
        paint  = new Paint();
        colorMat = new ColorMatrix();
        setAntiAlias(false);
        setMonochrome(1f);
        originX = 0;
        originY = 0;

        device_screen = false;

        if((VGA_COORDINATES & COORD_SRC_MAGNI) != 0) {
            device_screen = true;
        }
        if(bmp != null) {
            canvas = new Canvas(bmp);
            canvasWidth = bmp.getWidth();
            canvasHeight = bmp.getHeight();
        }
    }

    /**
     * Keeps only the GL handle, in the static gl field; canvas stays null, so the canvas-based
     * drawing methods draw nothing and clearClip returns without effect.
     */
    public Graphics(final GL10 g) {
        if(g == null) {
            return;
        }
        gl = g;
        targetImage = null;
        bmp = null;
        canvas = null;
        paint = devicePaint;
        colorMat = deviceColorMat;

        clearClip();

        setAntiAlias(false);
        originX = 0;
        originY = 0;

        device_screen = true;
    }

    static void setVgaCoordinate(final byte mode) {
        VGA_COORDINATES = mode;
    }

    /**
     * Static switches checked by every call; the source flag is only consulted where a source
     * rectangle gets scaled.
     */
    static boolean enableGeometricSrc = true;
    static boolean enableGeometricDst = true;
    // 16.16 fixed-point scale factors between the 240px base resolution and the device
    static int ConversionMagniDst = 0x00010000;
    static int ConversionMagniSrc = 0x00010000;
    /**
     * Lets callers switch source-rectangle and destination scaling off separately without touching
     * the computed factors.
     */
    static void setGeometricTransEnable(final boolean flagSrc, final boolean flagDst) {
        enableGeometricSrc = flagSrc;
        enableGeometricDst = flagDst;
    }
    /**
     * Sets both scaling bits and derives the factors from the shorter device side against 240. For
     * a 480x800 device, ConversionMagniDst = 480/240*65536 = 131072 (2.0) and ConversionMagniSrc =
     * 240/480*65536 = 32768 (0.5); a 400-pixel side gives a truncated Dst factor of 109226, about
     * 1.6667.
     */
    static void setGeometricTransformation(final int device_w, final int device_h) {
        setVgaCoordinate(COORD_NONE);
        ConversionMagniDst = 1 << 16;
        ConversionMagniSrc = 1 << 16;

        setVgaCoordinate((byte)(COORD_DST_MAGNI | COORD_SRC_MAGNI));

        // Portrait and landscape both use the smaller dimension, so a 240-unit span maps onto the
        // whole shorter side.
        if(device_w < device_h) {
            ConversionMagniDst = (int)(device_w / 240f * (1<<16));
            ConversionMagniSrc = (int)(240f / device_w * (1<<16));
        } else {
            ConversionMagniDst = (int)(device_h / 240f * (1<<16));
            ConversionMagniSrc = (int)(240f / device_h * (1<<16));
        }
    }

    void setPictoColorEnabled(final boolean flag) {
    }

    /**
     * Replaces the clip with the whole canvas, undoing both clipRect and setClip.
     */
    void clearClip() {
        if(canvas != null) {
            workRect.set(0, 0, canvasWidth, canvasHeight);
            canvas.clipRect(workRect, Region.Op.REPLACE);
        }
    }

    /**
     * Fills with the current paint colour and alpha, not a background colour, and without adding
     * the origin. With factor 131072, (10, 10, 30, 20) becomes (20, 20, 60, 40).
     */
    void clearRect(int x, int y, int width, int height) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (ConversionMagniDst * x) >> 16;
            y = (ConversionMagniDst * y) >> 16;
            width = (ConversionMagniDst * width) >> 16;
            height = (ConversionMagniDst * height) >> 16;
        }
        if(canvas != null) {
            paint.setStyle(Paint.Style.FILL);
            workRect.set(x, y, x + width, y + height);
            canvas.drawRect(workRect, paint);
        }
    }

    /**
     * Intersects the canvas clip with the rectangle, so repeated calls can only shrink it;
     * clearClip or setClip resets it. The origin is not added.
     */
    void clipRect(int x, int y, int width, int height) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (ConversionMagniDst * x) >> 16;
            y = (ConversionMagniDst * y) >> 16;
            width = (ConversionMagniDst * width) >> 16;
            height = (ConversionMagniDst * height) >> 16;
        }
        if(canvas != null) {
            canvas.clipRect(x, y, x + width, y + height);
        }
    }

    /**
     * Copies a region of this instance's own bitmap to an offset of (dx, dy) within it, so it only
     * acts on bitmap- or Image-backed instances. The origin is not added and reDraw is not set.
     */
    void copyArea(int x, int y, int width, int height, int dx, int dy) {
        if(canvas != null) {
            if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
                x = (ConversionMagniDst * x) >> 16;
                y = (ConversionMagniDst * y) >> 16;
                width = (ConversionMagniDst * width) >> 16;
                height = (ConversionMagniDst * height) >> 16;
                dx = (ConversionMagniDst * dx) >> 16;
                dy = (ConversionMagniDst * dy) >> 16;
            }

            rcSrc.set(x, y, x + width, y + height);
            rcDst.set(x + dx, y + dy, x + dx + width, y + dy + height);
            if(bmp != null) {
                canvas.drawBitmap(bmp, rcSrc, rcDst, paint);
            }
        }
    }

    /**
     * Drops the references held by this instance; because gl is static, this also clears the GL
     * handle for every other instance.
     */
    void dispose() {
        canvas= null;
        bmp= null;
        paint = null;
        font = null;
        targetImage = null;
        colorMat = null;
        gl = null;
    }

    /**
     * Maps src's rectangle (sx, sy, sw, sh) onto (dx, dy, dw, dh) of c, honouring transform. Null
     * c or src, and the caught bitmap exceptions, return without setting reDraw; a transform
     * outside the handled cases, such as 6 or 7, draws nothing but still sets reDraw.
     */
    void drawImageCore(final Canvas c, final Bitmap src, final int dx, final int dy, final int dw, final int dh, int sx, int sy, int sw, int sh, final int transform) {
        if(c == null) {
            return;
        }
        if(src == null) {
            return;
        }
        // rcSrc and rcDst are static, so they are filled here and consumed before this method
        // returns.
        rcSrc.set(sx, sy, sx + sw, sy + sh);
        rcDst.set(dx, dy, dx + dw, dy + dh);
        switch(transform) {
        case FLIP_NONE:
            try {
				c.drawBitmap(src, rcSrc, rcDst, paint);
			} catch (final IllegalArgumentException e) {
				return;
			} catch (final ArrayIndexOutOfBoundsException e) {
				return;
			}
            break;

        // Mirrors about the vertical centre line of the destination: translate by 2*dx+dw, then
        // scale x by -1. With dx 10 and dw 20 the translate is 40, so x 10 maps to 30 and 30 maps
        // to 10, keeping the image in the same box.
        case FLIP_HORIZONTAL:
            try {
				// save and restore bracket the mirror so later draws on c see an untransformed
				// canvas.
				c.save(Canvas.MATRIX_SAVE_FLAG);
				c.translate((dx << 1) + dw, 0);
				final float s1[] = { -1.0f, 1.0f };
				c.scale(s1[0], s1[1]);
				c.drawBitmap(src, rcSrc, rcDst, paint);
				c.restore();
			} catch (final IllegalArgumentException e) {
				return;
			} catch (final ArrayIndexOutOfBoundsException e) {
				return;
			}
            break;

        // Same mirror on the y axis, translating by 2*dy+dh.
        case FLIP_VERTICAL:
            try {
				c.save(Canvas.MATRIX_SAVE_FLAG);
				c.translate(0, (dy << 1) + dh);
				final float s2[] = { 1.0f, -1.0f };
				c.scale(s2[0], s2[1]);
				c.drawBitmap(src, rcSrc, rcDst, paint);
				c.restore();
			} catch (final IllegalArgumentException e) {
				return;
			} catch (final ArrayIndexOutOfBoundsException e) {
				return;
			}
            break;

        // Mirrors both axes about the destination centre, which amounts to a 180-degree turn.
        case FLIP_ROTATE:
            try {
				c.save(Canvas.MATRIX_SAVE_FLAG);
				c.translate((dx << 1) + dw, (dy << 1) + dh);
				final float s3[] = { -1.0f, -1.0f };
				c.scale(s3[0], s3[1]);
				c.drawBitmap(src, rcSrc, rcDst, paint);
				c.restore();
			} catch (final IllegalArgumentException e) {
				return;
			} catch (final ArrayIndexOutOfBoundsException e) {
				return;
			}
            break;

        // First scales the source rectangle into a dw by dh bitmap, then rotates the canvas 90
        // degrees about the destination centre and shifts it by half the difference of the sides.
        // For dw 40 and dh 20, rotating left shifts by (20-40)>>1 = -10 on both axes. A zero or
        // negative dw or dh makes createBitmap throw IllegalArgumentException, which is caught.
        case FLIP_ROTATE_LEFT:
        case FLIP_ROTATE_RIGHT:
            try {
                // ARGB_4444 keeps alpha but stores 4 bits per channel, so colours drawn through
                // this path lose precision compared with the direct ones.
                final Bitmap bmp = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_4444);
                final Canvas offcan = new Canvas(bmp);
                workRect.set(0, 0, dw, dh);
                // Copied with a null paint; alpha and anti-aliasing are applied afterwards on the
                // drawable.
                offcan.drawBitmap(src, rcSrc, workRect, null);
                final BitmapDrawable img = new BitmapDrawable(bmp);
                c.save(Canvas.MATRIX_SAVE_FLAG);
                if(transform == FLIP_ROTATE_LEFT) {
                    c.rotate(-90, (dw >> 1) + dx, (dh >> 1) + dy);
                    c.translate((dh - dw) >> 1, (dh - dw) >> 1);
                } else {
                    c.rotate(90, (dw >> 1) + dx, (dh >> 1) + dy);
                    c.translate((dw - dh) >> 1, (dw - dh) >> 1);
                }
                img.setBounds(dx, dy, dx + dw, dy + dh);
                // The drawable draws with its own paint, so alpha and anti-alias are copied over
                // from this instance explicitly.
                img.setAlpha(paint.getAlpha());
                img.setAntiAlias(antiAlias);
                img.draw(c);
                c.restore();
            } catch (final IllegalArgumentException e) {
                return;
            } catch (final ArrayIndexOutOfBoundsException e) {
                return;
            }
            break;

        default:
            break;
        }
        // Only draws that reach this point mark the target; the exception returns above skip it.
        if(targetImage != null) {
            targetImage.reDraw = true;
        }
    }

    /**
     * FLIP_NONE draws src at its own size with its top-left at (dx, dy); other modes go through
     * drawImageCore with the full bitmap as source. The FLIP_NONE branch returns without setting
     * reDraw.
     */
    void drawImage(final Canvas c, final Bitmap src, final int dx, final int dy) {
        switch(this.flip_mode) {
        case FLIP_NONE:
            if(c != null) {
                c.drawBitmap(src, dx, dy, paint);
            }
            break;

        default:
            drawImageCore(c, src, dx, dy, src.getWidth(), src.getHeight(), 0, 0, src.getWidth(), src.getHeight(),
                    this.flip_mode);
            break;
        }
    }

    /**
     * Draws a width by height block at 1:1; the clamp compares only against the whole bitmap size,
     * without taking sx and sy into account.
     */
    void drawImage(final Canvas c, final Bitmap src, final int dx, final int dy, final int sx, final int sy, int width, int height) {
        if(width > src.getWidth()) width = src.getWidth();
        if(height > src.getHeight()) height = src.getHeight();
        drawImageCore(c, src, dx, dy, width, height, sx, sy, width, height, this.flip_mode);
    }

    /**
     * Clamps sw and sh to the bitmap size, then lets drawImageCore stretch that source onto dw by
     * dh.
     */
    void drawScaledImage(final Canvas c, final Bitmap src, final int dx, final int dy, final int dw, final int dh, final int sx, final int sy, final int sw, final int sh) {
        drawImageCore(c, src, dx, dy, dw, dh, sx, sy, sw>src.getWidth()?src.getWidth():sw, sh>src.getHeight()?src.getHeight():sh, this.flip_mode);
    }

    void drawImage(final Image src, final int dx, final int dy) {
        drawImage(src, dx, dy, true);
    }

    /**
     * Draws the whole image at (dx, dy) plus origin. While paint alpha is fully opaque the image's
     * own alpha is used for this draw and the previous alpha is put back at the end, so a lower
     * paint alpha overrides the image alpha.
     */
    void drawImage(final Image src, int dx, int dy, final boolean enableAnti) {
        final int alpha = paint.getAlpha();
        if(alpha == 255) {
            this.setAlpha(src.alpha);
        }
        final int flip_mode = this.flip_mode;
        final Bitmap bmp = src.bmp;

        // With both scaling bits set, as setGeometricTransformation leaves them, only the position
        // is scaled and the image keeps its pixel size; with only COORD_DST_MAGNI set, the size is
        // scaled and rounded up too.
        if(VGA_COORDINATES != COORD_NONE) {
            int w = src.getWidth();
            int h = src.getHeight();
            int dw = w;
            int dh = h;
            if((VGA_COORDINATES & COORD_DST_MAGNI) != 0 && device_screen && enableGeometricDst) {
                dx = (dx * ConversionMagniDst) >> 16;
                dy = (dy * ConversionMagniDst) >> 16;

                if((VGA_COORDINATES & COORD_SRC_MAGNI) == 0) {
                    // Rounds up whenever the factor has a fractional part: with factor 109226 and
                    // width 30, 30*109226>>16 is 49, and the added 1 gives 50.
                    dw = ((dw * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
                    dh = ((dh * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
                }
            }
            // drawScaledImage clamps w and h against the bitmap and applies the flip mode.
            drawScaledImage(canvas, bmp, originX + dx, originY + dy, dw, dh, 0, 0, w, h);
        } else {
            drawImage(canvas, bmp, originX + dx, originY + dy);
        }
        this.setAlpha(alpha);
    }

    void drawImage(final Image src, final int dx, final int dy, final int sx, final int sy, final int width, final int height) {
        drawImage(src, dx, dy, sx, sy, width, height, true);
    }

	/**
	 * Draws the (sx, sy, width, height) region of src at (dx, dy). Destination values are scaled
	 * and rounded up; the source rectangle is scaled by ConversionMagniDst as well when
	 * COORD_SRC_MAGNI and enableGeometricSrc are set. Alpha is handled as in the whole-image draw.
	 */
	void drawImage(final Image src, int dx, int dy, int sx, int sy, int width, int height, final boolean enableAnti) {
        final int alpha = paint.getAlpha();
        if(alpha == 255) {
            this.setAlpha(src.alpha);
        }

        int dw = width;
        int dh = height;
        if(VGA_COORDINATES != COORD_NONE) {
            if((VGA_COORDINATES & COORD_DST_MAGNI) != 0 && device_screen && enableGeometricDst) {
                dx = (dx * ConversionMagniDst) >> 16;
                dy = (dy * ConversionMagniDst) >> 16;
                dw = ((dw * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
                dh = ((dh * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
            }
            if((VGA_COORDINATES & COORD_SRC_MAGNI) != 0 && enableGeometricSrc) {
                sx = (sx * ConversionMagniDst) >> 16;
                sy = (sy * ConversionMagniDst) >> 16;
                width = (width * ConversionMagniDst) >> 16;
                height = (height * ConversionMagniDst) >> 16;
            }
        }

        // Trims a region that runs past the right edge and shrinks dw in proportion, keeping the
        // scale. For width 50 at sx 70 on a 100-wide image, width becomes 30 and a dw of 100
        // becomes 100*30/50 = 60.
        if(sx + width > src.getWidth()) {
            final int back_width = width;
            width = src.getWidth() - sx;
            dw = (dw * width) / back_width;
        }
        // Same trim for the bottom edge, shrinking dh with height.
        if(sy + height > src.getHeight()) {
            final int back_height = height;
            height = src.getHeight() - sy;
            dh = (dh * height) / back_height;
        }
        final int flip_mode = this.flip_mode;
        final Bitmap bmp = src.bmp;
        // With conversion off the region is drawn 1:1, so dw and dh play no part.
        if(VGA_COORDINATES != COORD_NONE) {
            drawScaledImage(canvas, bmp, originX + dx, originY + dy, dw, dh, sx, sy, width, height);
        } else {
            drawImage(canvas, bmp, originX + dx, originY + dy, sx, sy, width, height);
        }
        this.setAlpha(alpha);
    }

    void drawScaledImage(final Image src, final int dx, final int dy, final int dw, final int dh, final int sx, final int sy, final int sw, final int sh) {
        drawScaledImage(src, dx, dy, dw, dh, sx, sy, sw, sh, true);
    }

	/**
	 * Stretches (sx, sy, sw, sh) of src onto (dx, dy, dw, dh) after the same optional scaling as
	 * the region draw; the source size is clamped afterwards against the bitmap, without the
	 * proportional trim of the region draw.
	 */
	void drawScaledImage(final Image src, int dx, int dy, int dw, int dh, int sx, int sy, int sw, int sh, final boolean enableAnti) {
        final int alpha = paint.getAlpha();
        if(alpha == 255) {
            this.setAlpha(src.alpha);
        }
        if(VGA_COORDINATES != COORD_NONE) {
            if((VGA_COORDINATES & COORD_DST_MAGNI) != 0 && device_screen && enableGeometricDst) {
                dx = (dx * ConversionMagniDst) >> 16;
                dy = (dy * ConversionMagniDst) >> 16;
                dw = ((dw * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
                dh = ((dh * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
            }
            if((VGA_COORDINATES & COORD_SRC_MAGNI) != 0 && enableGeometricSrc) {
                sx = (sx * ConversionMagniDst) >> 16;
                sy = (sy * ConversionMagniDst) >> 16;
                sw = (sw * ConversionMagniDst) >> 16;
                sh = (sh * ConversionMagniDst) >> 16;
            }
        }
        final int flip_mode = this.flip_mode;
        final Bitmap bmp = src.bmp;
        drawScaledImage(canvas, bmp, originX + dx, originY + dy, dw, dh, sx, sy, sw, sh);
        this.setAlpha(alpha);
    }

	void drawImage(final Image image, final int x, final int y, final int axis_x, final int axis_y, final int rotate, final float scale, final int sx, final int sy, final int width, final int height) {
        drawImage(image, x, y, axis_x, axis_y, rotate, scale, sx, sy, width, height, true);
    }

	/**
	 * Copies the (sx, sy, width, height) region into a new bitmap, then draws it scaled by scale
	 * and rotated by rotate degrees about (axis_x, axis_y), measured from the region's top-left,
	 * so that pivot lands at (x, y). Alpha comes from image.alpha rather than from paint.
	 */
	@SuppressWarnings("deprecation")
	void drawImage(final Image image, int x, int y, int axis_x, int axis_y, final int rotate, final float scale, final int sx, final int sy, int width, int height, final boolean enableAnti) {
        if(VGA_COORDINATES != COORD_NONE) {
            if((VGA_COORDINATES & COORD_DST_MAGNI) != 0 && device_screen && enableGeometricDst) {
                x = (x * ConversionMagniDst) >> 16;
                y = (y * ConversionMagniDst) >> 16;
                axis_x = (axis_x * ConversionMagniDst) >> 16;
                axis_y = (axis_y * ConversionMagniDst) >> 16;
                width = ((width * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
                height = ((height * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
            }
        }

        if(canvas != null) {
            // Allocated at the untrimmed size; the trim below only narrows how many pixels are
            // copied into it.
            final Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            // Trims the copy so it stays inside the source bitmap.
            if(sx + width > image.bmp.getWidth()) {
                width -= (sx + width) - image.bmp.getWidth();
            }
            if(sy + height > image.bmp.getHeight()) {
                height -= (sy + height) - image.bmp.getHeight();
            }
            try {
				// getPixels and setPixels use width as the row stride, so width*height must fit in
				// these 262144 ints; a larger region throws ArrayIndexOutOfBoundsException and the
				// method returns without drawing.
				final int[] pixels = new int[262144];
				image.bmp.getPixels(pixels, 0, width, sx, sy, width, height);
				bmp.setPixels(pixels, 0, width, 0, 0, width, height);
			} catch (final IllegalArgumentException e) {
				return;
			} catch (final ArrayIndexOutOfBoundsException e) {
				return;
			}
            // Compound assignment casts back to int, truncating: width 30 at scale 1.5 gives 45,
            // at scale 1.3 gives 39.
            width *= scale;
            height *= scale;
            final BitmapDrawable img = new BitmapDrawable(bmp);
            // Scaling the pivot by the same factor keeps it on the same image point; subtracting
            // it shifts the image so that point sits at (x, y).
            axis_x *= scale;
            axis_y *= scale;
            x -= axis_x;
            y -= axis_y;
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            // Rotation is in degrees, clockwise on screen, about the pivot; restore undoes it for
            // later draws.
            canvas.rotate(rotate, x + axis_x, y + axis_y);
            img.setBounds(x, y, x + width, y + height);
            img.setAlpha(image.alpha);
            img.setAntiAlias(antiAlias);
            img.draw(canvas);
            canvas.restore();

            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

	void drawImage(final Image image, final int x, final int y, final int axis_x, final int axis_y, final int rotate, final float scale) {
        drawImage(image, x, y, axis_x, axis_y, rotate, scale, true);
    }

	/**
	 * Same pivot and scale placement as the region version, but draws image.bmp directly without
	 * copying, sized from image.getWidth() and getHeight() times scale.
	 */
	void drawImage(final Image image, int x, int y, int axis_x, int axis_y, final int rotate, final float scale, final boolean enableAnti) {
        int width  = image.getWidth();
        int height = image.getHeight();
        if(VGA_COORDINATES != COORD_NONE) {
            if((VGA_COORDINATES & COORD_DST_MAGNI) != 0 && device_screen && enableGeometricDst) {
                x = (x * ConversionMagniDst) >> 16;
                y = (y * ConversionMagniDst) >> 16;
                width = ((width * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
                height = ((height * ConversionMagniDst) >> 16) + (((ConversionMagniDst & 0xFFFF) != 0)?1:0);
                axis_x = (axis_x * ConversionMagniDst) >> 16;
                axis_y = (axis_y * ConversionMagniDst) >> 16;
            }
        }
        if(canvas != null) {
            // With image width 64 and scale 0.5, img_w is 32 and an axis_x of 32 becomes 16, so
            // the image spans x-16 to x+16.
            final int img_w = (int)(width * scale);
            final int img_h = (int)(height * scale);
            axis_x = (int)(axis_x * scale);
            axis_y = (int)(axis_y * scale);
            x -= axis_x;
            y -= axis_y;
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(rotate, x + axis_x, y + axis_y);
            final BitmapDrawable img = new BitmapDrawable(image.bmp);
            img.setBounds(x, y, x + img_w, y + img_h);
            img.setAlpha(image.alpha);
            img.setAntiAlias(antiAlias);
            img.draw(canvas);
            canvas.restore();

            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

	void drawLine(final int x1, final int y1, final int x2, final int y2) {
        drawLine(x1, y1, x2, y2, true);
    }

	/**
	 * Draws a segment with a stroke one pixel wide, or the rounded factor when scaling applies;
	 * the width goes back to 1 afterwards so later strokes start from it.
	 */
	void drawLine(int x1, int y1, int x2, int y2, final boolean enableAnti) {
        paint.setStrokeWidth(1f);
        int pen_size = 1;
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x1 = (x1 * ConversionMagniDst) >> 16;
            y1 = (y1 * ConversionMagniDst) >> 16;
            x2 = (x2 * ConversionMagniDst) >> 16;
            y2 = (y2 * ConversionMagniDst) >> 16;
            // Pen width is the factor rounded up once its fraction exceeds 0x1000, a sixteenth:
            // factor 109226 has fraction 43690, so the pen is 2, while factor 65536+2000 keeps a
            // pen of 1.
            pen_size = ConversionMagniDst;
            if((pen_size & 0xFFFF) > 0x1000) {
                pen_size += 0x10000;
            }
            pen_size = pen_size >> 16;
        }
        if(canvas != null) {
            paint.setStrokeWidth(pen_size);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(originX + x1, originY + y1, originX + x2, originY + y2, paint);
            paint.setStrokeWidth(1f); // restore default pen size
            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

	void drawString(final String str, final int x, final int y) {
        drawString(str, x, y, true);
    }

	/**
	 * Draws str with its baseline at y, using the font's paint with this instance's colour and
	 * alpha. Nothing is drawn while no font is set.
	 */
	void drawString(final String str, int x, int y, final boolean enableAnti) {
        if(font != null) {
            int text_size = (int)font.paint.getTextSize();
            if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
                x = (x * ConversionMagniDst) >> 16;
                y = (y * ConversionMagniDst) >> 16;
                // The font size is scaled only for this draw and set back to text_size once it
                // has been copied into workPaint.
                font.paint.setTextSize((text_size * ConversionMagniDst) >> 16);
            }
            // These change the colour and alpha on the font's own Paint, and they stay there after
            // the call.
            font.paint.setAlpha(paint.getAlpha());
            font.paint.setColor(paint.getColor());
            // workPaint is a static copy, so the anti-alias choice applies only to this draw and
            // font.paint keeps its own setting.
            workPaint.set(font.paint);
            workPaint.setAntiAlias(antiAlias);
            if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
                font.paint.setTextSize(text_size);
            }

            boolean canvasDelete = false;
            if(canvas != null) {
                canvas.drawText(str, originX + x, originY + y, workPaint);
                if(canvasDelete) {
                    canvas = null;
                }
                if(targetImage != null) {
                    targetImage.reDraw = true;
                }
            }
        }
    }

	void fillArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
        fillArc(x, y, width, height, startAngle, arcAngle, true);
    }

	/**
	 * Fills a pie slice inscribed in the (x, y, width, height) box; startAngle 0 with arcAngle 90
	 * fills the lower-right quarter of the ellipse.
	 */
	void fillArc(int x, int y, int width, int height, final int startAngle, final int arcAngle, final boolean enableAnti) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
        }
        if(canvas != null) {
            paint.setStyle(Paint.Style.FILL);
            // With useCenter true, the FILL style fills the pie slice bounded by the arc and the
            // centre. Angles are in degrees, clockwise from the positive x axis.
            canvas.drawArc(new RectF(originX + x, originY + y, originX + x + width, originY + y + height), startAngle, arcAngle, true, paint);

            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

	void drawArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
        drawArc(x, y, width, height, startAngle, arcAngle, true);
    }

	/**
	 * Strokes only the arc curve, without lines to the centre, using the same pen rounding as
	 * drawLine.
	 */
	void drawArc(int x, int y, int width, int height, final int startAngle, final int arcAngle, final boolean enableAnti) {
        paint.setStrokeWidth(1f);
        int pen_size = 1;
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
            pen_size = ConversionMagniDst;
            if((pen_size & 0xFFFF) > 0x1000) {
                pen_size += 0x10000;
            }
            pen_size = pen_size >> 16;
        }

        if(canvas != null) {
            paint.setStrokeWidth(pen_size);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(new RectF(originX + x, originY + y, originX + x + width, originY + y + height), startAngle, arcAngle, false, paint);
            paint.setStrokeWidth(1f); // restore default pen size
            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

    void fillPolygon(final int[] xPoints, final int[] yPoints, final int num) {
        fillPolygon(xPoints, yPoints, num, true);
    }

    /**
     * Fills num points as a triangle fan from vertex 0, which covers the polygon exactly when
     * every edge is visible from vertex 0, as in any convex polygon. For num 5 the faces are
     * (0,1,2), (0,2,3) and (0,3,4); num 2 gives no faces, and below 2 the index array size is
     * negative.
     */
    void fillPolygon(final int[] xPoints, final int[] yPoints, final int num, final boolean enableAnti) {
        if(canvas != null) {
            final int face_cnt = num - 2;
            final float[] verts = new float[num * 2];
            if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
                // The loop walks the first num points of xPoints, which verts holds.
                // drawVertices takes the float count verts.length as its
                // vertex count, and colors is sized to match.
                for(int i = 0; i < num;i++) {
                    verts[i * 2 + 0] = originX + ((xPoints[i] * ConversionMagniDst) >> 16);
                    verts[i * 2 + 1] = originY + ((yPoints[i] * ConversionMagniDst) >> 16);
                }
            } else {
                for(int i = 0; i < num;i++) {
                    verts[i * 2 + 0] = originX + xPoints[i];
                    verts[i * 2 + 1] = originY + yPoints[i];
                }
            }

            // Every vertex carries the paint colour, so the triangles are filled flat in it.
            final int[] colors = new int[verts.length];
            for(int i = 0; i < colors.length; i++) {
                colors[i] = paint.getColor();
            }

            // triangle fan around the first vertex
            final short[] indices = new short[face_cnt * 3];
            for(int i = 0; i < face_cnt; i++) {
                indices[i * 3 + 0] = 0;
                indices[i * 3 + 1] = (short)( i+1 );
                indices[i * 3 + 2] = (short)( i+2 );
            }

            paint.setStyle(Paint.Style.FILL);
            // Indices are shorts, so vertex numbers must stay below 32768.
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, verts.length, verts, 0, null, 0, colors, 0, indices, 0, indices.length, paint);

            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

    void fillPolygon(final int[] xPoints, final int[] yPoints, final int polyOffset, final int polyLength) {
        fillPolygon(xPoints, yPoints, polyOffset, polyLength, true);
    }

    /**
     * Same fan fill as the count version, over the polyLength points starting at polyOffset; the
     * fan pivots on the point at polyOffset.
     */
    void fillPolygon(final int[] xPoints, final int[] yPoints, final int polyOffset, final int polyLength, final boolean enableAnti) {
        if(canvas != null) {
            final int face_cnt = polyLength - 2;
            final float[] verts = new float[polyLength * 2];
            if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
                // Reads xPoints[i + polyOffset] for every i below polyLength, and verts
                // holds polyLength points. Both arrays must be large enough for those indices.
                for(int i = 0; i < polyLength;i++) {
                    verts[i * 2 + 0] = originX + ((xPoints[i + polyOffset] * ConversionMagniDst) >> 16);
                    verts[i * 2 + 1] = originY + ((yPoints[i + polyOffset] * ConversionMagniDst) >> 16);
                }
            } else {
                for(int i = 0; i < polyLength;i++) {
                    verts[i * 2 + 0] = originX + xPoints[i + polyOffset];
                    verts[i * 2 + 1] = originY + yPoints[i + polyOffset];
                }
            }

            final int[] colors = new int[verts.length];
            for(int i = 0; i < colors.length; i++) {
                colors[i] = paint.getColor();
            }

            // Fan indices refer to positions in verts, which start at 0 whatever polyOffset is.
            final short[] indices = new short[face_cnt * 3];
            for(int i = 0; i < face_cnt; i++) {
                indices[i * 3 + 0] = 0;
                indices[i * 3 + 1] = (short)( i+1 );
                indices[i * 3 + 2] = (short)( i+2 );
            }

            paint.setStyle(Paint.Style.FILL);
            canvas.drawVertices(Canvas.VertexMode.TRIANGLES, verts.length, verts, 0, null, 0, colors, 0, indices, 0, indices.length, paint);

            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

    void drawPolyline(final int[] xPoints, final int[] yPoints, final int num) {
        drawPolyline(xPoints, yPoints, num, true);
    }

    /**
     * Strokes an open path through num points, one drawLine per segment; with scaling the pen
     * width uses the same rounding as drawLine.
     */
    void drawPolyline(final int[] xPoints, final int[] yPoints, final int num, final boolean enableAnti) {
        if(canvas != null) {
            final float[] verts = new float[num * 2];
            int pen_size = 1;
            paint.setStrokeWidth(1f);
            if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
                for(int i = 0; i < num;i++) {
                    verts[i * 2 + 0] = originX + ((xPoints[i] * ConversionMagniDst) >> 16);
                    verts[i * 2 + 1] = originY + ((yPoints[i] * ConversionMagniDst) >> 16);
                }
                pen_size = ConversionMagniDst;
                if((pen_size & 0xFFFF) > 0x1000) {
                    pen_size += 0x10000;
                }
                pen_size = pen_size >> 16;

                paint.setStrokeWidth(pen_size);
            } else {
                for(int i = 0; i < num;i++) {
                    verts[i * 2 + 0] = originX + xPoints[i];
                    verts[i * 2 + 1] = originY + yPoints[i];
                }
            }

            // Draws a line between each pair of consecutive points, with the STROKE style.
            paint.setStyle(Paint.Style.STROKE);
            // For num 3 verts holds 6 floats, so i takes 0 and 2, drawing two segments; the last
            // point is not joined back to the first, and num 1 draws nothing.
            for(int i = 0; i + 3 < verts.length; i += 2) {
                canvas.drawLine(verts[i], verts[i + 1], verts[i + 2], verts[i + 3], paint);
            }

            paint.setStrokeWidth(1f); // restore default pen size
            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

    void drawPolyline(final int[] xPoints, final int[] yPoints, final int polyOffset, final int polyLength) {
        drawPolyline(xPoints, yPoints, polyOffset, polyLength, true);
    }

    /**
     * Same open path over polyLength points starting at polyOffset.
     */
    void drawPolyline(final int[] xPoints, final int[] yPoints, final int polyOffset, final int polyLength, final boolean enableAnti) {
        if(canvas != null) {
            final float[] verts = new float[polyLength * 2];
            int pen_size = 1;
            paint.setStrokeWidth(1f);
            if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
                for (int i = 0; i < polyLength; i++) {
                    verts[i * 2 + 0] = originX + ((xPoints[i + polyOffset] * ConversionMagniDst) >> 16);
                    verts[i * 2 + 1] = originY + ((yPoints[i + polyOffset] * ConversionMagniDst) >> 16);
                }
                pen_size = ConversionMagniDst;
                if ((pen_size & 0xFFFF) > 0x1000) {
                    pen_size += 0x10000;
                }
                pen_size = pen_size >> 16;

                paint.setStrokeWidth(pen_size);
            } else {
                for (int i = 0; i < polyLength; i++) {
                    verts[i * 2 + 0] = originX + xPoints[i + polyOffset];
                    verts[i * 2 + 1] = originY + yPoints[i + polyOffset];
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            for(int i = 0; i + 3 < verts.length; i += 2) {
                canvas.drawLine(verts[i], verts[i + 1], verts[i + 2], verts[i + 3], paint);
            }

            paint.setStrokeWidth(1f); // restore default pen size
            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

    void fillRect(final int x, final int y, final int width, final int height) {
        fillRect(x, y, width, height, true);
    }

    /**
     * Fills the box with the current colour; scaling truncates each value, so factor 109226 turns
     * width 30 into 49 with no rounding up as in the image draws.
     */
    void fillRect(int x, int y, int width, int height, final boolean enableAnti) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
        }

        if(canvas != null) {
            paint.setStyle(Paint.Style.FILL);
            workRect.set(originX + x, originY + y, originX + x + width, originY + y + height);
            canvas.drawRect(workRect, paint);

            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

    void drawRect(final int x, final int y, final int width, final int height) {
        drawRect(x, y, width, height, true);
    }

    /**
     * Outlines the box with a stroke centred on its edges, so a pen of 2 reaches one pixel inside
     * and one outside.
     */
    void drawRect(int x, int y, int width, int height, final boolean enableAnti) {
        paint.setStrokeWidth(1f);
        int pen_size = 1;
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
            pen_size = ConversionMagniDst;
            if((pen_size & 0xFFFF) > 0x1000) {
                pen_size += 0x10000;
            }
            pen_size = pen_size >> 16;
        }
        if(canvas != null) {
            paint.setStrokeWidth(pen_size);
            paint.setStyle(Paint.Style.STROKE);
            workRect.set(originX + x, originY + y, originX + x + width, originY + y + height);
            canvas.drawRect(workRect, paint);
            paint.setStrokeWidth(1f); // restore default pen size
            if(targetImage != null) {
                targetImage.reDraw = true;
            }
        }
    }

    /**
     * Indices into color, in the same order as the table.
     */
    static final int BLACK   = 0;
    static final int BLUE    = 1;
    static final int LIME    = 2;
    static final int AQUA    = 3;
    static final int RED     = 4;
    static final int FUCHSIA = 5;
    static final int YELLOW  = 6;
    static final int WHITE   = 7;
    static final int GRAY    = 8;
    static final int NAVY    = 9;
    static final int GREEN   = 10;
    static final int TEAL    = 11;
    static final int MAROON  = 12;
    static final int PURPLE  = 13;
    static final int OLIVE   = 14;
    static final int SILVER  = 15;
    /**
     * Opaque ARGB values, one per name constant above.
     */
    static final int color[] = { 0xff000000, 0xff0000ff, 0xff00ff00, 0xff00ffff, 0xffff0000, 0xffff00ff,
            0xffffff00, 0xffffffff, 0xff7f7f7f, 0xff00007f, 0xff007f00, 0xff007f7f, 0xff7f0000, 0xff7f007f,
            0xff7f7f00, 0xffcfcfcf };

    /**
     * colorName must be 0 to 15; other values fall outside color and throw
     * ArrayIndexOutOfBoundsException.
     */
    static int getColorOfName(final int colorName) {
        return color[colorName];
    }

    /**
     * Packs r, g and b into 0xRRGGBB with a zero alpha byte; each channel must be 0 to 255 or it
     * spills into the next. getColorOfRGB(255, 128, 0) is 0xFF8000, which setColor(int) turns into
     * opaque 0xFFFF8000.
     */
    static int getColorOfRGB(final int r, final int g, final int b) {
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Places a in bits 24 to 31: getColorOfRGB(0, 0, 255, 128) is 0x800000FF.
     */
    static int getColorOfRGB(final int r, final int g, final int b, final int a) {
        return (a<<24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Reads from this instance's bitmap at the scaled position without adding the origin;
     * instances without a bitmap, such as screen ones, report opaque white 0xFFFFFFFF.
     */
    int getPixel(final int x, final int y) {
        if(bmp == null) {
            return 0xFFFFFFFF;
        }

        int px = x;
        int py = y;
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            px = (px * ConversionMagniDst) >> 16;
            py = (py * ConversionMagniDst) >> 16;
        }

        return bmp.getPixel(px, py);
    }

    /**
     * Reads a width by height block into pixels starting at offset, with width as the row stride.
     * A null pixels is replaced by a fresh width*height array, and bitmap exceptions yield null
     * rather than a partial result.
     */
    int[] getPixels(int x, int y, int width, int height, int[] pixels, final int offset) {
        if(bmp == null) {
            return null;
        }
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
        }
        if(pixels == null) {
            pixels = new int[width * height];
        }
        try {
        	bmp.getPixels(pixels, offset, width, x, y, width, height);
        	return pixels;
        } catch (final IllegalArgumentException e) {
	        return null;
        } catch (final ArrayIndexOutOfBoundsException e) {
	        return null;
        }
    }

    /**
     * Same read as getPixel.
     */
    int getRGBPixel(final int x, final int y) {
        if(bmp == null) {
            return 0xFFFFFFFF;
        }

        int px = x;
        int py = y;
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            px = (px * ConversionMagniDst) >> 16;
            py = (py * ConversionMagniDst) >> 16;
        }

        return bmp.getPixel(px, py);
    }

    /**
     * Same read as getPixels.
     */
    int[] getRGBPixels(int x, int y, int width, int height, int[] pixels, final int offset) {
        if(bmp == null) {
            return null;
        }
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
        }

        if(pixels == null) {
            pixels = new int[width * height];
        }
        try {
        	bmp.getPixels(pixels, offset, width, x, y, width, height);
        	return pixels;
        } catch (final IllegalArgumentException e) {
	        return null;
        } catch (final ArrayIndexOutOfBoundsException e) {
	        return null;
        }
    }

	/**
	 * Replaces the current clip instead of intersecting it, so it can widen a clip that clipRect
	 * narrowed. The origin is not added.
	 */
	@SuppressWarnings("deprecation")
	void setClip(int x, int y, int width, int height) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
        }
        if(canvas != null) {
            workRect.set(x, y, x + width, y + height);
            canvas.clipRect(workRect, Region.Op.REPLACE);
        }
    }

    /**
     * ORs 0xff into the top byte, so the result is always opaque: setColor(0x00FF0000) gives
     * 0xFFFF0000.
     */
    void setColor(final int c) {
        if(paint != null) {
            paint.setColor(0xff << 24 | c);
        }
    }

    /**
     * ORs alpha in unshifted, so it sets transparency only when already placed in bits 24 to 31:
     * alpha 0x80000000 with c 0x0000FF gives 0x800000FF.
     */
    void setColor(final int c,final int alpha) {
        if(paint != null) {
            paint.setColor(alpha | c);
        }
    }

    /**
     * Keeps the low 8 bits, so 300 becomes 44; the RGB part of the colour is untouched.
     */
    void setAlpha(final int alpha) {
        if(paint != null) {
            paint.setAlpha(alpha & 0xFF);
        }
    }

    void setAntiAlias(final boolean flag) {
        if(paint != null) {
            antiAlias = flag;
            paint.setAntiAlias(flag);
        }
    }

    /**
     * Saturation 1 removes the filter and 0 renders in grayscale, with values between blending
     * toward grey. The filter applies to draws made with paint, and screen instances share it
     * through devicePaint.
     */
    void setMonochrome(final float saturation) {
        if(paint != null) {
            colorMat.setSaturation(saturation);
            if(saturation == 1f) {
                paint.setColorFilter(null);
            } else {
                paint.setColorFilter(new ColorMatrixColorFilter(colorMat));
            }
        }
    }

    void setFlipMode(final int flipmode) {
        flip_mode = flipmode;
    }

    void setFont(final Font f) {
        font = f;
    }

    /**
     * Stores the origin in device pixels; drawing methods add it after scaling their own
     * coordinates, so with factor 2.0 setOrigin(10, 5) followed by fillRect at x 3 puts the left
     * edge at 20 + 6 = 26.
     */
    void setOrigin(int x, int y) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
        }
        originX = x;
        originY = y;
    }

    /**
     * Sets one pixel to the paint colour. On a bitmap the colour is written as-is without blending
     * and the pixel is skipped when the bitmap is immutable or the point lies past the right or
     * bottom edge; without a bitmap a point is drawn with paint.
     */
    void setPixel(int x, int y) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
        }
        if(bmp == null) {
            if(canvas == null)
                return;
            canvas.drawPoint(originX + x, originY + y, paint);
        } else {
            if(!bmp.isMutable() || originX + x >= bmp.getWidth() || originY + y >= bmp.getHeight())
                return;
            bmp.setPixel(originX + x, originY + y, paint.getColor());
        }

        if(targetImage != null) {
            targetImage.reDraw = true;
        }
    }

    /**
     * Uses workPaint2 on the canvas path so the instance's paint colour is left unchanged.
     */
    void setPixel(int x, int y, final int color) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
        }
        if(bmp == null) {
            if(canvas == null)
                return;
            workPaint2.setColor(color);
            canvas.drawPoint(originX + x, originY + y, workPaint2);
        } else {
            if(!bmp.isMutable() || originX + x >= bmp.getWidth() || originY + y >= bmp.getHeight())
                return;
            bmp.setPixel(originX + x, originY + y, color);
        }
        if(targetImage != null) {
            targetImage.reDraw = true;
        }
    }

    /**
     * Writes a block into a mutable bitmap with width as the row stride; the origin is not added,
     * and a bitmap exception leaves reDraw unset.
     */
    void setPixels(int x, int y, int width, int height, final int[] pixels, final int offset) {
        if(bmp == null || !bmp.isMutable()) {
            return;
        }
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
        }
        try {
        	bmp.setPixels(pixels, offset, width, x, y, width, height);
        	if(targetImage != null) {
                targetImage.reDraw = true;
            }
        } catch (final IllegalArgumentException e) {
	        return;
        } catch (final ArrayIndexOutOfBoundsException e) {
	        return;
        }
    }

    /**
     * Same write as setPixel with an explicit colour.
     */
    void setRGBPixel(int x, int y, final int pixel) {
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
        }
        if(bmp == null) {
            if(canvas == null)
                return;
            workPaint2.setColor(pixel);
            canvas.drawPoint(originX + x, originY + y, workPaint2);
        } else {
            if(!bmp.isMutable() || originX + x >= bmp.getWidth() || originY + y >= bmp.getHeight())
                return;
            bmp.setPixel(originX + x, originY + y, pixel);
        }
        if(targetImage != null) {
            targetImage.reDraw = true;
        }
    }

    /**
     * Same block write as setPixels.
     */
    void setRGBPixels(int x, int y, int width, int height, final int[] pixels, final int offset) {
        if(bmp == null || !bmp.isMutable()) {
            return;
        }
        if(VGA_COORDINATES != COORD_NONE && device_screen && enableGeometricDst) {
            x = (x * ConversionMagniDst) >> 16;
            y = (y * ConversionMagniDst) >> 16;
            width = (width * ConversionMagniDst) >> 16;
            height = (height * ConversionMagniDst) >> 16;
        }
        try {
        	bmp.setPixels(pixels, offset, width, x, y, width, height);
        	if(targetImage != null) {
                targetImage.reDraw = true;
            }
        } catch (final IllegalArgumentException e) {
	        return;
        } catch (final ArrayIndexOutOfBoundsException e) {
	        return;
        }
    }

    /**
     * Transform codes for setFlipMode; drawImageCore handles 0 to 5 and draws nothing for the
     * others.
     */
    static final int FLIP_NONE                 = 0x00;
    static final int FLIP_HORIZONTAL           = 0x01;
    static final int FLIP_VERTICAL             = 0x02;
    static final int FLIP_ROTATE               = 0x03;
    static final int FLIP_ROTATE_LEFT          = 0x04;
    static final int FLIP_ROTATE_RIGHT         = 0x05;
    static final int FLIP_ROTATE_RIGHT_HORIZONTAL = 0x06;
    static final int FLIP_ROTATE_RIGHT_VERTICAL   = 0x07;
}
