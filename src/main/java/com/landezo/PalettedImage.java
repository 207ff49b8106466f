/*
 * Builds images that carry a 1-, 4- or 8-bit colour palette, either by decoding encoded image
 * bytes or by reducing an Android Bitmap that uses at most 256 distinct ARGB values. For a Bitmap,
 * the pixels are drawn onto an ARGB_4444 copy. convertBitmap then collects the distinct colours,
 * packs the pixel indices into a bottom-up BMP file in bmpBuffer and turns that buffer back into
 * bmp. The setPalette methods later patch the colour table inside the same bmpBuffer at byte 54 (a
 * 14-byte file header plus a 40-byte info header) and rebuild bmp, so bmpBuffer, palette and bmp
 * have to stay in step.
 */
package com.landezo;

import android.graphics.Bitmap;

abstract class PalettedImage extends Image
{
    protected PalettedImage() {}

    static PalettedImage createPalettedImage(byte[] imageData, int imageOffset, int imageLength)
    {
        Image img = null;

        if (imageData == null)
            return null;

        // Inputs shorter than 10 bytes are rejected before any decoding is attempted.
        if (imageData.length < 10)
            return null;

        img = Image.createImage(imageData, imageOffset, imageLength);
        if (img == null)
            return null;

        // A decode that yields an Image without a Bitmap counts as failure, so callers get either
        // null or an image with a usable bmp.
        if (img.bmp == null)
            return null;

        img.paletted = true;                // init paletted flag

        return (PalettedImage)img;
    }

    static PalettedImage createPalettedImage(byte[] imageFile) {
        Image img = null;

        if (imageFile == null)
            return null;

        if (imageFile.length < 10)
            return null;

        img = Image.createImage(imageFile);
        if (img == null)
            return null;

        if (img.bmp == null)
            return null;

        img.paletted = true;                // init paletted flag

        return (PalettedImage)img;
    }

    static PalettedImage createPalettedImage(Bitmap inputBmp) {
        Graphics g;
        PalettedImage pimg;

        if (inputBmp == null) {
            return null;
        }

        pimg = new ImageCreate();

        // The working copy uses ARGB_4444, which cuts each channel to 16 levels, so nearby source
        // colours collapse into one value before convertBitmap counts distinct colours.
        pimg.bmp = Bitmap.createBitmap(inputBmp.getWidth(), inputBmp.getHeight(), Bitmap.Config.ARGB_4444);

        // BitmapをARGB4444に変換
        g = new Graphics(pimg.bmp);
        // Filling with transparentColor first means any area the drawn source does not cover takes
        // the same colour that is later passed to changeAlpha.
        g.setColor(pimg.transparentColor);
        g.fillRect(0, 0, inputBmp.getWidth(), inputBmp.getHeight(), false);
        g.drawImage(g.canvas, inputBmp, 0, 0);

        // ARGB4444形式のBitmapを引数に与え、保持しているBitmapをPalettedImageに変換
        if (convertBitmap(pimg, pimg.bmp)) {
            pimg.paletted = true;    // パレットフラグをたてる
            pimg.changeAlpha(true, pimg.transparentColor);
        }

        // When conversion fails, the object is still returned, holding the ARGB_4444 bitmap, and
        // paletted is not set here.
        return pimg;
    }

