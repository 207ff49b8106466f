"""Placeholder art for the image records of the resource chain (resdat_0 + resdat_1).

records() returns {record index: bytes} for records 0-216 and 222-231 (217-221 are the zips
that make_resources.py writes); sd_records() returns the images of the emulated SD card
(raw resdat2: the second stadium and the stadium-select pictures, ids 0-21).
Each image is plain placeholder art at the size the code needs:
one solid shape per image or per sprite cell, a word on labels and buttons, two colours for the
two blink frames of a cursor. Sizes are given in the game's 240-unit space; the bitmaps are
stored at 4/3 of it (px = units x 4/3), except record 40, which the code draws in raw pixels.

Palette convention of the recoloured GIFs (decode path G; the game writes R,G,B of palette
entry j at record offset 13 + 3j, i.e. into the GIF's 256-entry global colour table):
  entry 0         transparent (the GIF's transparent index; its RGB is never seen)
  entries 1..8    team colours: 1 uniform body, 2 cap / helmet / sleeves, 3 trim and lettering,
                  4 socks and belt, 5..8 spare shades (not drawn yet). PLT_BATTER, PLT_PITCHER
                  and PLT_SIM rows recolour entries 1..cols-1, PLT_RUNNER, PLT_WIN and PLT_LOSE
                  rows entries 0..cols-1, so pltdata needs cols <= 9.
  face / skin     2 entries each (skin, shade), written from PLT_FACE_*[skin]:
                  108-109 pitcher (pichImage), 128-129 runner and fielder (runnImage, yasuImage),
                  195-196 batter (battImage)
  entries 240-255 fixed colours (outline, white, bat, glove, ball, text, frames), never recoloured.

Sprite layouts agree with the static tables at the end of GameCanvas.java (see sprite_notes()).
Pure Python 3; the PNG/GIF writers and the 5x7 font come from make_resources.
"""

K = 4 / 3  # bitmap pixels per 240-space unit


def px(u):
    return int(u * K + 0.5)


# Fixed colours (RGB); in GIFs they sit at palette entries 240.. (see GIF_FIXED).
BLACK, WHITE, GREY, DARK = (20, 20, 28), (250, 250, 250), (128, 128, 136), (48, 52, 70)
YELLOW, RED, ORANGE = (255, 220, 0), (230, 40, 40), (255, 140, 0)
HUES = [(216, 64, 64), (56, 120, 216), (48, 168, 80), (224, 168, 32), (152, 80, 200),
        (32, 168, 176), (232, 112, 40), (112, 120, 136), (200, 72, 144), (104, 160, 40),
        (72, 88, 200), (176, 136, 88), (0, 140, 110), (190, 60, 20), (90, 60, 160),
        (140, 150, 30)]

# GIF palette: 0 transparent, 1..8 team, faces, 240.. fixed colours.
TEAM = [(0, 0, 0), (40, 80, 200), (200, 40, 40), (240, 240, 240), (30, 30, 60),
        (80, 120, 230), (150, 30, 30), (200, 200, 200), (60, 60, 90)]
SKIN = [(240, 200, 160), (200, 150, 110)]
FACE_PICH, FACE_FIELD, FACE_BATT = 108, 128, 195
G_BLACK, G_WHITE, G_BAT, G_GLOVE, G_BALL, G_GREY, G_YEL, G_RED = range(240, 248)
GIF_FIXED = [BLACK, WHITE, (170, 120, 60), (120, 70, 30), (255, 255, 255), GREY, YELLOW, RED]
G_HUE0 = 248  # 248..255 hues for sprite cells that have no team colour


def gif_palette():
    pal = [(0, 0, 0)] * 256
    for i, c in enumerate(TEAM):
        pal[i] = c
    for base in (FACE_PICH, FACE_FIELD, FACE_BATT):
        pal[base], pal[base + 1] = SKIN
    for i, c in enumerate(GIF_FIXED):
        pal[240 + i] = c
    for i in range(8):
        pal[G_HUE0 + i] = HUES[i]
    return pal


def lum(c):
    return c[0] * 3 + c[1] * 6 + c[2]


def shade(c, f):
    return tuple(max(0, min(255, int(v * f))) for v in c[:3])


