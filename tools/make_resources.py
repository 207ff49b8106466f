#!/usr/bin/env python3
"""Writes the game's resources under src/main/res: plain placeholder art and sound,
string tables and game data in the byte layouts the code reads.
Run from the project root: python3 tools/make_resources.py
The images of the resource chain (resdat_0 + resdat_1) come from tools/res_images.py; this file
writes the string tables, the zips of records 217-221 (schedules, team data, palettes), the
chain itself, the sounds, the virtual pad, the touch navigation, the boot and side pictures and
the emulated SD card (resdat2)."""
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


# ---------------------------------------------------------------------------------------------
# Containers in the byte layouts of FileSystem (big-endian) and DrawAreaMap/DrawLayout (little).

def string_array(strings):
    """FileSystem.readStringArray: s16 ignored, s16 count, u8 type, then s16 len + bytes each."""
    out = bytearray(struct.pack('>hhB', 0, len(strings), 1))
    for s in strings:
        b = s.encode('ascii')
        out += struct.pack('>h', len(b)) + b
    return bytes(out)


def binfixer(blobs):
    """FileSystem.readBinFixerData: s16 n, n x s32 size, the blobs back to back."""
    blobs = list(blobs)
    return (struct.pack('>h', len(blobs)) + b''.join(struct.pack('>i', len(b)) for b in blobs)
            + b''.join(blobs))


def area_map(areas):
    """DrawAreaMap: LE s16 count, then x, y, w-1, h-1, (cols-1)<<4 | (rows-1) per area."""
    out = bytearray(struct.pack('<h', len(areas)))
    for x, y, w, h, cols, rows in areas:
        out += bytes((x, y, w - 1, h - 1, (cols - 1) << 4 | (rows - 1)))
    return bytes(out)


def layout(dw, dh, img_count, recs):
    """DrawLayout: LE s16 count, u8 img_count, LE s16 dw, dh; then x, y, w, h (LE s16) and
    img, area, flip, alpha (u8) per record; alpha is 255 unless a 7th value gives it."""
    out = bytearray(struct.pack('<hBhh', len(recs), img_count, dw, dh))
    for x, y, w, h, img, area, *alpha in recs:
        out += struct.pack('<hhhhBBBB', x, y, w, h, img, area, 0, alpha[0] if alpha else 255)
    return bytes(out)


def zip1(name, data):
    """A zip with one entry, read back by FileSystem.UnZip (ZipInputStream)."""
    import io, zipfile
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
        z.writestr(zipfile.ZipInfo(name, (2010, 1, 1, 0, 0, 0)), data, zipfile.ZIP_DEFLATED)
    return buf.getvalue()


# ---------------------------------------------------------------------------------------------
# Plain placeholder pictures: one solid shape per picture or cell, a word where there is a label.

class Canvas:
    """An RGB bitmap in pixels; rect() fills, word() writes the 5x7 font centred in a box."""

    def __init__(self, w, h, bg=(0, 0, 0)):
        self.w, self.h = w, h
        self.p = [[bg] * w for _ in range(h)]

    def rect(self, x, y, w, h, col):
        for yy in range(max(0, y), min(self.h, y + h)):
            row = self.p[yy]
            for xx in range(max(0, x), min(self.w, x + w)):
                row[xx] = col

    def word(self, x, y, w, h, text, col):
        scale = 1
        while True:
            tw, th, _ = text_mask(text, scale + 1)
            if tw > w - 2 or th > h - 2:
                break
            scale += 1
        tw, th, on = text_mask(text, scale)
        ox, oy = x + (w - tw) // 2, y + (h - th) // 2
        for dx, dy in on:
            if 0 <= ox + dx < self.w and 0 <= oy + dy < self.h:
                self.p[oy + dy][ox + dx] = col

    def label(self, x, y, w, h, col, text, tcol=(255, 255, 255)):
        self.rect(x, y, w, h, col)
        if text:
            self.word(x, y, w, h, text, tcol)

    def png(self):
        p = self.p
        return png(self.w, self.h, lambda x, y: p[y][x] + (255,))


def picture(w, h, col, text, tcol=(255, 255, 255)):
    c = Canvas(w, h, col)
    c.word(0, 0, w, h, text, tcol)
    return c.png()


def px(u):
    """Bitmap pixels for a size in the game's 240-unit space."""
    return int(u * 4 / 3 + 0.5)


# ---------------------------------------------------------------------------------------------
# Teams. League 1 is teams 1-14 (divisions 1-5, 6-10, 11-14), league 2 teams 15-30 (15-19,
# 20-25, 26-30), as TikuBangou and RankingSort2 group them.

TEAMS = [  # (full name, short name)
    ('Harbor Gulls', 'Harbor'), ('Capital Owls', 'Capital'), ('Bay Sailors', 'Bay'),
    ('Summit Bears', 'Summit'), ('Lake Comets', 'Lake'), ('River Foxes', 'River'),
    ('Prairie Falcons', 'Prairie'), ('Iron Miners', 'Iron'), ('Maple Stags', 'Maple'),
    ('Delta Cranes', 'Delta'), ('Canyon Coyotes', 'Canyon'), ('Coast Waves', 'Coast'),
    ('Desert Suns', 'Desert'), ('Pine Loggers', 'Pine'), ('Metro Lynx', 'Metro'),
    ('Northern Wolves', 'North'), ('Bridge Knights', 'Bridge'), ('Valley Herons', 'Valley'),
    ('Granite Rams', 'Granite'), ('Canal Otters', 'Canal'), ('Orchard Finches', 'Orchard'),
    ('Mill Hammers', 'Mill'), ('Frontier Mustangs', 'Frontier'), ('Glacier Puffins', 'Glacier'),
    ('Thunder Elks', 'Thunder'), ('Sierra Condors', 'Sierra'), ('Mesa Scorpions', 'Mesa'),
    ('Redwood Lumberjacks', 'Redwood'), ('Sunset Dolphins', 'Sunset'), ('Island Turtles', 'Island'),
]
LEAGUES = ('Liberty League', 'Union League')