    /**
     * Returns false, with pimg not yet changed, when the pixels cannot be read into the buffer or
     * when more than 256 distinct values appear.
     */
    static boolean convertBitmap(PalettedImage pimg, Bitmap bmp) {
        byte[] bmpData;
        byte[] tmp_bmpData;
        // Holds 256 * 1024 pixels; a larger bitmap makes getPixels throw
        // ArrayIndexOutOfBoundsException, which is caught below and returns false.
        int[] pixelsBuf = new int[256 * 1024];    // ビットマップのピクセル情報をARGBでいれる 1M以下まで対応
        int i, j;
        int w, h;
        int data_pitch;
        int palette_colors;
        int byte_addr;
        int bmp_addr;
        BITMAPFILEHEADER f_hdr;
        BITMAPINFOHEADER i_hdr;

        System.gc();

        // 画像の色を調べる
        w = bmp.getWidth();
        h = bmp.getHeight();
        try {
            bmp.getPixels(pixelsBuf, 0, w, 0, 0, w, h);
        } catch (IllegalArgumentException e) {
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }

        {
            // The colour table is cleared so that palette slots past the colours found stay zero.
            for (i = 0; i < 0x100; i++)
                color[i] = 0;

            palette_colors = 0;
            // A linear search per pixel builds the list of distinct ARGB values in order of first
            // appearance, scanning from the last pixel; each value's position in this list becomes
            // its palette index.
            for (j = w * h - 1; j >= 0; j--) {
                boolean found = false;
                for (i = 0; i < palette_colors; i++) {
                    if (color[i] == pixelsBuf[j]) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    if (palette_colors >= 0x100)    // 256色 以上 使われている
                        return false;
                    color[palette_colors] = pixelsBuf[j];
                    palette_colors++;
                }
            }
        }

        f_hdr = new BITMAPFILEHEADER();
        i_hdr = new BITMAPINFOHEADER();

        //-------------------------
        // ビットマップヘッダの作成
        //-------------------------
        i_hdr.biWidth = (int) bmp.getWidth();
        i_hdr.biHeight = (int) bmp.getHeight();

        // 色数
        for (i = 0; i < 4; i++) {
            // Picks the smallest depth among 1, 2, 4 and 8 bits whose 2^bits entries can hold
            // palette_colors, reusing i for the result; for example, 3 colours fail the 2-entry
            // test at i=0 and pass the 4-entry test at i=1, giving 2 bits, which is raised to 4
            // below.
            if (palette_colors <= (1 << (1 << i))) {
                i = (1 << i);
                i_hdr.biBitCount = (short) i;
                break;
            }
        }
        if (i_hdr.biBitCount == 2)	// ２ビットはないので４ビットにする
            i_hdr.biBitCount = 4;
        // Pixel data starts after both headers and 4 bytes per palette entry; at 4 bits that is 14
        // + 40 + 16 * 4 = 118.
        f_hdr.bfOffBits = (14 + 40 + (((1 << i_hdr.biBitCount) << 2)));

        // パレット
        pimg.palette = new Palette(color, (1 << i_hdr.biBitCount));

        // サイズを調べる
        data_pitch = i_hdr.biWidth / (8 / i_hdr.biBitCount);
        // The row length in bytes is the width divided by pixels per byte, rounded up, then padded
        // to a multiple of 4 as BMP rows require; width 10 at 4 bits gives 5 bytes, padded to 8.
        if ((i_hdr.biWidth % (8 / i_hdr.biBitCount)) != 0) data_pitch++;
        if ((data_pitch % 4) != 0) {
            data_pitch += 4;
            data_pitch &= ~0x03;
        }
        i_hdr.biSizeImage = i_hdr.biHeight * data_pitch;

        // ファイルサイズをサイズをセット
        f_hdr.bfSize = (f_hdr.bfOffBits + i_hdr.biSizeImage);

        //------------------------
        // カラーデータの作成
        //------------------------
        tmp_bmpData = new byte[256 * 1024];
        // Maps every pixel to the index of its value in the colour table; each pixel finds a match
        // because the table was built from these same pixels.
        for (i = w * h - 1; i >= 0; i--) {
            for (j = palette_colors - 1; j >= 0; j--) {
                if (color[j] == pixelsBuf[i]) {
                    tmp_bmpData[i] = (byte) j;
                    break;
                }
            }
        }
        bmpData = new byte[i_hdr.biSizeImage];
        for (i = bmpData.length - 1; i >= 0; i--)
            bmpData[i] = 0;

        // BMP rows run bottom-up, so reading starts at the last source row and moves up one row
        // per output row, while the output advances by the padded pitch.
        byte_addr = (i_hdr.biHeight - 1) * i_hdr.biWidth;
        bmp_addr = 0;
        switch (i_hdr.biBitCount) {
            case 8:
                for (i = 0; i < i_hdr.biHeight; i++) {
                    for (j = 0; j < i_hdr.biWidth; j++)
                        bmpData[bmp_addr + j] = tmp_bmpData[byte_addr + (j)];
                    byte_addr -= i_hdr.biWidth;
                    bmp_addr += data_pitch;
                }
                break;
            case 4:
                // At 4 bits each byte holds two pixels, the even column in the high nibble (shift
                // 4) and the odd column in the low nibble; ORing into the zeroed buffer combines
                // them.
                for (i = 0; i < i_hdr.biHeight; i++) {
                    for (j = 0; j < i_hdr.biWidth; j++)
                        bmpData[bmp_addr + (j >> 1)] |= (tmp_bmpData[byte_addr + j] << ((((j & 0x01) ^ 1)) << 2));
                    byte_addr -= i_hdr.biWidth;
                    bmp_addr += data_pitch;
                }
                break;
            case 2:
                for (i = 0; i < i_hdr.biHeight; i++) {
                    for (j = 0; j < i_hdr.biWidth; j++)
                        bmpData[bmp_addr + (j >> 2)] |= (tmp_bmpData[byte_addr + j] << ((3 - (j & 0x03)) << 1));
                    byte_addr -= i_hdr.biWidth;
                    bmp_addr += data_pitch;
                }
                break;
            case 1:
                // At 1 bit, the leftmost pixel of each group of eight goes in bit 7.
                for (i = 0; i < i_hdr.biHeight; i++) {
                    for (j = 0; j < i_hdr.biWidth; j++)
                        bmpData[bmp_addr + (j >> 3)] |= (tmp_bmpData[byte_addr + j] << (7 - (j & 0x07)));
                    byte_addr -= i_hdr.biWidth;
                    bmp_addr += data_pitch;
                }
                break;
        }

        //-------------------------------
        // ビットマップデータ(bmpBuffer)の作成
        //-------------------------------
        pimg.bmpBuffer = new byte[f_hdr.bfSize];

        // ヘッダの書き込み
        System.arraycopy(f_hdr.getBuffer(), 0, pimg.bmpBuffer, 0, 14);

        // information headerの書き込み
        System.arraycopy(i_hdr.getBuffer(), 0, pimg.bmpBuffer, 14, 40);

        // カラーパレットの書き込み
        System.arraycopy(pimg.palette.rgb, 0, pimg.bmpBuffer, 14 + 40, pimg.palette.rgb.length);

        // データの書き込み
        System.arraycopy(bmpData, 0, pimg.bmpBuffer, 14 + 40 + pimg.palette.rgb.length, bmpData.length);

        // The assembled file is passed to createImageSimple and the resulting bitmap replaces bmp,
        // while bmpBuffer is kept so later palette changes can patch it.
        Image img = createImageSimple(pimg.bmpBuffer);
        pimg.bmp = img.bmp;

        return true;
    }

