/*
 * Parses a binary layout record into rows of position, size, image index, sub-target, flip and
 * alpha, then draws those rows as scaled image regions or as text. The constructor reads a short
 * element count, a byte image count and the layout's width and height, then eight fields per
 * element. Images and their DrawAreaMap entries are registered by index with setImage and
 * setDrawAreaMap before any image draw. Each image draw calls selectTarget on the row's
 * DrawAreaMap, reads that map's x, y, w and h as the source region, and blits with the row's alpha
 * and flip, which it resets afterwards. Draw variants either add caller coordinates or center the
 * dw by dh layout on the screen, and the text methods reuse the same rows with the image byte as
 * an index into color_table.
 */
package com.landezo;

import java.lang.reflect.Array;

class DrawLayout {

    /**
     * Text methods index this table with a row's DATA_IMG byte, so a text element's byte must be
     * below 16, the table's length.
     */
    static final int color_table[] = {0, 255, 65280, 65535, 16711680, 16711935, 16776960, 16777215, 8355711, 127, 32512, 32639, 8323072, 8323199, 8355584, 13619151};
    /**
     * Hold the position computed by the most recent image draw and stay set after it returns.
     */
    int render_x;
    int render_y;
    /**
     * Column indexes into each eight-entry row of data.
     */
    final int DATA_X = 0;
    final int DATA_Y = 1;
    final int DATA_W = 2;
    final int DATA_H = 3;
    final int DATA_IMG = 4;
    final int DATA_IMG2 = 5;
    final int DATA_FLIP = 6;
    final int DATA_ALPHA = 7;
    /**
     * Stays -1, with data, image and daMap null, when the constructor gets a null buffer.
     */
    short count = -1;
    short img_count = -1;
    short data[][] = (short[][]) null;
    Image image[] = null;
    DrawAreaMap daMap[] = null;
    short dw;     //layout画像的宽
    short dh;     //layout画像的高

    public DrawLayout(byte buff[]) {
        count = -1;
        if (buff != null) {
            int offset = 0;
            count = Library.SHORT_DATA(buff, offset);
            offset += 2;
            // Builds a count by 8 short matrix, the same shape as new short[count][8]; a negative
            // count makes it throw.
            int[] sizes = new int[]{count, 8};
            data = (short[][]) Array.newInstance(short.class, sizes);
            // The mask reads the byte as unsigned, so up to 255 image slots are possible.
            img_count = (short) (buff[offset] & 0xff);
            offset++;
            image = new Image[img_count];
            daMap = new DrawAreaMap[img_count];
            for (int j = 0; j < img_count; j++) {
                image[j] = null;
                daMap[j] = null;
            }

            dw = Library.SHORT_DATA(buff, offset);
            offset += 2;
            dh = Library.SHORT_DATA(buff, offset);
            offset += 2;

            // Each element takes 12 bytes: four 2-byte shorts then four unsigned bytes. After the
            // 7-byte header, element i starts at offset 7 + 12 * i.
            for (int i = 0; i < count; i++) {
                data[i][DATA_X] = Library.SHORT_DATA(buff, offset);
                offset += 2;
                data[i][DATA_Y] = Library.SHORT_DATA(buff, offset);
                offset += 2;
                data[i][DATA_W] = Library.SHORT_DATA(buff, offset);
                offset += 2;
                data[i][DATA_H] = Library.SHORT_DATA(buff, offset);
                offset += 2;
                data[i][DATA_IMG] = (short) (buff[offset++] & 0xff);
                data[i][DATA_IMG2] = (short) (buff[offset++] & 0xff);
                data[i][DATA_FLIP] = (short) (buff[offset++] & 0xff);
                data[i][DATA_ALPHA] = (short) (buff[offset++] & 0xff);
            }
        }
    }

    /**
     * Indexes at or above img_count and null images are ignored without error, and a negative
     * index throws.
     */
    void setImage(int num, Image img) {
        if (num < img_count && img != null) {
            image[num] = img;
        }
    }

    /**
     * Same rule as setImage: indexes at or above img_count and null maps are ignored.
     */
    void setDrawAreaMap(int num, DrawAreaMap da) {
        if (num < img_count && da != null) {
            daMap[num] = da;
        }
    }