def team_colours(t):
    """(main, second) RGB colours of team t (0..29): 30 hues, two lightness levels."""
    import colorsys
    h = (t * 7 % 30) / 30.0
    main = colorsys.hsv_to_rgb(h, 0.8, 0.8 if t % 2 else 0.6)
    second = colorsys.hsv_to_rgb((h + 0.5) % 1.0, 0.6, 0.95)
    return tuple(int(v * 255) for v in main), tuple(int(v * 255) for v in second)


def mix(a, b, f):
    return tuple(int(x + (y - x) * f) for x, y in zip(a, b))


# ---------------------------------------------------------------------------------------------
# String tables (plain English; ASCII reads unchanged as Shift_JIS). Indexes follow
# strings-index.txt; entries the code never reads are empty.

SOFTKEY = [
    '',          # 0 blanked by the code: no key
    'Exit',      # 1 title and main menu: 0x400 opens the exit dialog
    'Back',      # 2 menus: 0x400 goes back
    'Time',      # 3 pitching/batting: 0x200 opens the pause menu
    'Resume',    # 4 pause menu: 0x200 returns to the game
    'Power',     # 5 batting in meet mode: 0x400 switches to power swing
    'Meet',      # 6 batting in power mode: 0x400 switches back to meet
    'Shift',     # 7 pitching: 0x400 changes the fielders' shift
    'Get',       # 8 archive list: fetch
    'Menu', 'Next', 'OK', 'Select',  # 9-12 not used
    'Switch',    # 13 game stats: 0x200 switches the list
    'Vol ',      # 14 volume (the code appends OFF/25%..100%)
    'Use',       # 15 archive: use this team
    LEAGUES[0].split()[0],  # 16 standings: show league 1
    LEAGUES[1].split()[0],  # 17 standings: show league 2
    'Ranking',   # 18 challenge ranking
]

TEAMNAME = [t[0] for t in TEAMS] + ['Edited Team']
TNAME = [t[1] for t in TEAMS]
NEWS_DEF = ['No news.']
POSNAME = ['P', 'C', '1B', '2B', '3B', 'SS', 'OF']
MONTH = ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August',
         'September', 'October', 'November', 'December']
TMENU = [
    # block 0: the user is batting
    'Resume', 'Pinch Hitter', 'Pinch Runner', 'Options', 'Help', 'Quit Game',
    # block 1: the user is fielding
    'Resume', 'Change Pitcher', 'Change Fielders', 'Options', 'Help', 'Quit Game',
]
STR_CRULE = [  # challenge rules, all drawn from the left edge of line 0
    'Challenge mode rules:     ',
    '- One game, 3 innings.',
    '- Your team: Harbor Gulls.',
    '- Score points for hits,',
    '  runs, strikeouts and wins.',
    '- A shutout earns a bonus.',
    '- The best score of the',
    '  month is ranked online.',
]

MSGSTR = [
    # group 0: vibration (m_System[2] 0..1)
    'Vibration is off.', 'Vibration is on.',
    # group 1: batting lock-on (m_System[3] 0..2)
    'Lock-on off: move the batting cursor yourself.',
    'Lock-on weak: the cursor drifts toward the ball.',
    'Lock-on strong: the cursor follows the ball.',
    # group 2: fielding (m_System[4] 0..2)
    'Fielding: touch to throw and dive.',
    'Fielding: manual throws and dives with the keys.',
    'Fielding: automatic. The computer fields for you.',
    # group 3: controls (m_System[5] 0..2)
    'Controls: touch buttons on screen.',
    'Controls: touch buttons and keys.',
    'Controls: keys only, no touch buttons.',
    # groups 4-7: option rows 4-7
    'Sets the volume of music and sounds.',
    'Turns the play-by-play voice on or off.',
    'Turns the crowd sounds on or off.',
    'Turns the batter theme music on or off.',
    # groups 8-14 (OPCD): exhibition rules
    'Use a designated hitter (DH) for pitchers?',
    'Sets how strong the computer team plays.',
    'Sets the number of innings in a game.',
    'Turns extra innings on or off.',
    'Ends the game early at this lead. 0 is off.',
    'Turns fielding errors on or off.',
    'Turns the wind on or off.',
    # groups 15-17 (PNCD 0-2): pennant rules
    'Sets how strong the computer teams play.',
    'Sets the number of innings in a game.',
    'Sets the season: 30, 60 or 130 games.',
    # groups 18-23: pennant manager settings (m_System[75..80])
    'How often managers send pinch hitters.',
    'How often managers send pinch runners.',
    'How often managers change pitchers.',
    'How often managers walk a batter on purpose.',
    'How often managers call a steal.',
    'How often managers call a bunt.',
    # groups 24-25 (PNCD 3-4): pennant rules
    'Turns fielding errors on or off.',
    'Turns the wind on or off.',
]

STR_ETC = [''] * 39
STR_ETC[0] = 'Monthly Ranking'
STR_ETC[1] = 'You have no score'
STR_ETC[2] = 'this month yet.'
STR_ETC[3] = 'Not updated yet.'
STR_ETC[4] = '---'
STR_ETC[5] = 'Your rank this month'
STR_ETC[6] = 'No record yet.'
STR_ETC[7] = 'Play a challenge game!'
STR_ETC[8] = 'Page '
STR_ETC[9] = ' of 3'
STR_ETC[13] = 'OK'
STR_ETC[14] = 'Yes/No'
STR_ETC[15] = 'Challenge rules are fixed.'
STR_ETC[16] = '----.--.--      -----'
STR_ETC[20] = 'Connecting...'
STR_ETC[24] = 'Connection'
STR_ETC[25] = 'Could not connect.'
STR_ETC[26] = 'Please try again later.'
STR_ETC[27] = 'Try again?'
STR_ETC[28] = 'Send your score?'
STR_ETC[38] = 'Your score was sent.'

NL = '\\n'  # the two characters backslash and n: a line break in help pages


def help_lines(*lines):
    return NL.join(lines)


STRDRAW = [''] * 242
STRDRAW[0:3] = ['Checking your license...', 'Please wait.', 'Press the center key.']
STRDRAW[3:28] = [
    'License check failed.', 'Could not confirm your', 'license for this game.',
    'Check your network and', 'start the game again.',
    'License not found.', 'This game is not', 'registered to you.', '', '',
    'License expired.', 'Your license for this', 'game has run out.',
    'Please renew it and', 'start the game again.',
    'License check error.', 'The server returned', 'an error code:', '', '',
    'Server busy.', 'Please try again', 'a little later.', '', '']