    Palette getPalette() {
        return palette;
    }

    /**
     * Copies pal unless it is already the held object, writes the whole table into bmpBuffer at
     * byte 54 and rebuilds bmp from the buffer; it expects bmpBuffer to hold such a BMP file.
     */
    void setPalette(Palette pal) {
        if (pal != null) {
            if (pal != palette) {
                palette = new Palette(pal);
            }

            // 現在保持しているパレットが有効な場合のみ差し替え
            if (palette != null) {
                // パレットを差し替え
                System.arraycopy(palette.rgb, 0, bmpBuffer, 14 + 40, palette.rgb.length);

                // The old bitmap reference is released and a collection requested before the new
                // bitmap is built from the buffer.
                bmp = null;
                System.gc();
                Image img = createImageSimple(bmpBuffer);
                bmp = img.bmp;

                if (transparentEnabled) {    // 透過色を有効にしていたら再度有効化
                    changeAlpha(transparentEnabled, transparentColor);
                }
            }
        }
    }

    /**
     * Copies numColors entries from colorIdx (byte offset colorIdx * 4). This runs only when
     * (colorIdx + numColors) * 4 does not exceed the palette byte length. With 16 entries (64
     * bytes), index 0 plus 16 colors gives 64, and all entries are written.
     */
    void setPalette(Palette pal, int colorIdx, int numColors) {
        if (pal != null) {
            if (pal != palette) {
                // When the held palette is large enough, only the requested entries are copied in
                // place; otherwise a new Palette is built from pal for that range, and the buffer
                // update below runs only if that palette covers the range.
                if (palette != null && ((colorIdx + numColors) << 2) <= palette.rgb.length) {
                    System.arraycopy(pal.rgb, (colorIdx << 2), palette.rgb, (colorIdx << 2), (numColors << 2));
                } else {
                    palette = new Palette(pal, colorIdx, numColors);
                }
            }

            // 現在保持しているパレットが有効な場合のみ差し替え
            if (palette != null && ((colorIdx + numColors) << 2) <= palette.rgb.length) {
                // パレットを差し替え
                System.arraycopy(palette.rgb, (colorIdx << 2), bmpBuffer, (14 + 40 + (colorIdx << 2)), (numColors << 2));

                bmp = null;
                System.gc();
                Image img = createImageSimple(bmpBuffer);
                bmp = img.bmp;

                if (transparentEnabled) {    // 透過色を有効にしていたら再度有効化
                    changeAlpha(transparentEnabled, transparentColor);
                }
            }
        }
    }
}