    /**
     * Returns without drawing when the image index is outside the image array, when that image is
     * unset, or when DATA_IMG2 is 255. The DrawAreaMap at the same index must also be set, because
     * it is used with no null check.
     */
    void draw(Graphics g, int num, int subNum, int x, int y) {
        if (data[num][DATA_IMG] < image.length) {
            if (image[data[num][DATA_IMG]] != null) {
                if (data[num][DATA_IMG2] != 255) {
                    daMap[data[num][DATA_IMG]].selectTarget(data[num][DATA_IMG2], subNum);
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        int dx = daMap[data[num][DATA_IMG]].x;
        int dy = daMap[data[num][DATA_IMG]].y;
        // Caller coordinates are added to the row offset; for example, X 10 with x 100 gives
        // render_x 110.
        render_x = data[num][DATA_X] + x;
        render_y = data[num][DATA_Y] + y;
        g.setAlpha(data[num][DATA_ALPHA]);
        g.setFlipMode(data[num][DATA_FLIP]);
        // The destination size comes from the row's W and H while the source size comes from the
        // map, so the region is stretched when they differ.
        g.drawScaledImage(image[data[num][DATA_IMG]], render_x, render_y, data[num][DATA_W], data[num][DATA_H], dx, dy, daMap[data[num][DATA_IMG]].w, daMap[data[num][DATA_IMG]].h);
        // Restores full alpha and no flip so that later draws through g are not affected.
        g.setAlpha(255);
        g.setFlipMode(Graphics.FLIP_NONE);
    }

    void draw(Graphics g, int num, int subNum) {
        if (data[num][DATA_IMG] < image.length) {
            if (image[data[num][DATA_IMG]] != null) {
                if (data[num][DATA_IMG2] != 255) {
                    daMap[data[num][DATA_IMG]].selectTarget(data[num][DATA_IMG2], subNum);
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        int dx = daMap[data[num][DATA_IMG]].x;
        int dy = daMap[data[num][DATA_IMG]].y;
        // Shift binds looser than minus, so this is (width - dw) >> 1. For example, width 480 and
        // dw 400 give 40 + X, centering the layout.
        render_x = (Library.getWidth() - dw >> 1) + data[num][DATA_X];
        render_y = (Library.getHeight() - dh >> 1) + data[num][DATA_Y];
        g.setAlpha(data[num][DATA_ALPHA]);
        g.setFlipMode(data[num][DATA_FLIP]);
        g.drawScaledImage(image[data[num][DATA_IMG]], render_x, render_y, data[num][DATA_W], data[num][DATA_H], dx, dy, daMap[data[num][DATA_IMG]].w, daMap[data[num][DATA_IMG]].h);
        g.setAlpha(255);
        g.setFlipMode(Graphics.FLIP_NONE);
    }

    /**
     * Same as the centered draw, but add_x and add_y move only the drawn image and are not stored
     * in render_x and render_y.
     */
    void drawAddPos(Graphics g, int num, int subNum, int add_x, int add_y) {
        if (data[num][DATA_IMG] < image.length) {
            if (image[data[num][DATA_IMG]] != null) {
                if (data[num][DATA_IMG2] != 255) {
                    daMap[data[num][DATA_IMG]].selectTarget(data[num][DATA_IMG2], subNum);
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        int dx = daMap[data[num][DATA_IMG]].x;
        int dy = daMap[data[num][DATA_IMG]].y;
        render_x = (Library.getWidth() - dw >> 1) + data[num][DATA_X];
        render_y = (Library.getHeight() - dh >> 1) + data[num][DATA_Y];
        g.setAlpha(data[num][DATA_ALPHA]);
        g.setFlipMode(data[num][DATA_FLIP]);
        g.drawScaledImage(image[data[num][DATA_IMG]], render_x + add_x, render_y + add_y, data[num][DATA_W], data[num][DATA_H], dx, dy, daMap[data[num][DATA_IMG]].w, daMap[data[num][DATA_IMG]].h);
        g.setAlpha(255);
        g.setFlipMode(Graphics.FLIP_NONE);
    }

    /**
     * A pw or ph of -1 keeps the row's size on that axis. Any other value sets both the
     * destination and source size, so that axis is cropped rather than scaled; for example, pw 50
     * draws 50 source pixels from dx at width 50.
     */
    void drawPublic(Graphics g, int num, int subNum, int x, int y, int pw, int ph) {
        if (data[num][DATA_IMG] < image.length) {
            if (image[data[num][DATA_IMG]] != null) {
                if (data[num][DATA_IMG2] != 255) {
                    daMap[data[num][DATA_IMG]].selectTarget(data[num][DATA_IMG2], subNum);
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        int dx = daMap[data[num][DATA_IMG]].x;
        int dy = daMap[data[num][DATA_IMG]].y;
        render_x = data[num][DATA_X] + x;
        render_y = data[num][DATA_Y] + y;
        // These locals shadow the layout-size fields inside this method and hold only the
        // element's size.
        int dw = data[num][DATA_W];
        int dh = data[num][DATA_H];
        int sw = daMap[data[num][DATA_IMG]].w;
        int sh = daMap[data[num][DATA_IMG]].h;
        if (pw != -1) {
            dw = pw;
            sw = pw;
        }
        if (ph != -1) {
            dh = ph;
            sh = ph;
        }
        g.setAlpha(data[num][DATA_ALPHA]);
        g.setFlipMode(data[num][DATA_FLIP]);
        g.drawScaledImage(image[data[num][DATA_IMG]], render_x, render_y, dw, dh, dx, dy, sw, sh);
        g.setAlpha(255);
        g.setFlipMode(Graphics.FLIP_NONE);
    }

    void drawPublic(Graphics g, int num, int subNum, int pw, int ph) {
        if (data[num][DATA_IMG] < image.length) {
            if (image[data[num][DATA_IMG]] != null) {
                if (data[num][DATA_IMG2] != 255) {
                    daMap[data[num][DATA_IMG]].selectTarget(data[num][DATA_IMG2], subNum);
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        int dx = daMap[data[num][DATA_IMG]].x;
        int dy = daMap[data[num][DATA_IMG]].y;
        // The this. prefix reads the layout size fields, which are separate from the dw and dh
        // locals declared below that hold the element size.
        render_x = (Library.getWidth() - this.dw >> 1) + data[num][DATA_X];
        render_y = (Library.getHeight() - this.dh >> 1) + data[num][DATA_Y];
        int dw = data[num][DATA_W];
        int dh = data[num][DATA_H];
        int sw = daMap[data[num][DATA_IMG]].w;
        int sh = daMap[data[num][DATA_IMG]].h;
        if (pw != -1) {
            dw = pw;
            sw = pw;
        }
        if (ph != -1) {
            dh = ph;
            sh = ph;
        }
        g.setAlpha(data[num][DATA_ALPHA]);
        g.setFlipMode(data[num][DATA_FLIP]);
        g.drawScaledImage(image[data[num][DATA_IMG]], render_x, render_y, dw, dh, dx, dy, sw, sh);
        g.setAlpha(255);
        g.setFlipMode(Graphics.FLIP_NONE);
    }

    void drawStringOL(Graphics g, String str, int num) {
        // The text color is the color_table entry chosen by the row's image byte. The outline
        // color and the value 1 are fixed, and the position is centered like the image draws.
        Library.PrintOL(g, color_table[data[num][DATA_IMG]], -16777216, 1, str, (Library.getWidth() - dw >> 1) + data[num][DATA_X], (Library.getHeight() - dh >> 1) + data[num][DATA_Y]);
    }

    void drawStringOL(Graphics g, String str, int num, int x, int y) {
        Library.PrintOL(g, color_table[data[num][DATA_IMG]], -16777216, 1, str, x + data[num][DATA_X], y + data[num][DATA_Y]);
    }

    /**
     * The caller's colors bypass color_table, so the row's image byte is not limited to 16 here.
     */
    void drawStringOL(Graphics g, String str, int col1, int col2, int num, int x, int y) {
        Library.PrintOL(g, col1, col2, 1, str, x + data[num][DATA_X], y + data[num][DATA_Y]);
    }

    void drawString(Graphics g, String str, int num) {
        // Plain text with no outline, placed at the centered layout position.
        Library.Print(g, color_table[data[num][DATA_IMG]], str, (Library.getWidth() - dw >> 1) + data[num][DATA_X], (Library.getHeight() - dh >> 1) + data[num][DATA_Y]);
    }

    void drawString(Graphics g, String str, int num, int x, int y) {
        Library.Print(g, color_table[data[num][DATA_IMG]], str, data[num][DATA_X] + x, data[num][DATA_Y] + y);
    }

    void drawSystemString(Graphics g, String str, int num) {
        // PrintSystemMessage gets only a y value here, the centered row Y.
        Library.PrintSystemMessage(g, str, color_table[data[num][DATA_IMG]], (Library.getHeight() - dh >> 1) + data[num][DATA_Y]);
    }

    void drawSystemString(Graphics g, String str, int num, int y) {
        Library.PrintSystemMessage(g, str, color_table[data[num][DATA_IMG]], (Library.getHeight() - dh >> 1) + data[num][DATA_Y] + y);
    }

    void drawSystemString(Graphics g, String str, int num, int x, int y) {
        // Both axes are centered and then shifted by the caller's x and y.
        Library.PrintSystemMessage(g, str, color_table[data[num][DATA_IMG]], (Library.getWidth() - dw >> 1) + data[num][DATA_X] + x, (Library.getHeight() - dh >> 1) + data[num][DATA_Y] + y);
    }

    void drawSystemString2(Graphics g, String str, int num, int x, int y) {
        Library.PrintSystemMessage(g, str, color_table[data[num][DATA_IMG]], data[num][DATA_X] + x, data[num][DATA_Y] + y);
    }

    /**
     * No centering is applied: the y passed on is the raw row Y plus the caller's y.
     */
    void drawSystemString3(Graphics g, String str, int num, int y) {
        Library.PrintSystemMessage(g, str, color_table[data[num][DATA_IMG]], data[num][DATA_Y] + y);
    }

    /**
     * After this call any draw method dereferences null arrays. count and img_count keep their
     * values.
     */
    void close() {
        data = (short[][]) null;
        image = null;
        daMap = null;
    }
}