class Img:
    """A bitmap drawn in units (scale K) or raw pixels (scale 1); G images hold palette indices."""

    def __init__(self, wu, hu, gif=False, raw=False, bg=None):
        self.k = 1 if raw else K
        self.w, self.h = (wu, hu) if raw else (px(wu), px(hu))
        self.gif = gif
        fill = bg if bg is not None else (0 if gif else (0, 0, 0, 0))
        self.p = [[fill] * self.w for _ in range(self.h)]

    def c(self, col):
        if self.gif or col is None or len(col) == 4:
            return col
        return tuple(col) + (255,)

    def R(self, x, y, w, h, inset=1):
        k = self.k
        x0, y0 = int(x * k + 1e-6) + inset, int(y * k + 1e-6) + inset
        x1, y1 = int((x + w) * k + 1e-6) - inset, int((y + h) * k + 1e-6) - inset
        return max(0, x0), max(0, y0), min(self.w, x1), min(self.h, y1)

    def fillpx(self, x0, y0, x1, y1, col):
        col = self.c(col)
        for y in range(max(0, y0), min(self.h, y1)):
            row = self.p[y]
            for x in range(max(0, x0), min(self.w, x1)):
                row[x] = col

    def rect(self, x, y, w, h, col, inset=1):
        self.fillpx(*self.R(x, y, w, h, inset), col)

    def box(self, x, y, w, h, col, edge=None, inset=1):
        """A solid plate with a darker 1-pixel edge."""
        x0, y0, x1, y1 = self.R(x, y, w, h, inset)
        if edge is None:
            edge = G_BLACK if self.gif else shade(col, 0.45)
        self.fillpx(x0, y0, x1, y1, edge)
        self.fillpx(x0 + 1, y0 + 1, x1 - 1, y1 - 1, col)

    def frame(self, x, y, w, h, col, t=2, inset=0):
        x0, y0, x1, y1 = self.R(x, y, w, h, inset)
        for a in ((x0, y0, x1, y0 + t), (x0, y1 - t, x1, y1), (x0, y0, x0 + t, y1), (x1 - t, y0, x1, y1)):
            self.fillpx(*a, col)

    def disc(self, x, y, w, h, col, inset=1):
        x0, y0, x1, y1 = self.R(x, y, w, h, inset)
        cx, cy, rx, ry = (x0 + x1 - 1) / 2, (y0 + y1 - 1) / 2, max(0.5, (x1 - x0) / 2), max(0.5, (y1 - y0) / 2)
        col = self.c(col)
        for yy in range(y0, y1):
            for xx in range(x0, x1):
                if ((xx - cx) / rx) ** 2 + ((yy - cy) / ry) ** 2 <= 1.0:
                    self.p[yy][xx] = col

    def tri(self, x, y, w, h, d, col, inset=1):
        """A solid triangle pointing d in 'lrud'."""
        x0, y0, x1, y1 = self.R(x, y, w, h, inset)
        W, H = max(1, x1 - x0), max(1, y1 - y0)
        col = self.c(col)
        for yy in range(y0, y1):
            for xx in range(x0, x1):
                fx, fy = (xx - x0 + 0.5) / W, (yy - y0 + 0.5) / H
                ok = {'l': abs(fy - 0.5) <= fx / 2, 'r': abs(fy - 0.5) <= (1 - fx) / 2,
                      'u': abs(fx - 0.5) <= fy / 2, 'd': abs(fx - 0.5) <= (1 - fy) / 2}[d]
                if ok:
                    self.p[yy][xx] = col

    def text(self, x, y, w, h, word, col=None, bgcol=None, maxscale=4, align='c'):
        """The word in the 5x7 font, as large as fits the unit box (at least scale 1)."""
        import make_resources as m
        x0, y0, x1, y1 = self.R(x, y, w, h, 1)
        bw, bh = x1 - x0, y1 - y0
        word = str(word).upper()
        s = maxscale
        while s > 1 and (len(word) * 6 * s - s > bw or 7 * s > bh):
            s -= 1
        while len(word) > 1 and len(word) * 6 - 1 > bw:
            word = word[:-1]
        if col is None:
            if self.gif:
                col = G_WHITE
            else:
                col = BLACK if bgcol is not None and lum(bgcol) > 1500 else WHITE
        tw, th, on = m.text_mask(word, s)
        ox = x0 + ((bw - tw) // 2 if align == 'c' else 1)
        oy = y0 + (bh - th) // 2
        col = self.c(col)
        for (dx, dy) in on:
            xx, yy = ox + dx, oy + dy
            if 0 <= xx < self.w and 0 <= yy < self.h:
                self.p[yy][xx] = col

    def fit(self, w, h, word, maxscale=4):
        """The largest font scale at which the word fits the unit box."""
        x0, y0, x1, y1 = self.R(x=0, y=0, w=w, h=h, inset=1)
        s = maxscale
        while s > 1 and (len(str(word)) * 6 * s - s > x1 - x0 or 7 * s > y1 - y0):
            s -= 1
        return s

    def label(self, x, y, w, h, word, col, shape='box', **kw):
        """One solid shape with a word on it."""
        if shape == 'box':
            self.box(x, y, w, h, col)
        elif shape == 'disc':
            self.disc(x, y, w, h, col)
        if word != '':
            self.text(x, y, w, h, word, bgcol=col if not self.gif else None, **kw)

    def encode(self):
        import make_resources as m
        p = self.p
        if not self.gif:
            return m.png(self.w, self.h, lambda x, y: p[y][x])
        data = m.gif(self.w, self.h, lambda x, y: p[y][x], gif_palette())
        # A graphic control extension makes index 0 transparent; it goes before the image
        # descriptor, after the 13 + 768 header bytes that the game patches.
        at = 13 + 768
        assert data[at:at + 1] == b','
        return data[:at] + b'\x21\xf9\x04\x01\x00\x00\x00\x00' + data[at:]


# ----------------------------------------------------------------------------------------
# Generic sheets

def hue(i):
    return HUES[i % len(HUES)]


def plate(wu, hu, word, col=None, shape='box', **kw):
    im = Img(wu, hu)
    im.label(0, 0, wu, hu, word, col or hue(len(word)), shape, **kw)
    return im.encode()


def rows(wu, hu, labels, col0=0, cols=1, colours=None, raw=False):
    """Cells of wu x hu units, cols per row, one labelled shape each."""
    n = len(labels)
    nr = (n + cols - 1) // cols
    im = Img(wu * cols, hu * nr, raw=raw)
    s = min(im.fit(wu, hu, word) for word in labels)    # one text size for the whole sheet
    for i, word in enumerate(labels):
        c = colours[i % len(colours)] if colours else hue(col0 + i)
        im.label((i % cols) * wu, (i // cols) * hu, wu, hu, word, c, maxscale=s)
    return im.encode()


def strip(wu, hu, labels, col0=0):
    """Cells side by side (horizontal sheet)."""
    return rows(wu, hu, labels, col0, cols=len(labels))


def cursor(wu, hu, n=2, cols=(YELLOW, RED), t=2):
    """Hollow cursor frames stacked vertically; the blink frames have different colours."""
    im = Img(wu, hu * n)
    for i in range(n):
        im.frame(0, i * hu, wu, hu, cols[i % 2], t)
        im.frame(0, i * hu, wu, hu, cols[i % 2], 1, inset=t + 1)
    return im.encode()


def digits(wu, hu, glyphs, col=(250, 250, 250), bg=None):
    """A row of glyph cells (digits and marks) drawn as text on a small plate."""
    im = Img(wu * len(glyphs), hu)
    for i, g in enumerate(glyphs):
        if bg:
            im.rect(i * wu, 0, wu, hu, bg, inset=0)
        im.text(i * wu, 0, wu, hu, g, col=col)
    return im.encode()


def arrows(cw, ch, dirs, frames=2, col=(YELLOW, ORANGE)):
    """Triangle arrows, one column per direction, one row per blink frame."""
    im = Img(cw * len(dirs), ch * frames)
    for f in range(frames):
        for i, d in enumerate(dirs):
            im.tri(i * cw, f * ch, cw, ch, d, col[f % len(col)])
    return im.encode()


# ----------------------------------------------------------------------------------------
# Title, logos, backgrounds

def title():
    im = Img(240, 240)
    im.rect(0, 0, 240, 240, (30, 60, 140), inset=0)
    im.rect(0, 150, 240, 90, (40, 140, 60), inset=0)
    im.tri(60, 110, 120, 90, 'u', (190, 140, 80))
    im.text(10, 30, 220, 50, 'BASEBALL', col=YELLOW)
    im.text(10, 80, 220, 24, 'TITLE', col=WHITE)
    return im.encode()


def menu_tile():
    im = Img(120, 120)
    im.rect(0, 0, 120, 120, (36, 92, 150), inset=0)
    im.rect(0, 0, 60, 60, (44, 104, 164), inset=0)
    im.rect(60, 60, 60, 60, (44, 104, 164), inset=0)
    return im.encode()


def panel(wu, hu, word='', col=(40, 60, 110), text_h=None):
    """A large panel (backdrop of a screen) with its name in the top strip."""
    im = Img(wu, hu)
    im.box(0, 0, wu, hu, col)
    if word:
        im.text(0, 0, wu, text_h or min(hu, 16), word, col=(230, 230, 240))
    return im.encode()


# ----------------------------------------------------------------------------------------
# Team art

def team_col(t):
    return HUES[t % len(HUES)] if t < 16 else shade(HUES[t % len(HUES)], 0.7)


def flags_big(first, count):
    """Large team emblems, 64 x 64 cells at ppx = ((k%4)*64, (k/4)*64)."""
    im = Img(256, 64 * ((count + 3) // 4))
    for k in range(count):
        t = first + k
        x, y = (k % 4) * 64, (k // 4) * 64
        im.disc(x, y, 64, 64, team_col(t), inset=2)
        im.text(x + 8, y + 20, 48, 24, 'T%d' % (t + 1), col=WHITE)
    return im.encode()


def flags_raw():
    """30 team flags, 6 columns x 5 rows of 50 x 34 raw pixels (menuImage[40])."""
    im = Img(300, 170, raw=True)
    for t in range(30):
        x, y = (t % 6) * 50, (t // 6) * 34
        im.box(x, y, 50, 34, team_col(t))
        im.text(x, y, 50, 34, 'T%d' % (t + 1), col=WHITE, maxscale=2)
    return im.encode()


def team_icons():
    """15 x 15 team icons, 8 per row (GetTmSS)."""
    im = Img(120, 60)
    for t in range(32):
        x, y = (t & 7) * 15, (t >> 3) * 15
        im.box(x, y, 15, 15, team_col(t))
        im.text(x, y, 15, 15, str(t + 1), col=WHITE)
    return im.encode()


def custom_plates():
    """Edited-team plates 38 x 26: row 0 used slot (team icon drawn on top), row 1 empty slot."""
    im = Img(228, 52)
    for i in range(6):
        im.box(i * 38, 0, 38, 26, hue(i))
        im.text(i * 38, 0, 12, 26, str(i + 1), col=WHITE)
        im.box(i * 38, 26, 38, 26, (90, 90, 100))
        im.text(i * 38, 26, 38, 26, 'NEW%d' % (i + 1))
    return im.encode()


# ----------------------------------------------------------------------------------------
# Sprites (G)

def sprite_cell(im, x, y, w, h, frame, row, face, label=True, pose=0):
    """One player figure in a w x h unit cell: body in team colour 1, cap in 2, head in the
    face entry; the frame number and a direction tick tell the cells apart."""
    lean = ((frame % 4) - 1.5) * w * 0.06
    bx, bw = x + w * 0.28 + lean, w * 0.44
    by, bh = y + h * 0.36, h * 0.46
    im.rect(bx, by, bw, bh, 1, inset=0)                                   # body
    im.rect(bx + bw * 0.1, by + bh * 0.78, bw * 0.8, bh * 0.22, 4, inset=0)  # legs / socks
    im.disc(x + w * 0.33 + lean, y + h * 0.08, w * 0.34, h * 0.3, face, inset=0)  # head
    im.rect(x + w * 0.31 + lean, y + h * 0.06, w * 0.38, h * 0.1, 2, inset=0)      # cap
    # direction tick: one of 8 positions around the cell edge, by row
    tx = [0.45, 0.8, 0.85, 0.8, 0.45, 0.05, 0.0, 0.05][row % 8]
    ty = [0.85, 0.75, 0.45, 0.1, 0.0, 0.1, 0.45, 0.75][row % 8]
    im.rect(x + w * tx, y + h * ty, w * 0.15, h * 0.15, 3, inset=0)
    if pose:
        im.rect(x + w * 0.05, y + h * 0.5, w * 0.2, h * 0.1, G_GLOVE, inset=0)
    if label:
        im.text(bx, by, bw, bh * 0.75, str(frame), col=G_WHITE, maxscale=2)


def sheet(cw, ch, ncols, nrows, face, pose=0):
    im = Img(cw * ncols, ch * nrows, gif=True)
    for r in range(nrows):
        for c in range(ncols):
            sprite_cell(im, c * cw, r * ch, cw, ch, c, r, face, pose=pose)
    return im


# Fielder sheets (yasuImage, records 181-185). Anime code h*100 + row*10 + col; row 0..7 is the
# direction, col the frame. Each hundreds block is FIELD_COLS columns wide and starts at
# xxpos[h] inside its sheet: sheet 181 holds blocks 0 and 1, 182 block 2 (32-unit cells),
# 183 blocks 3..7, 184 block 8.
FIELD_COLS = 6


def field_blocks():
    return {181: [0, 1], 182: [2], 183: [3, 4, 5, 6, 7], 184: [8]}


def fielder_sheet(rec):
    blocks = field_blocks()[rec]
    cw = 32 if rec == 182 else 24
    im = Img(cw * FIELD_COLS * len(blocks), cw * 8, gif=True)
    for b, h in enumerate(blocks):
        for r in range(8):
            for c in range(FIELD_COLS):
                x = (b * FIELD_COLS + c) * cw
                sprite_cell(im, x, r * cw, cw, cw, c, r, FACE_FIELD, pose=h)
        # the block number in the corner of its first cell
        im.text(b * FIELD_COLS * cw, 0, cw * 0.5, cw * 0.35, str(h), col=G_YEL)
    return im.encode()


def depth_icons():
    """yasuImage[16..19]: infield-depth icons 20 x 20, x = (2 - F_PARM[4]) * 20."""
    im = Img(60, 20, gif=True)
    for i, word in enumerate(['D', 'N', 'I']):  # deep, normal, in
        sprite_cell(im, i * 20, 0, 20, 20, i, 0, FACE_FIELD, label=False)
        im.text(i * 20, 12, 20, 8, word, col=G_YEL)
    return im.encode()


def runner_sheet(pose):
    """runnImage poses 0..6 (records 174-180): 24 x 24 cells, rows 0..4 direction, cols frame."""
    im = sheet(24, 24, 6, 5, FACE_FIELD, pose=pose)
    im.text(0, 0, 10, 8, str(pose), col=G_YEL)
    return im.encode()


def umpire_sheet(n, rows_used, ncols):
    """Umpire sheets (baseImage[26..30]): 24 x 24 cells, row = anime/100, col = anime%100."""
    im = Img(24 * ncols, 24 * 8, gif=False)
    for r in range(8):
        for c in range(ncols):
            col = (60, 60, 70) if r in rows_used else (120, 120, 120)
            x, y = c * 24, r * 24
            im.rect(x + 7, y + 8, 10, 14, col)
            im.disc(x + 8, y + 1, 8, 8, (240, 200, 160))
            im.text(x, y + 10, 24, 10, 'U%d' % (r * 10 + c), col=WHITE)
    return im.encode()


# Pitcher sheets: 48 x 48 cells, 5 columns x 3 rows, 14 cells used (cid packs image*100 +
# row*10 + col). 213 = wind-up frames (FormPitIdx rows 0/2, ids 0..12), 214 = set-position
# frames (rows 1/3, ids 14..26), 211/212 = extra animations (EtcIdx 28..51 -> cid[5]).
def pitcher_sheet(tag, first):
    im = Img(240, 144, gif=True)
    for i in range(14):
        c, r = i % 5, i // 5
        x, y = c * 48, r * 48
        sprite_cell(im, x + 6, y, 36, 48, i, i, FACE_PICH, label=False)
        im.text(x, y + 20, 48, 14, '%s%d' % (tag, first + i), col=G_WHITE)
    return im.encode()


# Batter frames: 64 x 100 unit cells drawn at BATT_OFF offsets. battImage[0] = record 200,
# one stance cell per form (data_batthen rows 0..5); frames 8..39 come from the shared sheets.
BAT_W, BAT_H = 64, 100
BAT_SHEETS = {204: range(8, 22), 206: range(22, 29), 207: range(29, 40)}
BAT_SINGLE = {201: 14, 202: 15, 203: 16, 205: 17}   # swing frames with a bat-end overlay


def batter_cell(im, x, y, frame, word):
    w, h = BAT_W, BAT_H
    swing = max(0, min(1, (frame - 8) / 11)) if 8 <= frame <= 19 else 0
    im.rect(x + 20, y + 30, 24, 50, 1, inset=0)                 # body
    im.rect(x + 22, y + 80, 20, 18, 4, inset=0)                 # legs
    im.disc(x + 22, y + 8, 20, 22, FACE_BATT, inset=0)          # head
    im.rect(x + 20, y + 6, 24, 8, 2, inset=0)                   # helmet
    # the bat: upright at the stance, level through the swing
    if frame < 8 or swing < 0.3:
        im.rect(x + 46, y + 6, 6, 40, G_BAT, inset=0)
    elif swing < 0.7:
        im.rect(x + 40, y + 30, 24, 6, G_BAT, inset=0)
    else:
        im.rect(x + 0, y + 30, 22, 6, G_BAT, inset=0)
    im.text(x + 20, y + 40, 24, 16, word, col=G_WHITE, maxscale=2)


def batter_sheet(frames, tag=None):
    frames = list(frames)
    im = Img(BAT_W * len(frames), BAT_H, gif=True)
    for i, f in enumerate(frames):
        batter_cell(im, i * BAT_W, 0, f, tag[i] if tag else str(f))
    return im.encode()


def bat_overlay(k):
    """battImage2[k] (records 228-231): the end of the bat beyond the batter's cell, 24 x 100."""
    im = Img(24, BAT_H)
    im.rect(0, 28, 24, 10, (170, 120, 60))
    im.text(0, 40, 24, 12, 'B%d' % k, col=(60, 30, 10))
    return im.encode()


def bat_texture(flip):
    """tex[0]/tex[1]: the 3D bat, 48 x 16 units on the key colour 0x00BB11."""
    im = Img(48, 16, bg=(0, 0xBB, 0x11, 255))
    if flip:
        im.rect(0, 5, 30, 6, (190, 140, 70), inset=0)
        im.rect(30, 6, 18, 4, (120, 80, 40), inset=0)
    else:
        im.rect(18, 5, 30, 6, (190, 140, 70), inset=0)
        im.rect(0, 6, 18, 4, (120, 80, 40), inset=0)
    return im.encode()


# ----------------------------------------------------------------------------------------
# The field (fieldImage 0..13, baseImage 31)

def fence_z(x):
    return -(379 + 221 * (1 - (x / 505.0) ** 2))


def field_colour(x, z, v=0):
    """Colour of the field at world point (x, z): home at (0,0), outfield at -z. Variant 1 is
    the second stadium (the emulated SD card's): red-brown stands and a blue fence."""
    ax = abs(x)
    fz = fence_z(min(ax, 505))
    if z > 44:
        return (70, 70, 80)                                      # backstop wall
    if ax > 505 or z < fz - 6:
        if v:
            return (130, 80, 70) if int(-z) // 12 % 2 else (112, 66, 60)
        return (96, 100, 120) if int(-z) // 12 % 2 else (84, 88, 108)   # stands
    if z < fz:
        return (30, 60, 150) if v else (20, 90, 40)              # fence
    if z < fz + 14:
        return (150, 110, 70)                                     # warning track
    for bx, bz in ((140, -105), (0, -210), (-140, -105)):
        if abs(x - bx) < 5 and abs(z - bz) < 4:
            return WHITE                                          # bases
    if ax < 5 and -4 < z < 3:
        return WHITE                                              # home plate
    if abs(z + 0.75 * ax) < 1.0 and z < 0:
        return WHITE                                              # foul lines
    if (x / 22.0) ** 2 + ((z + 98) / 16.0) ** 2 < 1:
        return (200, 160, 110) if not (ax < 4 and abs(z + 98) < 1.5) else WHITE   # mound
    dia = ax / 140.0 + abs(z + 105) / 105.0
    if (x / 30.0) ** 2 + ((z + 2) / 22.0) ** 2 < 1:
        return (180, 130, 80)                                     # around home
    if dia < 0.8:
        return (60, 150, 60)                                      # infield grass
    if (x / 200.0) ** 2 + ((z + 95) / 150.0) ** 2 < 1 and z < -10 and dia < 1.45:
        return (180, 130, 80)                                     # infield dirt
    if z > -0.75 * ax:
        return (50, 128, 56)                                      # foul ground
    return (56, 140, 60) if int((x + 600) // 40) % 2 else (64, 152, 66)   # outfield grass


def field_tile(i, v=0):
    """Tile i (240 x 240 units) at pl[i]: world left/top = (pl0 - 510, pl1 - 730)."""
    pl0, pl1 = TILE_PL[i]
    x0, z0 = pl0 - 510, pl1 - 730
    n = px(240)
    rowsc = []
    for j in range(n):
        z = z0 + j / K
        rowsc.append([field_colour(x0 + a / K, z, v) + (255,) for a in range(n)])
    import make_resources as m
    return m.png(n, n, lambda x, y: rowsc[y][x])


# pl[i] = (((i + 2) % 3) * 240, (i / 3) * 240): 3 columns x 4 rows over the left half; the
# right half is the same tiles flipped at pr[i] = (780 - pl[i][0], pl[i][1]). pr[7] + (39, 140)
# places the camera stand (baseImage[31]) at world (309, -110), in foul ground past first base.
TILE_PL = [(((i + 2) % 3) * 240, (i // 3) * 240) for i in range(12)]


def backdrop(half, var=0):
    """fieldImage[12]/[13]: the view from behind home plate, 140 x 260 units each."""
    im = Img(140, 260)
    for yy in range(im.h):
        v = yy / K
        for xx in range(im.w):
            u = xx / K + (140 if half else 0)   # 0..280 across both halves; screen x = u - 20
            sx = u - 140
            if v < 50:
                c = ((130, 80, 70) if int(v) // 10 % 2 else (112, 66, 60)) if var else \
                    ((96, 100, 120) if int(v) // 10 % 2 else (84, 88, 108))
            elif v < 58:
                c = (30, 60, 150) if var else (20, 90, 40)
            elif v < 64:
                c = (150, 110, 70)
            elif ((sx / 130.0) ** 2 + ((v - 175) / 70.0) ** 2) < 1 and v > 112:
                c = (180, 130, 80)
            else:
                c = (56, 140, 60) if int(v) // 14 % 2 else (64, 152, 66)
            if (sx / 26.0) ** 2 + ((v - 168) / 8.0) ** 2 < 1:
                c = (200, 160, 110)
            if abs(sx) < 5 and abs(v - 110) < 3:
                c = WHITE
            im.p[yy][xx] = c + (255,)
    return im.encode()


def camera_stand():
    im = Img(24, 40)
    im.rect(8, 14, 8, 26, (110, 110, 120))
    im.box(2, 0, 20, 16, (60, 60, 70))
    im.text(2, 0, 20, 16, 'CAM', col=WHITE)
    return im.encode()


# ----------------------------------------------------------------------------------------
# In-game HUD (baseImage, records 142-173)

def scoreboard():
    im = Img(240, 78)
    im.box(0, 0, 240, 64, (20, 60, 40))
    for k in range(10):
        im.text(26 + 16 * k, 25, 16, 14, str(k + 1), col=YELLOW)
    im.text(186, 25, 18, 14, 'R', col=YELLOW)
    im.text(204, 25, 18, 14, 'H', col=YELLOW)
    im.text(222, 25, 18, 14, 'E', col=YELLOW)
    im.rect(0, 64, 240, 14, (20, 60, 40), inset=0)
    for k in range(15):
        im.text(16 * k, 64, 16, 14, str(k + 11), col=YELLOW)
    return im.encode()


def banner(pieces, col):
    """Banner glyph pieces {sx, w} x 57 high (baseImage[1], [2])."""
    im = Img(240, 57)
    for i, (sx, w, word) in enumerate(pieces):
        im.label(sx, 0, w, 57, word, shade(col, 1 - 0.12 * i))
    return im.encode()


JUDGE = ['SAFE', 'OUT', 'FOUL', 'CHANGE', 'STRIKE', 'BALL', 'DEAD BALL', 'STRIKEOUT', 'WALK',
         'GAME SET', 'PLAY BALL']


def judge_rects():
    """j_posx/y/w/h for the 11 umpire calls in baseImage[3]: 80 x 24 cells, three per row at
    y 0, 24, 48, the last two at y 124 (y 80..120 holds the simulation strips)."""
    out = []
    for i in range(11):
        if i < 9:
            out.append(((i % 3) * 80, (i // 3) * 24, 80, 24))
        else:
            out.append(((i - 9) * 80, 124, 80, 24))
    return out


def judge_sheet():
    im = Img(240, 148)
    for i, (x, y, w, h) in enumerate(judge_rects()):
        im.label(x, y, w, h, JUDGE[i], hue(i))
    # simulation strips (workImage[0] in the simulation): (82,80,88,20) and (0,100,115,20)
    im.label(82, 80, 88, 20, 'PLAY', (200, 120, 20))
    im.label(0, 100, 115, 20, 'GAME OVER', (150, 40, 40))
    return im.encode()


PITCH = ['NONE', 'FAST', 'SLIDER', 'CURVE', 'FORK', 'SHOOT', 'SINKER', 'H-SLIDE', 'DROP', 'SCREW',
         'SPLIT', 'CUTTER', 'PALM', 'TWO-SEAM', 'RANDOM', 'SL-CURVE', 'SL-FORK', 'H-SHOOT',
         'V-SLIDE', 'KNUCKLE', 'CHANGE', 'BIG CURV', 'SLOW', 'H-SINK', 'POWER C', 'GYRO',
         'SL-SINK', 'EXTRA']


def pitch_names():
    im = Img(120, 154)
    for code in range(28):
        x, y = 60 * (code // 14), (code % 14) * 11
        im.label(x, y, 60, 11, PITCH[code], hue(code))
    return im.encode()


def meet_rects():
    """_mca: meet cursor {sx, sy, w, h} in baseImage[5] for sizes 0..7: widths 20 + 4i,
    heights 14 + 3i, sizes 0..3 in a row at y 90, sizes 4..7 in a row at y 116; 8 is the bunt
    stance, 48 x 12 beside sizes 0..3."""
    out = []
    x = 0
    for i in range(8):
        if i == 4:
            x = 0
        w, h = 20 + 4 * i, 14 + 3 * i
        out.append((x, 90 if i < 4 else 116, w, h))
        x += w + 2
    return out + [(112, 90, 48, 12)]


def ball_rects():
    """ball_pos: two blink frames {sx, sy, w, h} x 2 per ball size 0..5 (5 lies between 2 and 3)."""
    return [(140 + 16 * i, 0, d, d, 140 + 16 * i, 16, d, d)
            for i, d in enumerate((4, 6, 8, 10, 12, 9))]


def ball_sheet():
    """baseImage[5] (record 147): meet point, pitch-type slots, error mark, marker, balls,
    smoke and the meet cursors. Literal positions are the code's; the rest are the tables'."""
    im = Img(240, 152)
    im.disc(0, 0, 7, 7, YELLOW, inset=0)                      # meet point frame A
    im.disc(7, 0, 7, 7, RED, inset=0)                         # meet point frame B
    for k in range(5):                                        # pitch-type slots
        im.box(10 * k, 7, 9, 10, (240, 80, 40), inset=0)      # selected
        im.text(10 * k, 7, 9, 10, str(k), col=WHITE)
        im.box(10 * k, 17, 9, 10, (60, 80, 160), inset=0)     # not selected
        im.text(10 * k, 17, 9, 10, str(k), col=WHITE)
    im.box(0, 27, 13, 13, (240, 80, 40), inset=0)             # fastball selected
    im.text(0, 27, 13, 13, 'F', col=WHITE)
    im.box(15, 27, 13, 13, (60, 80, 160), inset=0)            # fastball not selected
    im.text(15, 27, 13, 13, 'F', col=WHITE)
    im.box(32, 27, 9, 10, (240, 80, 40), inset=0)             # slot 5 selected
    im.text(32, 27, 9, 10, '5', col=WHITE)
    im.box(32, 37, 9, 10, (60, 80, 160), inset=0)             # slot 5 not selected
    im.text(32, 37, 9, 10, '5', col=WHITE)
    im.tri(84, 0, 19, 18, 'u', RED, inset=0)                  # error mark
    im.text(84, 6, 19, 12, 'E', col=WHITE)
    im.disc(112, 0, 24, 24, (250, 200, 0), inset=1)           # marker (D_PARM[10])
    im.text(112, 0, 24, 24, '!', col=BLACK)
    for (x, y, w, h, x2, y2, w2, h2) in ball_rects():
        im.disc(x, y, w, h, WHITE, inset=0)
        im.disc(x2, y2, w2, h2, (255, 200, 200), inset=0)
    for i, (x, y, w, h) in enumerate([(48, 76, 14, 8), (64, 76, 14, 8), (80, 76, 14, 8)]):
        im.disc(x, y, w, h, shade((200, 190, 170), 1 - 0.2 * i), inset=0)   # smoke
    for i, (x, y, w, h) in enumerate(meet_rects()):
        im.frame(x, y, w, h, (255, 230, 0) if i % 2 == 0 else (255, 160, 0), 2)
        im.text(x, y, w, h, str(i) if i < 8 else 'BUNT', col=YELLOW, maxscale=1)
    return im.encode()


THROW_ICONS = 8


def throw_rects():
    """ti_rect: throw icons 20 x 20 in baseImage[7] from x 70, y 123."""
    return [(70 + 20 * i, 123, 20, 20) for i in range(THROW_ICONS)]


def buttons_sheet():
    """baseImage[7] (record 149): 15 buttons 47 x 23 (DrawBtn), count lamps 8 x 8 at x 55,
    the bunt marker 11 x 7 at x 184 + 12k, y 67, and the throw icons (ti_rect)."""
    im = Img(240, 150)
    posx = [0, 0, 0, 0, 94, 94, 141, 47, 47, 47, 47, 188, 141, 188, 0]
    posy = [0, 23, 46, 69, 0, 23, 0, 0, 23, 46, 69, 0, 23, 23, 123]
    for b in range(15):
        im.label(posx[b], posy[b], 47, 23, 'BTN%d' % b, hue(b))
    im.disc(55, 122, 8, 8, (40, 200, 60), inset=0)            # ball lamp
    im.disc(55, 132, 8, 8, (230, 40, 40), inset=0)            # out lamp
    im.disc(55, 142, 8, 8, (250, 210, 0), inset=0)            # strike lamp
    for k in range(4):
        im.tri(184 + 12 * k, 67, 11, 7, 'd', hue(k + 3), inset=0)
    for i, (x, y, w, h) in enumerate(throw_rects()):
        im.label(x, y, w, h, 'T%d' % i, hue(i + 6), shape='disc')
    return im.encode()


def run_window(word):
    """Runner window frames (baseImage[9], [10], [25]): 67 x 48 with a 65 x 46 view."""
    im = Img(67, 48)
    im.frame(0, 0, 67, 48, (230, 230, 240), 2)
    im.rect(2, 2, 63, 44, (50, 130, 60), inset=0)
    im.rect(24, 30, 20, 12, (180, 130, 80), inset=0)
    im.rect(30, 33, 8, 5, WHITE, inset=0)
    im.text(2, 2, 24, 12, word, col=YELLOW)
    return im.encode()


# ----------------------------------------------------------------------------------------
# Simulation (G, PLT_SIM recolours entries 1..) and ending art

def sim_sprite(wu, hu, word, kind):
    im = Img(wu, hu, gif=True)
    if kind == 'panel':
        im.box(0, 0, wu, hu, 1)
        im.rect(2, hu - 10, wu - 4, 8, 2)
        im.text(0, 0, wu, hu - 10, word, col=G_WHITE)
    else:
        im.rect(wu * 0.25, hu * 0.35, wu * 0.5, hu * 0.55, 1, inset=0)
        im.disc(wu * 0.28, 0, wu * 0.44, hu * 0.36, G_YEL, inset=0)
        im.rect(wu * 0.25, 0, wu * 0.5, hu * 0.12, 2, inset=0)
        im.text(0, hu * 0.45, wu, hu * 0.4, word, col=G_WHITE)
    return im.encode()


def ending(word, recolour):
    im = Img(240, 176, gif=recolour)
    if recolour:
        im.box(0, 0, 240, 176, 1)
        im.rect(20, 120, 200, 40, 2)
        im.text(10, 30, 220, 60, word, col=3)
    else:
        im = Img(240, 176)
        im.box(0, 0, 240, 176, (40, 40, 90))
        im.text(10, 30, 220, 60, word)
    return im.encode()


def sparkle(word, k):
    im = Img(240, 176)
    for i in range(6):
        x = (i * 40 + k * 20) % 220
        y = 10 + (i * 37 + k * 50) % 140
        im.disc(x, y, 18, 18, hue(i + k * 3))
    im.text(60, 150, 120, 20, word, col=YELLOW)
    return im.encode()


# ----------------------------------------------------------------------------------------
# The record table

OPTION_NAMES = ['VIBRATION', 'LOCK-ON', 'FIELDING', 'CONTROL', 'VOLUME', 'VOICE', 'CROWD SE',
                'BGM']
ON_OFF = ['ON', 'OFF', '---']
MAIN_MENU = ['EXHIBITION', 'PENNANT', 'CHALLENGE', 'TEAM EDIT', 'DOWNLOAD', 'OPTIONS']
POS_PLATE = ['P', 'C', 'IF', 'OF', 'C-IF', 'C-OF', 'ALL', 'IF-OF', 'SP', 'RP', 'UT']
POS_NUM = ['P', 'C', '1B', '2B', '3B', 'SS', 'LF', 'CF', 'RF', 'DH', '--']
# Column headers in the order of RANKSORT columns 2..13 (RankingSort2): batting AVG, then the
# result codes 254..274; pitching ERA, then 244 (outs), 236, 238, 240, 242, 230, 234, 232, 250,
# 248, 246.
BAT_STATS = ['AVG', 'AB', 'HITS', '2B', '3B', 'HR', 'RBI', 'SO', 'BB', 'SH', 'SB', 'E',
             'G', 'OBP', 'SLG', 'RUNS']
PIT_STATS = ['ERA', 'IP', 'WIN', 'LOSE', 'SAVE', 'HLD', 'G', 'SHO', 'CG', 'SO', 'BB', 'RUNS',
             'HITS', 'HR', 'WHIP', 'WP']


def menu_records():
    r = {}
    r[0] = title()
    r[1] = plate(184, 20, 'TOUCH TO START', (200, 40, 40))
    r[2] = plate(168, 34, 'LOGO 1', (70, 70, 160))
    r[3] = plate(180, 132, 'LOGO 3', (40, 120, 90))
    r[4] = plate(320, 204, 'LOGO 2', (150, 80, 40))
    # arrows: left/right 17 x 27 in two blink rows; up/down 13 x 9
    r[5] = arrows(17, 27, 'lr')
    im = Img(13, 18)
    im.tri(0, 0, 13, 9, 'u', YELLOW)
    im.tri(0, 9, 13, 9, 'd', YELLOW)
    r[6] = im.encode()
    r[7] = strip(16, 16, [str(i) for i in range(1, 10)] + ['P', '11', '12', '13', '14'])
    r[8] = rows(42, 16, ON_OFF, colours=[(40, 160, 60), (160, 60, 60), GREY])
    r[9] = rows(25, 12, ['WIN', 'LOSE', 'DRAW', 'PCT', 'GB', 'LEFT'])
    r[10] = rows(25, 12, PIT_STATS, 3)
    r[11] = rows(42, 16, ['OFF', '25%', '50%', '75%', '100%'])
    r[12] = rows(25, 12, BAT_STATS, 5)
    r[13] = rows(74, 16, OPTION_NAMES, colours=[(40, 70, 140)])
    r[14] = rows(26, 11, POS_NUM[:10] + ['IF', 'OF'])
    r[15] = strip(11, 11, ['R', 'L', 'S'])
    r[16] = rows(89, 32, ['BATTING', 'PITCHING', 'TITLES'])
    r[17] = plate(50, 40, 'VS', (200, 40, 40), shape='disc')
    r[18] = plate(14, 15, 'VS', (230, 120, 0))
    r[19] = _two_col_labels()
    r[20] = rows(42, 16, ['SEMI', 'MANUAL', 'AUTO'])
    r[21] = rows(42, 16, ['OFF', 'LOW', 'HIGH'])
    r[22] = cursor(58, 22)
    r[23] = cursor(99, 42, t=3)
    im = Img(41, 44)                     # 22 x 22 x 2 at x 0, 19 x 19 x 2 at x 22
    for f, c in enumerate((YELLOW, RED)):
        im.frame(0, f * 22, 22, 22, c, 2)
        im.frame(22, f * 19, 19, 19, c, 2)
    r[24] = im.encode()
    r[25] = cursor(35, 22)
    im = Img(40, 70)                     # 40 x 28 x 2 and 35 x 35 x 2 share the sheet
    im.frame(0, 0, 40, 28, YELLOW, 2)
    im.frame(0, 28, 40, 28, RED, 2)
    im.frame(0, 35, 35, 35, RED, 1)
    r[26] = im.encode()
    r[27] = cursor(61, 20)
    r[28] = cursor(52, 16)
    im = Img(60, 23 * 11)                # plates 56 x 20 (and one 60 x 23 use) by CNamePos;
    for i, w in enumerate(POS_PLATE):    # the name is drawn from x + 28, on the dark part
        im.box(0, i * 20, 56, 20, (24, 32, 64))
        im.box(0, i * 20, 27, 20, hue(i))
        im.text(0, i * 20, 27, 20, w, col=WHITE)
    r[29] = im.encode()
    r[30] = plate(97, 36, 'START', (200, 60, 40))
    im = Img(165, 166)                   # table grid: 5 rows of 33
    for i in range(5):
        im.rect(0, i * 33, 165, 34, (30, 50, 90) if i % 2 else (40, 64, 110), inset=0)
        im.frame(0, i * 33, 165, 34, (150, 170, 220), 1)
    r[31] = im.encode()
    r[32] = plate(33, 20, '', (30, 40, 80))
    r[33] = panel(120, 217, 'PLAYER', (36, 56, 100))
    r[34] = panel(132, 180, '', (30, 50, 90))
    r[35] = panel(120, 60, '', (50, 50, 90))       # player panel, drawn at y 2 and y 62
    r[36] = rows(20, 20, POS_NUM)
    r[37] = panel(240, 23, '', (10, 20, 60))
    r[38] = plate(200, 18, '', (30, 60, 120))
    r[39] = flags_big(0, 14)
    r[40] = flags_raw()
    r[41] = team_icons()
    r[42] = _digits_with_marks()
    r[43] = strip(10, 10, ['G', 'F', 'E', 'D', 'C', 'B', 'A'])
    r[44] = strip(14, 14, ['1', '2', '3', '4', '5'], 3)
    r[45] = plate(8, 8, '', (250, 200, 0), shape='disc')
    for i in (46, 47, 48, 49):
        r[i] = plate(20, 10, 'N%d' % i, GREY)          # never drawn
    r[50] = rows(106, 16, ['FIELDERS', 'BENCH', 'LINEUP'])
    r[51] = digits(9, 12, list('0123456789'), col=YELLOW)
    r[52] = panel(132, 180, '', (50, 40, 80))
    r[53] = plate(82, 36, 'OK', (40, 120, 180))
    r[54] = cursor(82, 36, t=3)
    r[55] = panel(240, 24, '', (30, 80, 140))
    r[56] = strip(16, 10, ['1', '2', '3', '4', '5', '6', '7', '8'], 6)
    r[57] = custom_plates()
    r[58] = menu_tile()
    r[59] = rows(119, 31, MAIN_MENU)
    r[60] = rows(119, 31, ['NEW GAME', 'CONTINUE'], 6)
    r[61] = cursor(130, 42, t=3)
    r[62] = plate(126, 40, '', (30, 40, 90))
    r[63] = plate(97, 40, '', (30, 40, 90))
    r[64] = rows(119, 31, ['START', 'RANKING', 'RULES', 'RECORD'], 8)
    r[65] = rows(119, 31, ['EDIT', 'DELETE'], 10)
    return r


def _two_col_labels():
    """menuImage[19]: 24 x 8 labels at x 0 and 28, one every 16 units down to y 192."""
    im = Img(52, 200)
    for i in range(13):
        for c, x in enumerate((0, 28)):
            im.box(x, i * 16, 24, 8, hue(i + c * 5))
            im.text(x, i * 16, 24, 8, '%s%d' % ('AB'[c], i), col=WHITE)
    return im.encode()


def _digits_with_marks():
    """menuImage[42]: digits 6 x 8 (0-9), a dot at 60, two marks 11 x 8 at 66 and 77."""
    im = Img(88, 8)
    for i in range(10):
        im.text(i * 6, 0, 6, 8, str(i), col=WHITE)
    im.text(60, 0, 6, 8, '.', col=WHITE)
    im.text(66, 0, 11, 8, '+', col=YELLOW)
    im.text(77, 0, 11, 8, '-', col=YELLOW)
    return im.encode()


def later_menu_records():
    r = {}
    r[66] = strip(14, 14, [str(i) for i in range(10)], 2)
    r[67] = rows(51, 14, ['P-SKILL%d' % i for i in range(10)], 0)
    r[68] = rows(51, 14, ['SET%d' % i for i in range(10)], 4)
    r[69] = rows(40, 14, ['SPEED', 'CONTROL', 'STAMINA', 'CURVE', 'SLIDER', 'FORK', 'SINKER',
                          'SHOOT'])
    r[70] = rows(51, 14, ['B-SKILL%d' % i for i in range(10)], 7)
    r[71] = rows(51, 14, ['BSET%d' % i for i in range(10)], 9)
    r[72] = rows(40, 14, ['MEET', 'POWER', 'SPEED', 'ARM', 'FIELD', 'CATCH', 'EYE'], 3)
    r[73] = panel(240, 217, 'PITCHER SKILLS', (40, 50, 100))
    r[74] = panel(240, 217, 'BATTER SKILLS', (50, 40, 100))
    r[75] = panel(240, 100, 'BASE TEAM', (40, 60, 90))
    r[76] = plate(20, 20, '', (250, 200, 0), shape='disc')
    im = Img(240, 40)                     # edit menu tabs under the 48 x 40 cursor
    for i, w in enumerate(['FIELD', 'PITCH', 'ORDER', 'USAGE', 'SAVE']):
        im.label(i * 48, 0, 48, 40, w, hue(i + 2))
    r[77] = im.encode()
    r[78] = rows(59, 16, ['DH', 'NO DH'])   # order screen: row 0 with DH, row 1 without
    r[79] = rows(48, 16, ['ORDER', 'DH', 'NO DH'], 4)
    r[80] = cursor(48, 40, t=3)
    r[81] = plate(119, 31, 'TEAM EDIT', (160, 60, 120))
    r[82] = plate(110, 20, 'ORDER', (60, 100, 160))
    r[83] = rows(96, 24, ['PENNANT', 'STANDINGS', 'SCHEDULE', 'RECORDS', 'SETTINGS'], 2)
    # pennant settings: rows 1..6 name m_System[75..80], values 0..2 pick 100, 300 or 500 per mille
    r[84] = rows(42, 16, ['LOW', 'MID', 'HIGH'], 5)
    r[85] = rows(74, 16, ['SETTINGS', 'PINCH HIT', 'PINCH RUN', 'PITCHER', 'WALK', 'STEAL',
                          'BUNT'], 1)
    im = Img(240, 50)                     # pennant hub buttons: 3 x 2 cells of 80 x 25
    for i, w in enumerate(['PLAY', 'STANDINGS', 'RECORDS', 'SCHEDULE', 'SETTINGS', 'OPTIONS']):
        im.label((i % 3) * 80, (i // 3) * 25, 79, 24, w, hue(i))
    r[86] = im.encode()
    r[87] = rows(48, 12, ['MANUAL', 'WATCH', 'AUTO', 'SKIP'], 6)
    r[88] = cursor(79, 24)
    r[89] = panel(360, 24, '', (20, 40, 80))   # the schedule draws it at y 32 over cards at y 57
    r[90] = plate(56, 40, 'OFF DAY', (60, 80, 150))
    r[91] = plate(56, 40, 'NO GAME', (150, 60, 60))
    r[92] = plate(60, 20, 'REST', (200, 120, 0))
    r[93] = rows(89, 32, ['MY TEAM', 'LIBERTY', 'UNION'], 3)   # result_Para 0, 1, 2
    r[94] = plate(14, 12, 'W', (40, 140, 60))
    r[95] = rows(38, 20, ['ERA', 'WIN', 'SO', 'HLD', 'SAVE', 'AVG', 'RBI', 'HR', 'SB', 'HITS'],
                 4)                       # the ten IndiviTitle rows
    r[96] = plate(106, 24, 'TITLES', (180, 120, 20))
    r[97] = digits(6, 12, list('0123456789'), col=WHITE)
    r[98] = game_cells(35, ['LEAGUE A', 'MY GAME', 'LEAGUE B', 'LATER', 'INTER'])
    r[99] = plate(117, 87, 'GAME', (40, 80, 140))
    r[100] = game_cells(51, ['SERIES A', 'MY GAME', 'SERIES B', 'LATER'])
    r[101] = panel(240, 190, '', (30, 40, 70))
    im = Img(170, 131)                    # schedule strips (QtoH) at y 0, 24, 76, 112
    for y, h, w in ((0, 18, 'TODAY'), (24, 45, 'NEXT GAMES'), (76, 19, 'RESULT'),
                    (112, 18, 'SEASON OVER')):
        im.label(0, y, 170, h, w, hue(y // 12))
    r[102] = im.encode()
    im = Img(27, 26)                      # league/division marks 9 x 26 at x 0, 9, 18
    for i, (w, c) in enumerate([('E', RED), ('C', (40, 160, 60)), ('W', (60, 90, 200))]):
        im.label(i * 9, 0, 9, 26, w, c)
    r[103] = im.encode()
    r[104] = rows(198, 24, ['CENTRAL EAST', 'CENTRAL MID', 'CENTRAL WEST', 'PACIFIC EAST',
                            'PACIFIC MID', 'PACIFIC WEST', 'CENTRAL ALL', 'PACIFIC ALL',
                            'ALL TEAMS'], 2)
    r[105] = strip(33, 15, ['WIN', 'WILD'], 3)
    r[106] = plate(80, 25, 'RESULT', (180, 60, 60))
    r[107] = rows(43, 18, ['HOME', 'AWAY'], 1)
    r[108] = rows(42, 16, ['2 INN', '3 INN', '6 INN', '9 INN'], 4)
    r[109] = rows(42, 16, ['30 G', '60 G', '130 G'], 6)
    r[110] = rows(42, 16, ['EASY', 'NORMAL', 'HARD'], 8)
    r[111] = rows(74, 16, ['DH RULE', 'CPU LEVEL', 'GAMES', 'INNINGS', 'EXTRA', 'CALLED',
                           'ERRORS', 'WIND'], 10)
    r[112] = rows(72, 40, ['BAT FIRST', 'FIELD 1ST'], 2)
    r[113] = plate(100, 24, 'RULES', (60, 120, 60))
    r[114] = rows(42, 16, [str(i) + ' RUN' for i in range(1, 11)], 12)
    r[115] = rows(56, 20, ['OK', 'BACK', 'CLEAR'], 3)
    r[116] = plate(106, 108, '', (230, 230, 240))
    r[117] = plate(140, 16, 'YOUR TEAM', (60, 60, 140))
    r[118] = plate(96, 24, 'OPTIONS', (40, 120, 180))
    r[119] = plate(218, 24, 'TEAM DATA', (40, 110, 80))
    r[120] = plate(119, 31, 'LEAGUE', (140, 80, 40))
    r[121] = _blink_rows(217, 23)
    r[122] = _sim_background()
    r[123] = rows(79, 24, ['CONTROLS', 'BATTING', 'PITCHING', 'FIELDING'], 1)
    r[124] = plate(160, 18, '', (30, 50, 100))
    r[125] = plate(84, 14, 'CHANGE', (140, 60, 60))
    r[126] = plate(76, 20, '', (40, 60, 110))
    r[127] = rows(24, 12, ['1B', '2B', '3B'], 4)   # row = base - 1 (DrawDaiso)
    r[128] = _wind_arrows()
    r[129] = rows(240, 107, ['CHAMPION', 'PENNANT', 'WORLD SERIES'], 3)
    r[130] = plate(234, 40, 'GAME SET', (180, 40, 40))
    r[131] = plate(228, 40, 'WINNER', (40, 140, 60))
    r[132] = cursor(72, 72, t=3)
    return r


def game_cells(h, words):
    """Schedule cells 58 wide: team icons go on the top half, the kind of game at the bottom."""
    im = Img(58, h * len(words))
    for i, w in enumerate(words):
        im.box(0, i * h, 58, h, hue(i + 4))
        im.text(0, i * h + h - 11, 58, 11, w, col=WHITE, maxscale=1)
    return im.encode()


def _blink_rows(w, h):
    im = Img(w, h * 2)
    im.label(0, 0, w, h, 'TOUCH HERE', (220, 60, 40))
    im.label(0, h, w, h, 'TOUCH HERE', (120, 30, 20))
    return im.encode()


def _sim_background():
    im = Img(240, 240)
    im.rect(0, 0, 240, 240, (40, 110, 50), inset=0)
    im.tri(40, 40, 160, 150, 'u', (170, 125, 80))
    im.rect(0, 0, 240, 80, (20, 40, 80), inset=0)
    im.text(0, 150, 240, 20, 'SIMULATION', col=WHITE)
    return im.encode()


def _wind_arrows():
    """menuImage[128]: wind arrows 12 x 12 for 16 directions (0 toward centre field, clockwise)."""
    import math
    im = Img(192, 12)
    for d in range(16):
        im.disc(d * 12, 0, 12, 12, (220, 230, 250), inset=0)
        a = d * math.pi / 8
        cx, cy = (d * 12 + 6) * K, 6 * K
        for t in range(-6, 7):
            x, y = int(cx + math.sin(a) * t), int(cy - math.cos(a) * t)
            col = RED if t > 2 else (40, 40, 200)
            im.fillpx(x - 1, y - 1, x + 1 + (t > 2), y + 1 + (t > 2), col)
    return im.encode()


def game_records():
    r = {}
    # simulation sprites (G, PLT_SIM from entry 1) and the loading icon (141)
    r[137] = sim_sprite(24, 32, 'B', 'man')
    r[138] = sim_sprite(18, 24, 'P', 'man')
    r[139] = sim_sprite(16, 20, 'R', 'man')
    r[140] = sim_sprite(48, 30, 'BAT', 'panel')
    r[141] = sim_sprite(48, 30, 'WAIT', 'panel')
    # ending (133/134 G with PLT_WIN / PLT_LOSE from entry 0) and its overlays
    r[133] = ending('CHAMPION', True)
    r[134] = ending('SEASON END', True)
    r[135] = sparkle('CHEER A', 0)
    r[136] = sparkle('CHEER B', 1)
    # HUD
    r[142] = scoreboard()
    r[143] = banner([(0, 67, 'HO'), (67, 67, 'ME'), (134, 67, 'RU'), (201, 39, 'N')],
                    (230, 160, 20))
    r[144] = banner([(0, 48, 'GR'), (48, 48, 'AND'), (96, 48, 'SL'), (144, 48, 'AM'),
                     (192, 48, '!')], (220, 60, 60))
    r[145] = judge_sheet()
    r[146] = pitch_names()
    r[147] = ball_sheet()
    glyphs = list('0123456789') + ['-', ':', 'X', '+', '/']
    r[148] = digits(16, 16, glyphs, col=WHITE, bg=(30, 30, 60))
    r[149] = buttons_sheet()
    r[150] = digits(24, 40, list('0123456789') + ['-', 'X'], col=YELLOW, bg=(20, 20, 40))
    r[151] = run_window('1B')
    r[152] = run_window('3B')
    r[167] = run_window('2B')
    r[153] = plate(10, 14, 'B', (200, 40, 40))
    im = Img(24, 16)
    im.disc(0, 0, 24, 16, (20, 40, 20, 150))
    r[154] = im.encode()
    r[155] = panel(74, 49, 'BATTER', (20, 40, 80), text_h=10)
    r[156] = panel(74, 34, 'PITCHER', (20, 60, 40), text_h=10)
    r[157] = panel(110, 20, '', (30, 30, 70))
    r[158] = panel(100, 60, 'INFO', (40, 40, 60), text_h=12)
    r[159] = rows(43, 20, ['NORMAL', 'SHIFT', 'BUNT'], 5)
    im = Img(12, 34)
    im.tri(0, 0, 12, 12, 'd', YELLOW, inset=0)
    im.rect(4, 12, 4, 22, YELLOW, inset=0)
    r[160] = im.encode()
    im = Img(96, 12)                      # off-screen arrows, 8 directions
    for i, d in enumerate('uurrddll'):
        im.tri(i * 12, 0, 12, 12, d, hue(i))
    r[161] = im.encode()
    r[162] = strip(12, 12, POS_NUM[:9], 2)
    r[163] = panel(100, 24, '', (40, 30, 70))
    im = Img(20, 10)
    im.tri(0, 0, 10, 10, 'u', YELLOW)
    im.tri(10, 0, 10, 10, 'd', YELLOW)
    r[164] = im.encode()
    im = Img(74, 10)                      # digits 6 x 10, a glyph 4 x 10 at 60, a square at 64
    for i in range(10):
        im.text(i * 6, 0, 6, 10, str(i), col=WHITE)
    im.text(60, 0, 4, 10, '.', col=WHITE)
    im.box(64, 0, 10, 10, (200, 60, 60))
    r[165] = im.encode()
    r[166] = digits(5, 8, list('0123456789') + ['.', '-'], col=WHITE)
    # umpires (168-171: rows 0..4, 2 columns; 172: rows 5.., 3 columns)
    for n in range(4):
        r[168 + n] = umpire_sheet(n, range(5), 2)
    r[172] = umpire_sheet(4, range(5, 8), 3)
    r[173] = camera_stand()
    # runners 174-180, fielders 181-185 (G, face at 128)
    for pose in range(7):
        r[174 + pose] = runner_sheet(pose)
    for rec in (181, 182, 183, 184):
        r[rec] = fielder_sheet(rec)
    r[185] = depth_icons()
    # stadium tiles 186-197, backdrop halves 198/199
    for i in range(12):
        r[186 + i] = field_tile(i)
    r[198] = backdrop(0)
    r[199] = backdrop(1)
    # batter (G, face at 195) and pitcher (G, face at 108)
    r[200] = batter_sheet(range(6), ['F%d' % f for f in range(6)])
    for rec, f in BAT_SINGLE.items():
        r[rec] = batter_sheet([f])
    for rec, fr in BAT_SHEETS.items():
        r[rec] = batter_sheet(fr)
    for rec in (208, 209, 210):
        r[rec] = batter_sheet([0], ['X%d' % rec])      # not referenced by the tables
    r[211] = pitcher_sheet('E', 0)
    r[212] = pitcher_sheet('E', 14)
    r[213] = pitcher_sheet('W', 0)
    r[214] = pitcher_sheet('S', 0)
    r[215] = bat_texture(False)
    r[216] = bat_texture(True)
    # misc
    r[222] = plate(60, 12, '0123456789', (40, 40, 40))
    r[223] = flags_big(14, 16)
    r[224] = plate(126, 40, 'RESULT', (60, 60, 160))
    r[225] = plate(240, 80, 'CHALLENGE A', (40, 100, 60))
    r[226] = plate(240, 80, 'CHALLENGE B', (100, 40, 60))
    im = sheet(24, 24, 1, 8, FACE_FIELD)
    r[227] = im.encode()
    for k in range(4):
        r[228 + k] = bat_overlay(k)
    return r


def records():
    """{record index: image bytes} for records 0-216 and 222-231."""
    r = {}
    r.update(menu_records())
    r.update(later_menu_records())
    r.update(game_records())
    missing = [i for i in list(range(217)) + list(range(222, 232)) if i not in r]
    assert not missing, missing
    return r


def sd_records():
    """{id: image bytes} for the emulated SD card (raw resdat2, read by loadImageData2): ids 0-11
    the second stadium's tiles (fieldImage, same layout as records 186-197), 12/13 its backdrop
    halves, 14/15/16 its runner windows (2B, 1B, 3B), 17 its camera stand, 18-21 menu2Image[0..3]
    (18/19/20 stadium pictures at 78,133; 21 two 79 x 20 caption strips)."""
    r = {}
    for i in range(12):
        r[i] = field_tile(i, 1)
    r[12], r[13] = backdrop(0, 1), backdrop(1, 1)
    r[14], r[15], r[16] = run_window('2B'), run_window('1B'), run_window('3B')
    r[17] = camera_stand()
    r[18] = plate(84, 52, 'STADIUM 1', (150, 70, 60))
    r[19] = plate(84, 52, 'STADIUM 2', (50, 110, 70))
    r[20] = plate(84, 52, 'STADIUM 3', (60, 80, 150))
    r[21] = rows(79, 20, ['STADIUM 2', 'STADIUM 1'], 3)
    return r


def sprite_notes():
    """The table values (GameCanvas.java static block) that this art assumes."""
    return {
        'pl': TILE_PL, 'ti_rect': throw_rects(), '_mca': meet_rects(), 'ball_pos': ball_rects(),
        'j_pos': judge_rects(), 'fm_batt': 200, 'fm_pich': (213, 214), 'PARM3D': (215, 216),
        'bat sheets': BAT_SHEETS, 'bat singles': BAT_SINGLE, 'field cols': FIELD_COLS,
    }


if __name__ == '__main__':
    import sys, time
    sys.path.insert(0, __import__('os').path.dirname(__file__))
    t = time.time()
    rs = records()
    print(len(rs), 'records', sum(map(len, rs.values())), 'bytes', '%.1fs' % (time.time() - t))