STRDRAW[28] = 'Now loading'
STRDRAW[29:34] = ['Install the sound data?', 'Sounds, music and voices', 'are unpacked to the phone.',
                  'This takes a moment.', 'Choose No to play silent.']
STRDRAW[35:37] = ['Installing sound data...', 'Please wait.']
STRDRAW[37:43] = ['Could not write the data.', 'Storage is not ready.', 'Check the storage card.',
                  'The game will now end.', 'Press the center key', 'to exit.']
STRDRAW[43:49] = ['Network error.', 'Could not get the data.', 'Check your connection.',
                  'The game will now end.', 'Press the center key', 'to exit.']
STRDRAW[49:52] = ['The data is ready.', 'Touch the screen or press', 'the center key to start.']
STRDRAW[52:57] = ['Not enough free space.', 'The sound data cannot', 'be installed now.',
                  'The game runs silent.', 'Press the center key.']
STRDRAW[57] = 'Exit the game?'
STRDRAW[58] = 'Yes/No'
STRDRAW[59:62] = ['Quit this game?', 'The game is saved and', 'you return to the menu.']
STRDRAW[62] = 'Yes/No'
STRDRAW[66] = 'Yes/No'
STRDRAW[67:82] = [  # help page 0: controls
    'CONTROLS',
    help_lines('Arrow keys or the pad move the', 'cursor. The center key chooses.'),
    help_lines('The right soft key goes back or', 'cancels. The left one opens the', 'menu of the moment.'),
    help_lines('Touch an item to pick it, touch', 'it again to choose it.'),
    help_lines('VK-ON at the bottom left shows', 'an on-screen pad; VK-OFF hides', 'it again.'),
    '',
    'MAIN MENU',
    help_lines('Exhibition: play one game', 'between any two teams.'),
    help_lines('Pennant: play a season with', 'one team, then the playoffs.'),
    help_lines('Team Edit: build your own team', 'from players of all teams.'),
    help_lines('Options: sound, vibration and', 'control settings.'),
    '',
    'SAVING',
    help_lines('Quitting a game from the pause', 'menu saves it, and you can go', 'on later.'),
    help_lines('A pennant season is saved after', 'every game day.'),
]
STRDRAW[83:92] = [  # help page 1: batting
    'BATTING',
    help_lines('Move the meet cursor with the', 'arrow keys while the pitch', 'comes in.'),
    help_lines('Press the center key or touch', 'SWING to swing.'),
    help_lines('Power: the right soft key turns', 'the power swing on. The cursor', 'is small but hits go far.'),
    help_lines('Touch BUNT twice quickly to', 'bunt.'),
    help_lines('Touch a runner window to send', 'that runner to steal.'),
    help_lines('Time: the left soft key opens', 'the pause menu for pinch', 'hitters and runners.'),
    help_lines('The lock-on option makes the', 'cursor follow the ball.'),
    '',
]
STRDRAW[99:107] = [  # help page 2: pitching
    'PITCHING',
    help_lines('Pick a pitch with an arrow key', 'or touch its button. The', 'center key throws.'),
    help_lines('Hold arrow keys, or touch or', 'slide in the zone, to aim', 'while the pitcher throws.'),
    help_lines('The fastball is in the middle;', 'breaking balls are around it.'),
    help_lines('Shift: the right soft key moves', 'your fielders in or back.'),
    help_lines('Touch a base runner window to', 'throw over for a pickoff.'),
    help_lines('Time: the left soft key opens', 'the pause menu to change', 'pitchers or fielders.'),
    '',
]
STRDRAW[115:131] = [  # help page 3: fielding and running
    'FIELDING',
    help_lines('With manual fielding the', 'nearest fielder runs to the', 'ball by himself.'),
    help_lines('The center key or DIVE makes', 'him dive for the ball.'),
    help_lines('Throw with a direction:', 'right = 2nd, up = 3rd,', 'left = home, down = 1st.'),
    help_lines('You can also touch a base on', 'the small field map.'),
    help_lines('With no input the fielder', 'throws to the best base.'),
    '',
    'RUNNING',
    help_lines('Runners go on their own on a', 'hit, and tag up on fly balls.'),
    help_lines('Touch a base on the field map', 'to send the lead runner there.'),
    '',
    'PENNANT',
    help_lines('Play each game, watch it, or', 'let it end at once (Play Mode).'),
    help_lines('The top teams of each league', 'meet in the playoffs.'),
    help_lines('Standings and player records', 'are in the pennant menu.'),
    help_lines('Good luck this season!'),
]
STRDRAW[132] = 'Tie game'
STRDRAW[133] = 'Challenge result'
STRDRAW[134:143] = ['Network error', 'Could not reach the server.', 'Please try again later.',
                    'Data error', 'The saved data is damaged.', 'It has been reset.',
                    'Out of memory', 'File error', 'Unexpected error']
STRDRAW[143:147] = ['Could not read the data.', 'The game will now end.',
                    'Not enough free space.', 'The game runs without it.']
STRDRAW[148:150] = ['A saved season exists.', 'Continue that season?']
STRDRAW[152:155] = ['Build a new team or edit one.', 'Delete one of your teams.',
                    'Get a team from the archive.']
STRDRAW[155] = 'Choose to bat first or second.'
STRDRAW[156] = 'Choose the stadium.'
STRDRAW[157:164] = ['Play the next game.', 'See the standings.', 'See player records and titles.',
                    'See the schedule.', 'Manager settings for the season.',
                    'Sound and control options.', 'Play, watch or skip the games.']
STRDRAW[164] = 'The season is over.'
STRDRAW[165:167] = ['Choose a slot for your team.', 'Choose a team to delete.']
STRDRAW[167] = 'Choose the team to start from.'
STRDRAW[168:173] = ['Set the fielders.', 'Set the pitching staff.', 'Set the batting order.',
                    'Set the bench players.', 'Save this team.']
