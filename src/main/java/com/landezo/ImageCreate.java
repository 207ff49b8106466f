/*
 * Concrete image type created by every Image factory; it adds no members of its own.
 */
package com.landezo;

class ImageCreate extends PalettedImage
{
}
