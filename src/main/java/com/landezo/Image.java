/*
 * Builds game images on Android bitmaps in three forms: blank canvases flooded with a key color,
 * images decoded from encoded bytes, and palettized images that also keep their BMP file bytes.
 * The byte-array factories decode into a temporary bitmap and redraw it onto a new bitmap
 * pre-filled with transparentColor. They then either read the palette from a BMP source of 8 bits
 * or fewer, or build one with convertBitmap. convertBitmap writes a complete BMP file into
 * bmpBuffer and decodes it again through createImageSimple to replace bmp. changeAlpha either
 * makes the key color transparent or makes every pixel opaque; it is called by the factories and
 * by the transparency setters.
 */
package com.landezo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Arrays;

/**
 * Base type for images; every factory here instantiates ImageCreate, so callers always receive
 * that subclass.
 */
abstract class Image
{
	/**
	 * Backing bitmap; it is null after dispose, and then getWidth and getHeight return -1.
	 */
	Bitmap bmp = null;
	int alpha = 0xff;
	/**
	 * Key color as 24-bit RGB with no alpha byte; changeAlpha compares it against the low 24 bits
	 * of each pixel.
	 */
	int transparentColor = 0x00ff00;
	boolean transparentEnabled = false;
	/**
	 * When set, changeAlpha must run again even if the enabled state is unchanged; changeAlpha
	 * clears it.
	 */
	boolean reDraw = false;
	boolean mutable = true;
	boolean paletted = false;
	Palette palette = null;
	/**
	 * Complete BMP file bytes (headers, palette, pixel rows), taken either from the source data or
	 * built by convertBitmap.
	 */
	byte[] bmpBuffer = null;

	/**
	 * Scratch table of up to 256 distinct colors, overwritten by every convertBitmap call; an
	 * entry's position becomes its palette index.
	 */
	static int[] color = null;
	static
	{
		color = new int[256];
	}


	protected Image( )
	{
	}

	static Image createImage( int width, int height )
	{
		return createImage( width, height, true, 0x00ff00, true );
	}

	static Image createImage( int width, int height, boolean alpha )
	{
		return createImage( width, height, alpha, 0x00ff00, true );
	}

	/**
	 * Makes a blank bitmap and floods it with the key color. When bit 1 of VGA_COORDINATES is set
	 * and enableGeometricSrc is on, the size is scaled by the 16.16 fixed-point factor
	 * ConversionMagniDst; for example, factor 0x18000 (1.5) turns width 100 into (0x18000 * 100)
	 * >> 16 = 150.
	 */
	static Image createImage( int width, int height, boolean alpha, int transparentColor, boolean mutable )
	{
		Image img = new ImageCreate( );

		img.transparentColor = transparentColor;
		if( ( Graphics.VGA_COORDINATES & 2 ) != 0 && Graphics.enableGeometricSrc )
		{
			width = ( Graphics.ConversionMagniDst * width ) >> 16;
			height = ( Graphics.ConversionMagniDst * height ) >> 16;
		}
		img.bmp = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_4444 );
		img.reDraw = false;

		// Pre-filling with the key color means the whole blank image turns transparent if
		// changeAlpha is later applied with that color.
		Graphics g = img.getGraphics( );
		g.setColor( img.transparentColor );
		g.fillRect( 0, 0, width, height, false );
		g.dispose( );

