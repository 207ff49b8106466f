/*
 * Holds one light's settings: mode, color, intensity, position, direction, spot values and
 * attenuation, each set through a plain setter.
 */
package com.landezo;

class Light {
	final static int AMBIENT = 0;
	final static int DIRECTIONAL = 1;
	final static int OMNI = 2;
	final static int SPOT = 3;

	int mode = AMBIENT;
	float[] LightColor = { 0.0f, 0.0f, 0.0f, 0.0f };
	float intensity = 0.0f;
	Vector3f position = new Vector3f(0.0f, 0.0f, 0.0f);
	Vector3f vector = new Vector3f(0.0f, 0.0f, 0.0f);
	float spotAngle = 0.0f;
	float spotExponent = 0.0f;
	float constant = 1.0f;
	float linear = 0.0f;
	float quadratic = 0.0f;

	void setAttenuation(float constant, float linear, float quadratic)
	{
		this.constant = constant;
		this.linear = linear;
		this.quadratic = quadratic;
	}

	/**
	 * Unpacks ARGB, with red, green and blue taken from the low three bytes and alpha from the top
	 * byte, each scaled to 0..1. For example, 0x00FF0000 gives red 1.0 with alpha 0.
	 */
	void setColor(int RGB)
	{
		LightColor[0] = ((RGB >> 16) & 0xff) / 255.0f;
		LightColor[1] = ((RGB >> 8) & 0xff) / 255.0f;
		LightColor[2] = ((RGB >> 0) & 0xff) / 255.0f;
		LightColor[3] = ((RGB >> 24) & 0xff) / 255.0f;
	}

	void setIntensity(float intensity)
	{
		this.intensity = intensity;
	}

	void setMode(int mode)
	{
		this.mode = mode;
	}

	void setPosition(Vector3f v)
	{
		position.set(v.x, v.y, v.z);
	}

	void setSpotAngle(float angle)
	{
		spotAngle = angle;
	}

	void setSpotExponent(float exponent)
	{
		spotExponent = exponent;
	}

	void setVector(Vector3f v)
	{
		vector.set(v.x, v.y, v.z);
	}

}
