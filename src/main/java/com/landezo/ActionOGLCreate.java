/*
 * Empty subclass of ActionOGL; createInstance builds its results as this type.
 */
package com.landezo;

class ActionOGLCreate extends ActionOGL {
    
    
}
