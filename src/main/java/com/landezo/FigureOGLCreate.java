/*
 * Adds nothing to FigureOGL; createInstance builds models as this type.
 */
package com.landezo;

class FigureOGLCreate extends FigureOGL {
}