STRDRAW[173:175] = ['Delete this team?', 'It cannot be restored.']
STRDRAW[175] = ' pts'
STRDRAW[176] = ' updated'
STRDRAW[177] = ' '
STRDRAW[178] = '(edited)'
STRDRAW[179] = 'Use your edited teams.'
STRDRAW[180:182] = ['Game ', '']
STRDRAW[182] = 'Delete this archive team?'
STRDRAW[183:189] = ['Archive teams are made from', 'real game data. You can use',
                    'them in exhibition games', 'and as a base for your own', 'teams. They cannot be',
                    'changed here.']
STRDRAW[189:212] = [
    'Get an archive team?', 'Choose a team and press', 'the center key.', 'Yes', 'No', 'All', 'Back',
    'Connecting...', 'Receiving data...', 'Done.', 'Press the center key.', 'Saved.', 'Deleted.',
    'Network error.', 'Could not connect.', 'Server error.', 'Please try again', 'later.', '',
    'Data error.', 'The data could not', 'be read.', '']
STRDRAW[212:218] = [' W', '', '', ' HLD', ' HR', ' RBI']
STRDRAW[218:220] = ['and ', ' more']
STRDRAW[220:224] = ['The saved season', 'could not be read.', 'It will be started again.',
                    'Press the center key.']
STRDRAW[224:226] = ['Installing sound data...', 'Please wait a moment.']
STRDRAW[226:229] = ['W ', 'L ', 'S']
STRDRAW[231:233] = ['Open Park', 'City Dome']
STRDRAW[233] = ' HR'
STRDRAW[234] = 'Others '
STRDRAW[235:239] = ['All team slots are full.', 'Delete a team first to', 'make room for a new',
                    'one.']
STRDRAW[239:241] = ['Make this change?', 'It stays for the rest of the game.']
STRDRAW[241] = 'Games are being played automatically.'

STRING_TABLES = {
    'softkey': SOFTKEY, 'teamname': TEAMNAME, 'news_def': NEWS_DEF, 'str_etc': STR_ETC,
    'str_crule': STR_CRULE, 'posname': POSNAME, 'msgstr': MSGSTR, 'strdraw': STRDRAW,
    'tname': TNAME, 'tmenu': TMENU, 'month': MONTH,
}


# ---------------------------------------------------------------------------------------------
# Game data: the zips of resdata records 217-221.

GAMECNT = (30, 60, 130)  # games per team for m_System[36] = 0, 1, 2 (GameCanvas static block)


def home_stadium(team):
    """The stadium flag of a home team, as GameCanvas.GetHomeStadium gives it (0 or 1)."""
    return 0 if team in (3, 13, 22, 24, 30) else 1


