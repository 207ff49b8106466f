/*
 * Adds no members; the TextureOGL factories return instances of it.
 */
package com.landezo;

class TextureOGLCreate extends TextureOGL
{
}
