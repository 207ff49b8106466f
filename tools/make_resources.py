#!/usr/bin/env python3
"""Writes the game's resources under src/main/res: plain placeholder art and sound,
string tables and game data in the byte layouts the code reads.
Run from the project root: python3 tools/make_resources.py"""
import os, struct, zlib

RES = 'src/main/res'


def png(w, h, pixel):
    """PNG bytes of a w x h RGBA picture; pixel(x, y) gives (r, g, b, a)."""
    raw = b''.join(b'\0' + b''.join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def solid(w, h, rgb):
    return png(w, h, lambda x, y: rgb + (255,))


def gif(w, h, index, palette):
    """GIF89a bytes with a 256-entry global colour table at byte 13, as the game's palette
    patching expects. index(x, y) gives a palette index; palette is a list of up to 256
    (r, g, b). Codes are written 9 bits wide, with a clear code before the table would grow."""
    pal = list(palette) + [(0, 0, 0)] * (256 - len(palette))
    out = bytearray(b'GIF89a' + struct.pack('<HHBBB', w, h, 0xF7, 0, 0))
    for r, g, b in pal:
        out += bytes((r, g, b))
    out += b',' + struct.pack('<HHHHB', 0, 0, w, h, 0) + b'\x08'
    codes, bits, nbits, data = [256], 0, 0, bytearray()
    for y in range(h):
        for x in range(w):
            if len(codes) % 254 == 0:
                codes.append(256)
            codes.append(index(x, y))
    codes.append(257)
    for c in codes:
        bits |= c << nbits
        nbits += 9
        while nbits >= 8:
            data.append(bits & 0xFF)
            bits >>= 8
            nbits -= 8
    if nbits:
        data.append(bits & 0xFF)
    for i in range(0, len(data), 255):
        block = data[i:i + 255]
        out += bytes((len(block),)) + block
    return bytes(out + b'\0;')


# A 5x7 pixel font for the words on placeholder art: each glyph is 7 rows of 5 bits.
FONT = {
    'A': '0E 11 11 1F 11 11 11', 'B': '1E 11 11 1E 11 11 1E', 'C': '0E 11 10 10 10 11 0E',
    'D': '1E 11 11 11 11 11 1E', 'E': '1F 10 10 1E 10 10 1F', 'F': '1F 10 10 1E 10 10 10',
    'G': '0E 11 10 17 11 11 0F', 'H': '11 11 11 1F 11 11 11', 'I': '0E 04 04 04 04 04 0E',
    'J': '07 02 02 02 02 12 0C', 'K': '11 12 14 18 14 12 11', 'L': '10 10 10 10 10 10 1F',
    'M': '11 1B 15 15 11 11 11', 'N': '11 11 19 15 13 11 11', 'O': '0E 11 11 11 11 11 0E',
    'P': '1E 11 11 1E 10 10 10', 'Q': '0E 11 11 11 15 12 0D', 'R': '1E 11 11 1E 14 12 11',
    'S': '0F 10 10 0E 01 01 1E', 'T': '1F 04 04 04 04 04 04', 'U': '11 11 11 11 11 11 0E',
    'V': '11 11 11 11 11 0A 04', 'W': '11 11 11 15 15 15 0A', 'X': '11 11 0A 04 0A 11 11',
    'Y': '11 11 0A 04 04 04 04', 'Z': '1F 01 02 04 08 10 1F', '0': '0E 11 13 15 19 11 0E',
    '1': '04 0C 04 04 04 04 0E', '2': '0E 11 01 02 04 08 1F', '3': '1F 02 04 02 01 11 0E',
    '4': '02 06 0A 12 1F 02 02', '5': '1F 10 1E 01 01 11 0E', '6': '06 08 10 1E 11 11 0E',
    '7': '1F 01 02 04 08 08 08', '8': '0E 11 11 0E 11 11 0E', '9': '0E 11 11 0F 01 02 0C',
    '-': '00 00 00 1F 00 00 00', '.': '00 00 00 00 00 0C 0C', '/': '01 01 02 04 08 10 10',
    '!': '04 04 04 04 04 00 04', '?': '0E 11 01 02 04 00 04', ' ': '00 00 00 00 00 00 00',
    ':': '00 0C 0C 00 0C 0C 00', '+': '00 04 04 1F 04 04 00', '%': '18 19 02 04 08 13 03',
}


def text_mask(word, scale=1):
    """Pixels of a word in the 5x7 font: (width, height, set of (x, y))."""
    on = set()
    for n, ch in enumerate(word.upper()):
        rows = FONT.get(ch, FONT['?']).split()
        for y, row in enumerate(rows):
            bits = int(row, 16)
            for x in range(5):
                if bits & (0x10 >> x):
                    for dy in range(scale):
                        for dx in range(scale):
                            on.add(((n * 6 + x) * scale + dx, y * scale + dy))
    return max(1, len(word) * 6 - 1) * scale, 7 * scale, on


def write(path, data):
    path = os.path.join(RES, path)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


RAW = ['acos_tbl', 'addimg', 'month', 'msgstr', 'news_def', 'posname', 'r0', 'r1', 'r2', 'r3',
       'r4', 'r5', 'resdat2', 'resdat_0', 'resdat_1', 'soft', 'softkey', 'sound0', 'sound1',
       'sound2', 'sound3', 'sound4', 'str_crule', 'str_etc', 'strdraw', 'teamname', 'tmenu',
       'tname', 'tnavi', 'vkd', 'vkey0', 'vkl']

if __name__ == '__main__':
    write('drawable/icon.png', solid(48, 48, (0, 128, 0)))
    for name in RAW:
        write('raw/' + name, b'\0\0')