		return img;
	}

	static Image createImage( int width, int height, Bitmap.Config conf )
	{
		return createImage( width, height, conf, true, 0x00ff00, true );
	}

	static Image createImage( int width, int height, Bitmap.Config conf, boolean alpha )
	{
		return createImage( width, height, conf, alpha, 0x00ff00, true );
	}

	static Image createImage( int width, int height, Bitmap.Config conf, boolean alpha, int transparentColor, boolean mutable)
	{
		Image img = new ImageCreate( );

		img.transparentColor = transparentColor;
		if( ( Graphics.VGA_COORDINATES & 2 ) != 0 && Graphics.enableGeometricSrc )
		{
			width = ( Graphics.ConversionMagniDst * width ) >> 16;
			height = ( Graphics.ConversionMagniDst * height ) >> 16;
		}
		img.bmp = Bitmap.createBitmap( width, height, conf );
		img.reDraw = false;

		Graphics g = img.getGraphics( );
		g.setColor( img.transparentColor );
		g.fillRect( 0, 0, width, height, false );
		g.dispose( );

		return img;
	}

	/**
	 * Decodes encoded bytes and copies the pixels into a new ARGB_4444 bitmap, with no palette and
	 * no keying. Returns null for null input, fewer than 10 bytes, undecodable data, or more
	 * pixels than the 262144-entry buffer holds.
	 */
	static Image createImageSimple( byte[] imageData )
	{
		Image img = null;

		if( imageData == null )
		{
			img = null;
		}
		else if( imageData.length < 10 )
		{
			img = null;
		}
		else
		{
			img = new ImageCreate( );

			Bitmap tmp = BitmapFactory.decodeByteArray( imageData, 0, imageData.length );
			if( tmp == null )
			{
				return null;
			}
			img.bmp = Bitmap.createBitmap( tmp.getWidth( ), tmp.getHeight( ), Bitmap.Config.ARGB_4444 );

			Graphics g = new Graphics( img.bmp );
			g.setColor( img.transparentColor );
			g.fillRect( 0, 0, tmp.getWidth( ), tmp.getHeight( ), false );
			g.dispose( );

			if( img.bmp.isMutable( ) )
			{
				// 1024*256 = 262144 ints, enough for 512x512; larger images make getPixels throw,
				// and the catch returns null.
				int[] pixels = new int[1024*256];
				try {
					tmp.getPixels( pixels, 0, tmp.getWidth( ), 0, 0, tmp.getWidth( ), tmp.getHeight( ) );
					img.bmp.setPixels( pixels, 0, tmp.getWidth( ), 0, 0, tmp.getWidth( ), tmp.getHeight( ) );
				} catch (IllegalArgumentException ex) {
					System.gc( );
					return null;
				} catch (ArrayIndexOutOfBoundsException ex) {
					System.gc( );
					return null;
				}
				tmp = null;
				System.gc( );
			}
		}

		return img;
	}

	/**
	 * Decodes only size bytes starting at ofst; the 10-byte minimum is checked on the whole array,
	 * not on size.
	 */
	static Image createImageSimple( byte[] imageData, int ofst, int size )
	{
		Image img = null;

		if( imageData == null )
		{
			img = null;
		}
		else if( imageData.length < 10 )
		{
			img = null;
		}
		else
		{
			img = new ImageCreate( );

			Bitmap tmp = BitmapFactory.decodeByteArray( imageData, ofst, size );
			if( tmp == null )
			{
				return null;
			}
			img.bmp = Bitmap.createBitmap( tmp.getWidth( ), tmp.getHeight( ), Bitmap.Config.ARGB_4444 );

			Graphics g = new Graphics( img.bmp );
			g.setColor( img.transparentColor );
			g.fillRect( 0, 0, tmp.getWidth( ), tmp.getHeight( ), false );

			if( img.bmp.isMutable( ) )
			{
				int[] pixels = new int[1024*256];
				try {
					tmp.getPixels( pixels, 0, tmp.getWidth( ), 0, 0, tmp.getWidth( ), tmp.getHeight( ) );
					img.bmp.setPixels( pixels, 0, tmp.getWidth( ), 0, 0, tmp.getWidth( ), tmp.getHeight( ) );
				} catch (IllegalArgumentException ex) {
					System.gc( );
					return null;
				} catch (ArrayIndexOutOfBoundsException ex) {
					System.gc( );
					return null;
				}
				tmp = null;
				System.gc( );
			}
		}

		return img;
	}

	/**
	 * Returns palettized BMP file bytes for non-BMP input. It returns null for input starting with
	 * "BM", input under 10 bytes, undecodable data, or images with more than 256 colors or more
	 * than 262144 pixels.
	 */
	static byte[] createBitmapBuffer( byte[] imageData )
	{
		byte[] buff = null;
		if( imageData == null )
		{
			buff = null;
		}
		else if( imageData.length < 10 )
		{
			buff = null;
		}
		else if( ( imageData[0] == (byte)'B' ) && ( imageData[1] == (byte)'M' ) )
		{
			buff = null;
		}
		else
		{
			Image img = new ImageCreate( );

			Bitmap tmp = BitmapFactory.decodeByteArray( imageData, 0, imageData.length );
			if( tmp == null )
			{
				buff = null;
			}
			else
			{
				img.bmp = Bitmap.createBitmap( tmp.getWidth( ), tmp.getHeight( ), Bitmap.Config.ARGB_4444 );

				Graphics g = new Graphics( img.bmp );
				g.setColor( img.transparentColor );
				g.fillRect( 0, 0, tmp.getWidth( ), tmp.getHeight( ), false );
				g.drawImage( g.canvas, tmp, 0, 0 );
				// The decoded bitmap is dropped before conversion so it can be collected, because
				// convertBitmap allocates large buffers of its own.
				tmp = null;
				System.gc( );

				if( !convertBitmap( img, img.bmp ) )
				{
					buff = null;
				}
				else
				{
					buff = img.bmpBuffer;
				}
			}
		}

		return buff;
	}

	static Image createImage( byte[] imageData, int ofst, int size, boolean alpha )
	{
		return createImage( imageData, ofst, size, alpha, true, true, false );
	}

	/**
	 * Decodes size bytes from ofst and attaches a palette and BMP bytes: a BMP source keeps its
	 * file palette, and other formats go through convertBitmap. Returns null for null or short
	 * input, undecodable data, or a BMP above 8 bits per pixel. If convertBitmap fails, the
	 * true-color image comes back without keying.
	 */
	static Image createImage( byte[] imageData, int ofst, int size, boolean alpha, boolean hardwareEnable, boolean premultiplied, boolean mutable )
	{
		Image img = null;

		if( imageData == null )
		{
			img = null;
		}
		else if( imageData.length < 10 )
		{
			img = null;
		}
		else
		{
			System.gc( );
			img = new ImageCreate( );

			Bitmap tmp = BitmapFactory.decodeByteArray( imageData, ofst, size );
			if( tmp == null )
			{
				img = null;
			}
			else
			{
				img.bmp = Bitmap.createBitmap( tmp.getWidth( ), tmp.getHeight( ), Bitmap.Config.ARGB_4444 );

				Graphics g = new Graphics( img.bmp );
				g.setColor( img.transparentColor );
				g.fillRect( 0, 0, tmp.getWidth( ), tmp.getHeight( ), false );
				g.drawImage( g.canvas, tmp, 0, 0 );
				tmp = null;
				System.gc( );

				// The "BM" test reads the source bytes rather than the decoded bitmap, so a BMP
				// keeps the palette stored in its file.
				if( ( imageData[ofst] == (byte)'B' ) && ( imageData[ofst + 1] == (byte)'M' ) )
				{
					BITMAPFILEHEADER bf = new BITMAPFILEHEADER( imageData, ofst );
					BITMAPINFOHEADER bi = new BITMAPINFOHEADER( imageData, ofst + 14 );
					// Deeper BMPs, such as 24-bit ones, make the whole call return null.
					if( bi.biBitCount > 8 )
					{
						return null;
					}
					else
					{
						// Palette bytes sit between the 54 header bytes and the pixel data, at 4
						// bytes per entry. For example, pixel data at offset 1078 gives
						// 1024 / 4 = 256 entries.
						int palette_count = ( bf.bfOffBits - 54 ) >> 2;
						img.palette = new Palette( imageData, ofst + 54, palette_count );
						// Copies only this image's bytes, so bmpBuffer starts at the "BM" header
						// even when ofst is not zero.
						img.bmpBuffer = Arrays.copyOfRange( imageData, ofst, ofst + size );
					}
				}
				else
				{
					if( !convertBitmap( img, img.bmp ) )
					{
						// On failure (over 256 colors or too many pixels), the image is returned
						// with no palette, no bmpBuffer and no key-color alpha.
						return img;
					}
				}
				// Pixels equal to the key color get alpha 0, while the transparentEnabled field
				// stays false.
				if( alpha )
				{
					img.changeAlpha( true, img.transparentColor );
				}
			}
		}

		return img;
	}

	static Image createImage( byte[] imageData, int ofst, int size )
	{
		return createImage( imageData, ofst, size, true );
	}

	static Image createImage( byte[] imageData, boolean alpha )
	{
		return createImage( imageData, alpha, true, true, false );
	}

	/**
	 * Whole-array counterpart of the offset version, so the header and palette offsets are
	 * absolute (0, 14, 54).
	 */
	static Image createImage( byte[] imageData, boolean alpha, boolean hardwareEnable, boolean premultiplied, boolean mutable )
	{
		Image img = null;

		if( imageData == null )
		{
			img = null;
		}
		else if( imageData.length < 10 )
		{
			img = null;
		}
		else
		{
			System.gc( );
			img = new ImageCreate( );

			Bitmap tmp = BitmapFactory.decodeByteArray( imageData, 0, imageData.length );
			if( tmp == null )
			{
				img = null;
			}
			else
			{
				img.bmp = Bitmap.createBitmap( tmp.getWidth( ), tmp.getHeight( ), Bitmap.Config.ARGB_4444 );

				Graphics g = new Graphics( img.bmp );
				g.setColor( img.transparentColor );
				g.fillRect( 0, 0, tmp.getWidth( ), tmp.getHeight( ), false );
				g.drawImage( g.canvas, tmp, 0, 0 );
				tmp = null;
				System.gc( );

				if( ( imageData[0] == (byte)'B' ) && ( imageData[1] == (byte)'M' ) )
				{
					BITMAPFILEHEADER bf = new BITMAPFILEHEADER( imageData, 0 );
					BITMAPINFOHEADER bi = new BITMAPINFOHEADER( imageData, 14 );
					if( bi.biBitCount > 8 )
					{
						return null;
					}
					else
					{
						int palette_count = ( bf.bfOffBits - 54 ) >> 2;
						img.palette = new Palette( imageData, 54, palette_count );
						// Stores the caller's array itself, not a copy, so later writes to that
						// array show up in bmpBuffer.
						img.bmpBuffer = imageData;
					}
				}
				else
				{
					if( !convertBitmap( img, img.bmp ) )
					{
						return img;
					}
				}
				if( alpha )
				{
					img.changeAlpha( true, img.transparentColor );
				}
			}
		}

		return img;
	}

	static Image createImage( byte[] imageData )
	{
		return createImage( imageData, true );
	}

	static Image createImage( byte[] imageData, int ofst, int size, Bitmap.Config conf, boolean alpha )
	{
		return createImage( imageData, ofst, size, conf, alpha, true, true, false );
	}

	/**
	 * For RGB_565, the bytes are decoded straight into bmp with no key fill, palette or alpha
	 * step, and undecodable input leaves bmp null rather than returning null. Other configs follow
	 * the ARGB_4444 path. This variant checks that ofst + size fits in the array instead of
	 * enforcing a 10-byte minimum.
	 */
	static Image createImage( byte[] imageData, int ofst, int size, Bitmap.Config conf, boolean alpha, boolean hardwareEnable, boolean premultiplied, boolean mutable )
	{
		Image img = null;

		if( imageData == null )
		{
			img = null;
		}
		else if( ofst + size > imageData.length )
		{
			img = null;
		}
		else
		{
			img = new ImageCreate( );

			if( conf == Bitmap.Config.RGB_565 )
			{
				img.bmp = BitmapFactory.decodeByteArray( imageData, ofst, size );
			}
			else
			{
				System.gc( );
				Bitmap tmp = BitmapFactory.decodeByteArray( imageData, ofst, size );
				if( tmp == null )
				{
					img = null;
				}
				else
				{
					img.bmp = Bitmap.createBitmap( tmp.getWidth( ), tmp.getHeight( ), conf );

					Graphics g = new Graphics( img.bmp );
					g.setColor( img.transparentColor );
					g.fillRect( 0, 0, tmp.getWidth( ), tmp.getHeight( ), false );
					g.drawImage( g.canvas, tmp, 0, 0 );
					tmp = null;
					System.gc( );

					if( ( imageData[ofst] == (byte)'B' ) && ( imageData[ofst + 1] == (byte)'M' ) )
					{
						BITMAPFILEHEADER bf = new BITMAPFILEHEADER( imageData, ofst );
						BITMAPINFOHEADER bi = new BITMAPINFOHEADER( imageData, ofst + 14 );
						if( bi.biBitCount > 8 )
						{
							return null;
						}
						else
						{
							int palette_count = ( bf.bfOffBits - 54 ) >> 2;
							img.palette = new Palette( imageData, ofst + 54, palette_count );
							img.bmpBuffer = Arrays.copyOfRange( imageData, ofst, ofst + size );
						}
					}
					else
					{
						if( !convertBitmap( img, img.bmp ) )
						{
							return img;
						}
					}
					if( alpha )
					{
						img.changeAlpha( true, img.transparentColor );
					}
				}
			}
		}

		return img;
	}

	static Image createImage( byte[] imageData, int ofst, int size, Bitmap.Config conf )
	{
		return createImage( imageData, ofst, size, conf, true );
	}

	static Image createImage( byte[] imageData, Bitmap.Config conf, boolean alpha )
	{
		return createImage( imageData, conf, alpha, true, true, false );
	}

	/**
	 * Whole-array form of the config variant; it keeps the 10-byte minimum, and RGB_565 again
	 * skips the palette and key-color handling.
	 */
	static Image createImage( byte[] imageData, Bitmap.Config conf, boolean alpha, boolean hardwareEnable, boolean premultiplied, boolean mutable )
	{
		Image img = null;

		if( imageData == null )
		{
			img = null;
		}
		else if( imageData.length < 10 )
		{
			img = null;
		}
		else
		{
			img = new ImageCreate( );

			if( conf == Bitmap.Config.RGB_565 )
			{
				img.bmp = BitmapFactory.decodeByteArray( imageData, 0, imageData.length );
			}
			else
			{
				System.gc( );
				Bitmap tmp = BitmapFactory.decodeByteArray( imageData, 0, imageData.length );
				if( tmp == null )
				{
					img = null;
				}
				else
				{
					img.bmp = Bitmap.createBitmap( tmp.getWidth( ), tmp.getHeight( ), conf );

					Graphics g = new Graphics( img.bmp );
					g.setColor( img.transparentColor );
					g.fillRect( 0, 0, tmp.getWidth( ), tmp.getHeight( ), false );
					g.drawImage( g.canvas, tmp, 0, 0 );
					tmp = null;
					System.gc( );

					if( ( imageData[0] == (byte)'B' ) && ( imageData[1] == (byte)'M' ) )
					{
						BITMAPFILEHEADER bf = new BITMAPFILEHEADER( imageData, 0 );
						BITMAPINFOHEADER bi = new BITMAPINFOHEADER( imageData, 14 );
						if( bi.biBitCount > 8 )
						{
							return null;
						}
						else
						{
							int palette_count = ( bf.bfOffBits - 54 ) >> 2;
							img.palette = new Palette( imageData, 54, palette_count );
							img.bmpBuffer = imageData;
						}
					}
					else
					{
						if( !convertBitmap( img, img.bmp ) )
						{
							return img;
						}
					}
					if( alpha )
					{
						img.changeAlpha( true, img.transparentColor );
					}
				}
			}
		}

		return img;
	}

	static Image createImage( byte[] imageData, Bitmap.Config conf )
	{
		return createImage( imageData, conf, true );
	}

	/**
	 * Palettizes bmp into a complete BMP file in pimg.bmpBuffer, sets pimg.palette, then replaces
	 * pimg.bmp. Returns false, leaving pimg untouched, when the bitmap has more than 256 distinct
	 * colors or more than 262144 pixels.
	 */
	static boolean convertBitmap( Image pimg, Bitmap bmp )
	{
		int[] pixels = new int[1024*256];
		int i, j, k, l;
		int color_count;
		int w, h;
		BITMAPFILEHEADER bf;
		BITMAPINFOHEADER bi = null;

		w = bmp.getWidth( );
		h = bmp.getHeight( );
		try {
			bmp.getPixels( pixels, 0, bmp.getWidth( ), 0, 0, bmp.getWidth( ), bmp.getHeight( ) );
		} catch (IllegalArgumentException ex) {
			return false;
		} catch (ArrayIndexOutOfBoundsException ex) {
			return false;
		}

		for( i = 0; i < 0x100; i++ )
		{
			color[i] = 0;
		}
		color_count = 0;

		// Collects distinct colors in first-seen order, scanning from the last pixel back to the
		// first.
		for( i = w * h - 1; i >= 0; i-- )
		{
			boolean chk = false;
			for( j = 0; j < color_count; j++)
			{
				if( color[j] == pixels[i] )
				{
					chk = true;
					break;
				}
			}
			if( !chk )
			{
				if( color_count >= 256 )
				{
					return false;
				}
				color[color_count] = pixels[i];
				color_count += 1;
			}
		}

		bf = new BITMAPFILEHEADER( );
		bi = new BITMAPINFOHEADER( );

		bi.biWidth = w;
		bi.biHeight = h;

		// Picks the smallest depth whose 2, 4, 16 or 256 entries hold every color; for example, 3
		// colors do not fit in 2 but fit in 4, giving 2 bits.
		for( i = 0; i < 4; i++)
		{
			if( color_count <= ( 1 << ( 1 << i ) ) )
			{
				bi.biBitCount = (short)( 1 << i );
				break;
			}
		}
		// Depth 2 is raised to 4, so 3 or 4 colors are stored as 4-bit with a 16-entry palette.
		if( bi.biBitCount == 2 )
		{
			bi.biBitCount = 4;
		}

		// Pixel data follows the 54 header bytes plus 4 bytes per palette entry; for example,
		// 4-bit gives 16 * 4 + 54 = 118.
		bf.bfOffBits = ( ( 1 << bi.biBitCount ) << 2 ) + 54;

		pimg.palette = new Palette( color, 1 << (int)bi.biBitCount );
		w = bi.biWidth;
		h = bi.biHeight;

		// Row length in bytes, rounded up to whole bytes and then to a multiple of 4; for example,
		// width 10 at 4 bits gives 10 / 2 = 5, and (5 + 4) & ~3 = 8.
		l = ( w / ( 8 / bi.biBitCount ) );
		if( ( w % ( 8 / bi.biBitCount ) ) != 0 )
		{
			l += 1;
		}
		if( ( l % 4 ) != 0 )
		{
			l = ( l + 4 ) & ~3;
		}
		bi.biSizeImage = h * l;
		bf.bfSize = bf.bfOffBits + bi.biSizeImage;

		byte[] pal_pixels = new byte[1024*256];
		for( i = w * h - 1; i >= 0; i-- )
		{
			for( j = color_count - 1; j >= 0; j-- )
			{
				if( color[j] == pixels[i] )
				{
					pal_pixels[i] = (byte)j;
					break;
				}
			}
		}

		byte[] bmp_pixels = new byte[bi.biSizeImage];
		for( i = bi.biSizeImage - 1; i >= 0; i-- )
		{
			bmp_pixels[i] = 0;
		}

		// BMP rows are stored bottom-up, so k starts at the last source row and steps back one row
		// per output row, while idx advances by the padded row length.
		k = ( bi.biHeight - 1 ) * bi.biWidth;
		int idx = 0;

		switch( bi.biBitCount )
		{
			case 1:
			for( i = 0; i < bi.biHeight; i++ )
			{
				for( j = 0; j < bi.biWidth; j++ )
				{
					// Packs 8 pixels per byte, with the leftmost pixel in the high bit.
					bmp_pixels[idx + ( j >> 3 )] |= (byte)( pal_pixels[k + j] << ( 7 - ( j & 7 ) ) );
				}
				k -= bi.biWidth;
				idx += l;
			}
			break;

			case 2:
			for( i = 0; i < bi.biHeight; i++ )
			{
				for( j = 0; j < bi.biWidth; j++ )
				{
					bmp_pixels[idx + ( j >> 2 )] |= (byte)( pal_pixels[k + j] << ( ( 3 - ( j & 3 ) ) << 1 ) );
				}
				k -= bi.biWidth;
				idx += l;
			}
			break;

			case 4:
			for( i = 0; i < bi.biHeight; i++ )
			{
				for( j = 0; j < bi.biWidth; j++ )
				{
					// Packs two pixels per byte: even columns go in the high nibble and odd
					// columns in the low nibble.
					bmp_pixels[idx + ( j >> 1 )] |= (byte)( pal_pixels[k + j] << ( ( ( j & 1 ) ^ 1 ) << 2 ) );
				}
				k -= bi.biWidth;
				idx += l;
			}
			break;

			case 8:
			for( i = 0; i < bi.biHeight; i++ )
			{
				for( j = 0; j < bi.biWidth; j++ )
				{
					bmp_pixels[idx + j] = pal_pixels[k + j];
				}
				k -= bi.biWidth;
				idx += l;
			}
			break;
		}

		// Lays out the file as the 14-byte file header, the 40-byte info header, the palette
		// entries, then the pixel rows.
		pimg.bmpBuffer = new byte[bf.bfSize];
		byte[] buff = bf.getBuffer( );
		System.arraycopy(buff, 0, pimg.bmpBuffer, 0, 14);
		buff = bi.getBuffer( );
		System.arraycopy(buff, 0, pimg.bmpBuffer, 14, 40);
		System.arraycopy(pimg.palette.rgb, 0, pimg.bmpBuffer, 54, pimg.palette.rgb.length);
		System.arraycopy(bmp_pixels, 0, pimg.bmpBuffer, 54 + pimg.palette.rgb.length, bmp_pixels.length);

		// Decoding the built file through createImageSimple replaces bmp with a bitmap decoded
		// from the palettized data.
		Image img = createImageSimple( pimg.bmpBuffer );
		pimg.bmp = img.bmp;
		return true;
	}

	/**
	 * Recycles the bitmap and drops the palette and BMP bytes; the size getters then return -1.
	 */
	void dispose( )
	{
		if( bmp != null )
		{
			bmp.recycle( );
		}
		bmp = null;
		palette = null;
		bmpBuffer = null;
	}

	int getAlpha( )
	{
		return alpha;
	}

	Graphics getGraphics( )
	{
		return new Graphics( this );
	}

	int getWidth( )
	{
		return ( bmp == null ) ? -1 : bmp.getWidth( );
	}

	int getHeight( )
	{
		return ( bmp == null ) ? -1 : bmp.getHeight( );
	}

	int getNativeWidth( )
	{
		return ( bmp == null ) ? -1 : bmp.getWidth( );
	}

	int getNativeHeight( )
	{
		return ( bmp == null ) ? -1 : bmp.getHeight( );
	}

	int getTransparentColor( )
	{
		return transparentColor;
	}

	void setAlpha( int alpha )
	{
		this.alpha = alpha;
	}

	/**
	 * Re-keys the bitmap only when the color changes and keying is on; otherwise it just records
	 * the color.
	 */
	void setTransparentColor( int color )
	{
		if( transparentColor != color )
		{
			if( transparentEnabled )
			{
				changeAlpha( transparentEnabled, color );
			}
			transparentColor = color;
		}
	}

	/**
	 * Reapplies keying when the state flips or reDraw is set; turning keying off makes every pixel
	 * opaque again.
	 */
	void setTransparentEnabled( boolean enabled )
	{
		if( transparentEnabled != enabled || reDraw )
		{
			changeAlpha( enabled, transparentColor );
			transparentEnabled = enabled;
		}
	}

	boolean getTransparentEnabled( )
	{
		return transparentEnabled;
	}

	/**
	 * Rewrites alpha from a pixel buffer. With keying on, pixels whose RGB equals the key lose
	 * their alpha; for example, 0xff00ff00 becomes 0x0000ff00 for key 0x00ff00. With keying off,
	 * every pixel gets alpha 0xff. The parameters shadow the fields, and the method does not
	 * update them. Images over 262144 pixels are left unchanged, and results are written back only
	 * to mutable bitmaps.
	 */
	void changeAlpha( boolean transparentEnabled, int transparentColor )
	{
		if( bmp != null )
		{
			reDraw = false;

			int[] pixels = new int[1024*256];
			int w, h;

			w = bmp.getWidth( );
			h = bmp.getHeight( );
			try {
				bmp.getPixels( pixels, 0, w, 0, 0, w, h );
			} catch (IllegalArgumentException ex) {
				return;
			} catch (ArrayIndexOutOfBoundsException ex) {
				return;
			} 

			if( transparentEnabled )
			{
				for( int i = ( w * h ) - 1; i >= 0; i-- )
				{
					if( ( pixels[i] & 0x00ffffff ) == transparentColor )
					{
						pixels[i] &= 0x00ffffff;
					}
				}
			}
			else
			{
				for( int i = ( w * h ) - 1; i >= 0; i-- )
				{
					pixels[i] |= 0xff000000;
				}
			}
			if( bmp.isMutable( ) )
			{
				try {
					bmp.setPixels( pixels, 0, w, 0, 0, w, h );
				} catch (IllegalArgumentException ex) {
				} catch (ArrayIndexOutOfBoundsException ex) {
				}
			}
		}
	}

}