def zip_schdata(n):
    """Schedule n (entry 'schdata<n>'): rows of 47 bytes, month, day, then 15 x (home team,
    visitor team, stadium flag). Every team plays once a day against a team of its own league
    (round robin, 14 and 16 teams), so GAMECNT[n] rows give GAMECNT[n] games per team."""
    def rounds(teams):
        ts = list(teams)
        out = []
        for r in range(len(ts) - 1):
            pairs = [(ts[k], ts[-1 - k]) for k in range(len(ts) // 2)]
            out.append([(b, a) if (r + k) % 2 else (a, b) for k, (a, b) in enumerate(pairs)])
            ts = [ts[0], ts[-1]] + ts[1:-1]
        return out
    lg1, lg2 = rounds(range(1, 15)), rounds(range(15, 31))
    rows = bytearray()
    mm, dd = 4, 1
    for day in range(GAMECNT[n]):
        games = lg1[day % len(lg1)] + lg2[day % len(lg2)]
        if (day // len(lg1)) % 2:
            games = [(v, h) if i < 7 else (h, v) for i, (h, v) in enumerate(games)]
        if (day // len(lg2)) % 2:
            games = [(v, h) if i >= 7 else (h, v) for i, (h, v) in enumerate(games)]
        rows += bytes((mm, dd))
        for h, v in games:
            rows += bytes((h, v, home_stadium(h)))
        dd += 1  # the month lengths of GameCanvas.AddDate
        if dd > 31 or (dd > 30 and mm not in (1, 3, 5, 7, 8, 10, 12)):
            mm, dd = mm + 1, 1
    return zip1('schdata%d' % n, bytes(rows))


SURNAMES = ('Abbott Adams Allen Baker Banks Barnes Bell Bishop Black Brooks Brown Burke Butler '
            'Carter Clark Cole Collins Cook Cooper Cox Cross Davis Dean Dixon Drake Duncan Dunn '
            'Ellis Evans Fisher Ford Foster Fox Grant Gray Green Hale Hall Hardy Harris Hayes '
            'Hill Holt Hood Howard Hughes Hunt James Jones Keller Kent King Knight Lane Lewis '
            'Long Lowe Marsh Mason Miles Miller Moore Morgan Nash Nelson Owens Page Palmer '
            'Parker Pearce Perry Pike Porter Price Reed Rhodes Rice Riley Ross Russell Scott '
            'Shaw Snow Stone Stuart Taylor Terry Turner Wade Walker Ward Webb West White Wolfe '
            'Wood Young').split()


def players():
    """750 rows of 100 bytes, player n of team t at (t - 1) * 25 + n; n 0-11 are pitchers
    (0-5 starters, 0 opens), 12-24 fielders. Bytes as SetTmdData reads them: 0-1 serial, 2 team,
    3 number, 4-18 name, 19-21 positions (1 P, 2 C, 3-6 infield, 7 outfield), 22/23 order/position without DH, 24/25
    with DH (10 = DH, slot 10 the pitcher), 26 extra pitch level, 28 skin 0-3, 29 throws left,
    30 bats left, 31 pitching form 0-4, 32 batting form, 33 km/h, 34 control, 35 stamina
    (fielders: bench role 2 runner, 3 defence), 36-40 pitches kind*10+level (fielders: 36
    power-swing habit), 41 trajectory 1-4, 42 meet, 43 power, 44 arm, 45 run, 46 fielding,
    47 error 0-16, 48 ERA x 100, 50 average x 1000, 52 HR, 53 RBI, 54-99 columns 30-75."""
    import random
    rnd = random.Random(20100401)
    names = [i + '.' + s for s in SURNAMES for i in 'ABCDEFGHJKLMNPRSTW']
    rnd.shuffle(names)
    field_pos = [2, 3, 4, 5, 6, 7, 7, 7, 3, 2, 4, 7, 6]  # main position of fielders 12..24
    subs = {20: 7, 22: 5, 23: 7, 24: 3}                    # second positions
    order9 = {18: (1, 8), 14: (2, 4), 19: (3, 9), 13: (4, 3), 17: (5, 7), 15: (6, 5),
              12: (7, 2), 16: (8, 6), 0: (9, 1)}           # no DH: n -> (order, position)
    order10 = {18: (1, 8), 14: (2, 4), 19: (3, 9), 13: (4, 3), 20: (5, 10), 17: (6, 7),
               15: (7, 5), 12: (8, 2), 16: (9, 6), 0: (10, 1)}  # DH: the pitcher is slot 10
    out = []
    for t in range(1, 31):
        for n in range(25):
            r = bytearray(100)
            struct.pack_into('>h', r, 0, (t - 1) * 25 + n + 1)   # serial (SetTeamDataS)
            r[2] = t
            r[3] = n                                              # number within the team
            name = names[(t - 1) * 25 + n].encode('ascii')[:15]
            r[4:19] = name + b' ' * (15 - len(name))              # the code drops 0x20 bytes
            pitcher = n < 12
            r[19] = 1 if pitcher else field_pos[n - 12]
            r[20] = 0 if pitcher else subs.get(n, 0)
            r[22], r[23] = order9.get(n, (0, 0))
            r[24], r[25] = order10.get(n, (0, 0))
            r[28] = rnd.randrange(4)                              # skin 0..3 (PLT_FACE_*)
            r[29] = 1 if rnd.random() < 0.3 else 0               # throws left
            r[30] = 1 if rnd.random() < 0.35 else 0              # bats left
            if pitcher:
                r[31] = rnd.randrange(5)                          # pitching form 0..4
                r[33] = rnd.randrange(136, 158)                   # top speed km/h
                r[34] = rnd.randrange(100, 190)                   # control
                r[35] = rnd.randrange(90, 150) if n < 6 else rnd.randrange(30, 90)  # stamina
                kinds = (3, 6, 8, 3, 3)                           # kinds of the 5 pitch slots
                for k, slot in enumerate(rnd.sample(range(5), 2 + rnd.randrange(2))):
                    r[36 + slot] = (1 + rnd.randrange(kinds[slot])) * 10 + 1 + rnd.randrange(6)
                r[26] = rnd.randrange(0, 4) if rnd.random() < 0.3 else 0   # extra pitch level
                r[41], r[42], r[43] = 1, rnd.randrange(1, 4), rnd.randrange(10, 40)
                r[44], r[45], r[46], r[47] = 6, 5, 8, rnd.randrange(4, 12)  # arm, run, field, error
                struct.pack_into('>h', r, 48, rnd.randrange(200, 480))     # last ERA x 100
                struct.pack_into('>h', r, 50, rnd.randrange(80, 200))      # batting average
                r[54] = rnd.choice((0, 0, 0, 2, 4))                  # pitcher rank (col 30)
            else:
                r[32] = rnd.randrange(3)                              # batting form
                r[33], r[34], r[35] = 120, 100, 2 if n in (23, 24) else (3 if n == 22 else 0)
                r[36] = rnd.choice((0, 0, 0, 1, 2))                  # never/often power swing
                r[41] = rnd.randrange(1, 5)                           # trajectory 1..4
                r[42] = rnd.randrange(4, 15)                          # meet
                r[43] = rnd.randrange(40, 150)                        # power
                r[44] = rnd.randrange(4, 15)                          # arm
                r[45] = rnd.randrange(4, 15)                          # run
                r[46] = rnd.randrange(4, 15)                          # fielding
                r[47] = rnd.randrange(2, 13)                          # error 0..16
                struct.pack_into('>h', r, 50, rnd.randrange(220, 340))    # batting average
                r[52] = rnd.randrange(0, 40)                          # home runs
                r[53] = rnd.randrange(10, 110)                        # runs batted in
                r[64] = rnd.choice((0, 0, 2, 4))                      # running rank (col 40)
                r[85] = 1 if r[45] > 11 else 0                        # fast runner (col 61)
            out.append(bytes(r))
    return out


def zip_teamdata():
    """Entry 'teamdata': 750 rows of 100 bytes, player n of team t at row (t - 1) * 25 + n."""
    return zip1('teamdata', b''.join(players()))


PLT_COLS = 9  # palette entries 0..8 (R2's convention, tools/res_images.py)


def team_rows(kind):
    """Palette rows for one pltdata table. Convention shared with tools/res_images.py:
    entry 0 is the GIF's transparent index (RUNNER, WIN and LOSE write it, BATTER, PITCHER and
    SIM skip it; its RGB is never seen), entries 1..8 the team colours: 1 uniform body,
    2 cap / helmet / sleeves, 3 trim and lettering, 4 socks and belt, 5..8 spare shades.
    Rows are team + 30 * side: side 0 wears the home uniform (white body, team cap and trim),
    side 1 the road uniform (body in the team colour). WIN and LOSE have 30 rows."""
    white, grey, gold = (240, 240, 240), (150, 150, 150), (240, 200, 40)
    rows = []
    for side in ((0,) if kind in ('win', 'lose') else (0, 1)):
        for t in range(30):
            main, second = team_colours(t)
            if kind == 'win':
                ents = [main, gold, second, mix(main, (0, 0, 0), 0.4)]
            elif kind == 'lose':
                main = mix(main, grey, 0.6)
                ents = [main, grey, mix(second, grey, 0.6), mix(main, (0, 0, 0), 0.4)]
            elif side == 0:
                ents = [white, main, main, mix(main, (0, 0, 0), 0.4)]
            else:
                ents = [main, mix(main, (0, 0, 0), 0.4), second, mix(main, (0, 0, 0), 0.6)]
            ents += [mix(e, (255, 255, 255), 0.3) for e in ents]
            rows.append([(0, 0, 0)] + ents[:PLT_COLS - 1])
    return rows


def zip_pltdata():
    """Entry 'pltdata': six tables BATTER, PITCHER, RUNNER, SIM (60 rows), WIN, LOSE (30 rows),
    each BE s32 rows, BE s32 cols, then rows x cols BE s32 0xRRGGBB. See team_rows()."""
    out = bytearray()
    for kind in ('batter', 'pitcher', 'runner', 'sim', 'win', 'lose'):
        rows = team_rows(kind)
        out += struct.pack('>ii', len(rows), PLT_COLS)
        for row in rows:
            out += b''.join(struct.pack('>i', r << 16 | g << 8 | b) for r, g, b in row)
    return zip1('pltdata', bytes(out))


# ---------------------------------------------------------------------------------------------
# Sound: sound0 holds packs 0..70 (set 0), sound1..4 packs 71..244 (set 1), each a BinFixer list
# whose blobs become <pack>.dat. setResidingSound sorts them: 'DUMY' silent, SMF (MThd) on the
# shared track ports 245 + track (MediaPlayer), other data on their own ports (WAV: SoundPool).
# Music is MIDI, effects and calls are WAV.

MUSIC = {0, 1, 2, 4, 7, 39, 40} | set(range(179, 200))   # BGM and fanfares, several bars
SILENT = {6, 11, 15, 16}  # never played: MediaPlay maps 6, 11, 15, 16 to 2, 71, 72, 75


def wav(freq, ms=120, rate=8000):
    """A short 8-bit mono RIFF WAVE beep."""
    import math
    n = rate * ms // 1000
    data = bytes(int(128 + 60 * math.sin(2 * math.pi * freq * i / rate) * min(1, (n - i) / 200))
                 for i in range(n))
    fmt = struct.pack('<HHIIHH', 1, 1, rate, rate, 1, 8)
    return (b'RIFF' + struct.pack('<I', 4 + 8 + len(fmt) + 8 + len(data)) + b'WAVE'
            + b'fmt ' + struct.pack('<I', len(fmt)) + fmt + b'data' + struct.pack('<I', len(data)) + data)


def midi(seed, notes):
    """A short standard MIDI file (format 0, 96 ticks a beat at 120 bpm): notes of a scale,
    each an eighth note, on instrument seed % 8 (pianos) or a percussive one for effects."""
    ev = bytearray(b'\x00\xff\x51\x03\x07\xa1\x20' + bytes((0, 0xC0, seed % 8 if notes > 2 else 13)))
    for k in range(notes):
        note = 60 + (0, 2, 4, 5, 7, 9, 11, 12)[(seed + k * 3) % 8]
        ev += bytes((0, 0x90, note, 90, 0x30, 0x80, note, 0))
    ev += b'\x00\xff\x2f\x00'
    return (b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96)
            + b'MTrk' + struct.pack('>I', len(ev)) + bytes(ev))


def sound_pack(n):
    if n in SILENT:
        return b'DUMY' + bytes(8)
    if n in MUSIC:
        return midi(n, 16)
    return wav(400 + 25 * (n % 40))


def sound_files():
    """The five BinFixer files: sound0 = packs 0..70, sound1..4 = packs 71..244."""
    files = [binfixer(sound_pack(n) for n in range(71))]
    for k in range(4):
        lo = 71 + k * 44
        files.append(binfixer(sound_pack(n) for n in range(lo, min(lo + 44, 245))))
    return files


# ---------------------------------------------------------------------------------------------
# Pictures read outside resdata.

def boot_pictures():
    """r0..r5: one is drawn whole at (60, 42) while loading, 120 x 120 units."""
    words = ('PLAY BALL', 'BASEBALL', 'HOME RUN', 'STRIKE', 'SAFE', 'PENNANT')
    cols = ((30, 90, 160), (40, 130, 60), (170, 60, 40), (120, 60, 150), (190, 140, 30), (40, 120, 130))
    return [picture(160, 160, c, w) for w, c in zip(words, cols)]


def soft_image():
    """soft: soft-key plate, two stacked 64 x 24 px frames; 1 for left/right keys, 0 centre."""
    c = Canvas(64, 48)
    c.rect(0, 0, 64, 24, (170, 230, 170))
    c.rect(0, 24, 64, 24, (250, 230, 150))
    return c.png()


# Virtual pad (raw pixels). vkey0 areas: 0 left pad (cross), 1 up, 2 down, 3 left, 4 right
# (pressed overlays), 5 right pad button (2 frames: normal, pressed). Pure green is see-through.
VK_W0, VK_W1, VK_H = 68, 58, 84


def vkey_files():
    green, grey, lit = (0, 255, 0), (90, 90, 110), (255, 210, 40)
    c = Canvas(210, 168, green)
    c.rect(24, 0, 20, VK_H, grey)                  # the cross: one shape
    c.rect(0, 32, VK_W0, 20, grey)
    for x, y, w, h, t in ((24, 0, 20, 22, 'U'), (24, 62, 20, 22, 'D'), (0, 32, 22, 20, 'L'),
                          (46, 32, 22, 20, 'R')):
        c.word(x, y, w, h, t, (255, 255, 255))
    for x, t in ((126, 'U'), (146, 'D')):
        c.label(x, 0, 20, 22, lit, t, (0, 0, 0))
    for x, t in ((166, 'L'), (188, 'R')):
        c.label(x, 0, 22, 20, lit, t, (0, 0, 0))
    c.label(VK_W0 + 12, 16, 34, 34, (60, 110, 220), 'OK')          # button, frame 0
    c.label(VK_W0 + 12, VK_H + 16, 34, 34, (240, 120, 30), 'OK')   # frame 1 (pressed)
    vkd = area_map([(0, 0, VK_W0, VK_H, 1, 1), (126, 0, 20, 22, 1, 1), (146, 0, 20, 22, 1, 1),
                    (166, 0, 22, 20, 1, 1), (188, 0, 22, 20, 1, 1), (VK_W0, 0, VK_W1, VK_H, 1, 2)])
    up, down, left, right = (24, 0, 20, 22, 0, 1), (24, 62, 20, 22, 0, 2), (0, 32, 22, 20, 0, 3), \
        (46, 32, 22, 20, 0, 4)
    # records: 0 left pad, 1-4 left/right/up/down pressed, 5 right pad (drawn at x - W0),
    # 6-9 up/down/left/right for the diagonals
    vkl = layout(VK_W0 + VK_W1, VK_H, 1, [(0, 0, VK_W0, VK_H, 0, 0), left, right, up, down,
                                          (VK_W0, 0, VK_W1, VK_H, 0, 5), up, down, left, right])
    return c.png(), vkd, vkl


def tnavi_file():
    """tnavi: BinFixer of [images], [area maps], [layouts], [cap table + caps]; areas and
    layouts in units, images at 4/3. Layout 0 (pitching): records 0-4 pitch slots, 5 sixth
    slot, 6 fastball (frame 0 selected, 1 not), 7 aiming zone (touch only). Layout 1: record 0
    field map, 1-4 bases 1B, 2B, 3B, home, 5 and 6 action buttons (12 frames)."""
    # image 0: 8 areas of 26 x 40 units, two 20-unit frames each
    words0 = ('P1', 'P2', 'P3', 'P4', 'P5', 'P6', 'FAST', 'AIM')
    c0 = Canvas(px(26 * 8), px(40))
    for k, w in enumerate(words0):
        c0.label(px(26 * k) + 1, 1, px(26) - 2, px(20) - 2, (240, 170, 30), w, (0, 0, 0))
        c0.label(px(26 * k) + 1, px(20) + 1, px(26) - 2, px(20) - 2, (40, 80, 170), w)
    map0 = area_map([(26 * k, 0, 26, 20, 1, 2) for k in range(8)])
    cx, cy = 26, 170
    pos0 = [(cx - 26, cy - 22), (cx - 26, cy), (cx, cy + 22), (cx + 26, cy), (cx + 26, cy - 22),
            (cx, cy - 22), (cx, cy)]
    lay0 = layout(240, 240, 1, [(x, y, 26, 20, 0, k) for k, (x, y) in enumerate(pos0)]
                  + [(84, 135, 72, 100, 0, 7)])
    # image 1: field map 80 x 64 units, then four 16 x 16 base markers with two frames each
    c1 = Canvas(px(80 + 16 * 4), px(64))
    c1.rect(0, 0, px(80), px(64), (30, 90, 40))
    c1.word(0, 0, px(80), px(12), 'FIELD MAP', (255, 255, 255))
    for k, w in enumerate(('1B', '2B', '3B', 'H')):
        c1.label(px(80 + 16 * k), 0, px(16), px(16), (250, 250, 250), w, (200, 0, 0))
        c1.label(px(80 + 16 * k), px(16), px(16), px(16), (255, 220, 0), w, (200, 0, 0))
    map1 = area_map([(0, 0, 80, 64, 1, 1)] + [(80 + 16 * k, 0, 16, 16, 1, 2) for k in range(4)])
    # image 2: 4 x 3 grid of 32 x 16 unit buttons; odd frames are the lit state
    words2 = ('DIVE', 'DIVE', 'GO', 'GO', 'BACK', 'BACK', 'STOP', 'STOP', 'RUN', 'RUN', 'ALL', 'ALL')
    c2 = Canvas(px(128), px(48))
    for k, w in enumerate(words2):
        c2.label(px(32 * (k % 4)) + 1, px(16 * (k // 4)) + 1, px(32) - 2, px(16) - 2,
                 (240, 170, 30) if k % 2 else (40, 80, 170), w)
    map2 = area_map([(0, 0, 32, 16, 4, 3)])
    mx, my = 160, 160
    lay1 = layout(240, 240, 2, [(mx, my, 80, 64, 0, 0, 170), (mx + 60, my + 24, 16, 16, 0, 1),
                                (mx + 32, my + 2, 16, 16, 0, 2), (mx + 4, my + 24, 16, 16, 0, 3),
                                (mx + 32, my + 46, 16, 16, 0, 4), (mx, my - 20, 36, 18, 1, 0),
                                (mx + 40, my - 20, 36, 18, 1, 0)])
    # caps: table byte team + 4 -> cap blob v + 1; each cap 32 x 48 units, home row over away
    table = bytes([0] * 4 + list(range(30)))
    caps = []
    for t in range(30):
        main, second = team_colours(t)
        c = Canvas(px(32), px(48))     # drawn mirrored at times, so no letters
        c.rect(2, 2, px(32) - 4, px(24) - 4, main)
        c.rect(2, px(24) + 2, px(32) - 4, px(24) - 4, mix(main, (255, 255, 255), 0.5))
        caps.append(png(c.w, c.h, lambda x, y: c.p[y][x] + ((0,) if c.p[y][x] == (0, 0, 0) else (255,))))
    return binfixer([binfixer([c0.png(), c1.png(), c2.png()]), binfixer([map0, map1, map2]),
                     binfixer([lay0, lay1]), binfixer([table] + caps)])


def addimg_file():
    """addimg: pairs (2k, 2k+1) of side pictures for landscape screens: 0 title sides,
    1 title bottom corners, 2 and 3 batting-view sides of stadium 0 and 1, 4 simulation sides."""
    def side(h, col, word):
        return picture(px(60), px(h), col, word)
    blobs = [side(240, (30, 60, 120), 'BALL'), side(240, (30, 60, 120), 'GAME'),
             picture(40, 40, (200, 160, 40), 'L'), picture(40, 40, (200, 160, 40), 'R'),
             side(280, (84, 88, 108), 'PARK'), side(280, (84, 88, 108), 'PARK'),
             side(280, (70, 70, 90), 'DOME'), side(280, (70, 70, 90), 'DOME'),
             side(240, (40, 90, 60), 'SIM'), side(240, (40, 90, 60), 'SIM')]
    return binfixer(blobs)


def acos_table():
    """acos_tbl: 200 LE s32, acos(-1 + 2i/199) in 16.16 radians (LibraryOGL)."""
    import math
    return b''.join(struct.pack('<i', int(round(math.acos(max(-1.0, min(1.0, -1 + 2 * i / 199.0)))
                                                      * 65536))) for i in range(200))


# ---------------------------------------------------------------------------------------------
# resdat2, the emulated SD card: s32 N, then N bytes of [s32 size][payload] records read by
# loadImageData2: 0..17 fieldImage of stadium 0 (SM_PARM[5] == 0, 'Open Park'), 18..21
# menu2Image (stadium pictures 0 and 1, spare, caption strips).

def tile_pl():
    """pl[i] of the GameCanvas static block (R2 keeps TILE_PL in step with it)."""
    try:
        import res_images
        return list(res_images.TILE_PL)
    except Exception:
        return [(((i + 2) % 3) * 240, (i // 3) * 240) for i in range(12)]


def park_colour(x, z):
    """Stadium 0 at world point (x, z): home (0, 0), bases (+-140, -105), (0, -210), foul lines
    z = -0.75|x|, fence z = -(379 + 221 (1 - (x/505)^2)); the picture is symmetric in x."""
    ax = abs(x)
    if z > 50:
        return (150, 130, 100)                                    # backstop
    if ax > 505 or z < -(379 + 221 * (1 - (min(ax, 505) / 505.0) ** 2)):
        return (180, 190, 200)                                    # stands
    for bx, bz in ((140, -105), (0, -210), (-140, -105), (0, 0)):
        if abs(x - bx) < 5 and abs(z - bz) < 5:
            return (255, 255, 255)                                # bases
    if abs(z + 0.75 * ax) < 1.2 and z < 0:
        return (255, 255, 255)                                    # foul lines
    if z > -0.75 * ax:
        return (70, 150, 70)                                      # foul ground
    if x * x + (z + 98) ** 2 < 14 ** 2 or ax / 140.0 + abs(z + 105) / 105.0 > 0.8 and x * x + (z + 90) ** 2 < 175 ** 2:
        return (200, 150, 90)                                     # mound and infield dirt
    return (90, 180, 80)                                          # grass


def park_tile(i):
    x0, z0 = tile_pl()[i][0] - 510, tile_pl()[i][1] - 730
    n = px(240)
    rows = [[park_colour(x0 + a * 0.75, z0 + j * 0.75) for a in range(n)] for j in range(n)]
    return png(n, n, lambda x, y: rows[y][x] + (255,))


def park_backdrop(half):
    """fieldImage[12]/[13]: the view behind home, halves of 140 x 280 units at x -20 / 120."""
    w, h = px(140), px(280)
    def pix(x, y):
        v = y * 0.75
        col = (180, 190, 200) if v < 60 else (90, 180, 80)
        u = x * 0.75 + (140 if half else 0) - 140
        if v >= 60 and (u / 120.0) ** 2 + ((v - 180) / 60.0) ** 2 < 1:
            col = (200, 150, 90)
        return col + (255,)
    return png(w, h, pix)


def resdat2():
    recs = [park_tile(i) for i in range(12)]
    recs += [park_backdrop(0), park_backdrop(1)]
    dirt = (200, 150, 90)
    for base in ('2B', '1B', '3B'):                 # runner windows 14, 15, 16 (67 x 48 units)
        c = Canvas(px(67), px(48), (60, 60, 70))
        c.rect(2, 2, px(67) - 4, px(48) - 4, dirt)
        c.word(2, 2, 24, 14, base, (255, 255, 255))
        recs.append(c.png())
    recs.append(picture(px(24), px(40), (110, 110, 120), 'CAM'))   # 17: stand by first base
    recs.append(picture(px(84), px(52), (90, 180, 80), 'OPEN PARK'))   # 18: stadium 0
    recs.append(picture(px(84), px(52), (70, 70, 90), 'CITY DOME'))    # 19: stadium 1
    recs.append(picture(px(84), px(52), (60, 60, 60), 'SPARE'))        # 20: not drawn
    c = Canvas(px(79), px(40))
    c.label(0, 0, px(79), px(20), (50, 50, 120), 'CITY DOME')          # 21: caption, stadium 1
    c.label(0, px(20), px(79), px(20), (40, 110, 50), 'OPEN PARK')     # caption, stadium 0
    recs.append(c.png())
    chain = b''.join(struct.pack('>i', len(r)) + r for r in recs)
    return struct.pack('>i', len(chain)) + chain


# ---------------------------------------------------------------------------------------------
# resdat_0 + resdat_1: one chain of 232 records [s32 BE size][payload] and 4 zero bytes, split
# in two. Records 217-221 are the zips above; the images come from tools/res_images.py (R2).

def resdata_records():
    recs = {217 + n: zip_schdata(n) for n in range(3)}
    recs[220] = zip_teamdata()
    recs[221] = zip_pltdata()
    try:
        import res_images
        images = res_images.records()
    except ImportError:
        images = {}
    blank = solid(4, 4, (128, 128, 128))
    return [recs.get(i) or images.get(i) or blank for i in range(232)]


def resdata_files():
    chain = b''.join(struct.pack('>i', len(r)) + r for r in resdata_records()) + bytes(4)
    half = len(chain) // 2
    return chain[:half], chain[half:]


def main():
    import sys
    sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
    files = {name: string_array(table) for name, table in STRING_TABLES.items()}
    files['resdat_0'], files['resdat_1'] = resdata_files()
    files['resdat2'] = resdat2()
    for n, data in enumerate(sound_files()):
        files['sound%d' % n] = data
    for n, data in enumerate(boot_pictures()):
        files['r%d' % n] = data
    files['soft'] = soft_image()
    files['vkey0'], files['vkd'], files['vkl'] = vkey_files()
    files['tnavi'] = tnavi_file()
    files['addimg'] = addimg_file()
    files['acos_tbl'] = acos_table()
    assert sorted(files) == sorted(RAW)
    write('drawable/icon.png', solid(48, 48, (0, 128, 0)))
    for name in RAW:
        write('raw/' + name, files[name])
        print('%-10s %8d bytes' % (name, len(files[name])))


RAW = ['acos_tbl', 'addimg', 'month', 'msgstr', 'news_def', 'posname', 'r0', 'r1', 'r2', 'r3',
       'r4', 'r5', 'resdat2', 'resdat_0', 'resdat_1', 'soft', 'softkey', 'sound0', 'sound1',
       'sound2', 'sound3', 'sound4', 'str_crule', 'str_etc', 'strdraw', 'teamname', 'tmenu',
       'tname', 'tnavi', 'vkd', 'vkey0', 'vkl']

if __name__ == '__main__':
    main()
