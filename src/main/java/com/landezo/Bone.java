/*
 * Holds a bone's variable translate and rotate, fixed handle, vertex range, and
 * hasChild/hasBrother flags.
 */
package com.landezo;

class Bone {
    // 可変
    Vector3f translate;
    Vector3f rotate;
    
    // 描画対象のポリゴン
    int vertexOffset;
    int vertexIndexCount;
    
    // 固定値
    Vector3f handle;
    
    // 一連の処理を行うかどうか
    boolean hasChild;
    boolean hasBrother;
}
