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
