package com.landezo;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fog settings in the form glFog takes them.
 */
class Fog {
	float mode = GL10.GL_EXP;
	float density = 1.0f;
	float near = 0.0f;
	float far = 1.0f;
	float[] FogColor = { 0.0f, 0.0f, 0.0f, 0.0f };

	/**
	 * Unpacks 0xAARRGGBB into RGBA 0..1, as Light.setColor does.
	 */
	void setColor(int RGB)
	{
		FogColor[0] = ((RGB >> 16) & 0xff) / 255.0f;
		FogColor[1] = ((RGB >> 8) & 0xff) / 255.0f;
		FogColor[2] = ((RGB >> 0) & 0xff) / 255.0f;
		FogColor[3] = ((RGB >> 24) & 0xff) / 255.0f;
	}

	void setLinear(float near, float far)
	{
		mode = GL10.GL_LINEAR;
		this.near = near;
		this.far = far;
	}
}
