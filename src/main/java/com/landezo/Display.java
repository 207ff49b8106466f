/*
 * Named key codes: the digit keys map to their own values 0 to 9, star and pound map to 10 and 11,
 * and the cursor, select and soft keys map to 16 through 22.
 */
package com.landezo;

class Display
{
	static final int KEY_0 = 0;
	static final int KEY_1 = 1;
	static final int KEY_2 = 2;
	static final int KEY_3 = 3;
	static final int KEY_4 = 4;
	static final int KEY_5 = 5;
	static final int KEY_6 = 6;
	static final int KEY_7 = 7;
	static final int KEY_8 = 8;
	static final int KEY_9 = 9;
	static final int KEY_ASTERISK = 10; //  *
	static final int KEY_POUND = 11;    //  #

//-- use myLib KEY --//
	static final int KEY_LEFT      = 16;
	static final int KEY_RIGHT     = 18;
	static final int KEY_UP        = 17;
	static final int KEY_DOWN      = 19;
	static final int KEY_SELECT    = 20;
	static final int KEY_SOFT1     = 21;
	static final int KEY_SOFT2     = 22;
}
