/*
 * Pairs an RGB_565 Image with the texture ID OpenGLSystem creates from it, plus a blend mode. The
 * factories build the image from bytes or from a size and register it with the 4_4_4_4 format and
 * 0.8f. dispose deletes it through the image, and the environment-map setters do nothing.
 */
package com.landezo;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

class TextureOGL
{
	public TextureOGL(){}

	static final int MODULATE       = 0;
	static final int REPLACE        = 1;

	int   blendMode = MODULATE;
	int   ID        = -1;
	Image baseImage = null;

	/**
	 * Null data returns null before any image or texture is made.
	 */
	static TextureOGL createInstance(byte[] data)
	{
		if(data == null) return null;

		TextureOGL ret = new TextureOGLCreate();
		ret.baseImage  = Image.createImage(data, Bitmap.Config.RGB_565);
		ret.ID         = OpenGLSystem.createTexture(ret.baseImage, GL10.GL_UNSIGNED_SHORT_4_4_4_4, 0.8f);
		return ret;
	}

	static TextureOGL createInstance(int w, int h)
	{
		TextureOGL ret = new TextureOGLCreate();
		ret.baseImage  = Image.createImage(w, h, Bitmap.Config.RGB_565);
		ret.ID         = OpenGLSystem.createTexture(ret.baseImage, GL10.GL_UNSIGNED_SHORT_4_4_4_4, 0.8f);
		return ret;

	}
	
	void setBlendMode(int mode)
	{
		blendMode = mode;
	}
	
	void setEnvironmentMapEnabled(boolean isOn){}
	
	void setEnvironmentMapTexture(TextureOGL texture){}

	/**
	 * Clearing baseImage makes repeat calls do nothing; ID keeps its value.
	 */
	void dispose()
	{
		if(baseImage != null)
		{
			OpenGLSystem.deleteTexture(baseImage);
			baseImage = null;
		}
	}


}
