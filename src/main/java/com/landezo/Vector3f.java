package com.landezo;

/**
 * Three-component float vector for the OpenGL classes.
 */
class Vector3f {
	float x, y, z;

	Vector3f() {
	}

	Vector3f(float x, float y, float z) {
		set(x, y, z);
	}

	void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Scales to length 1; a zero vector stays zero.
	 */
	void normalize() {
		float len = (float) Math.sqrt(x * x + y * y + z * z);
		if (len != 0.0f) {
			x /= len;
			y /= len;
			z /= len;
		}
	}

	float dot(Vector3f v) {
		return x * v.x + y * v.y + z * v.z;
	}

	/**
	 * Sets this vector to a x b.
	 */
	void cross(Vector3f a, Vector3f b) {
		set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}
}
