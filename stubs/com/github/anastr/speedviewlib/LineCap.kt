// Stand-in for the speedometer library's segment line-cap enum, written from this project's callers.
package com.github.anastr.speedviewlib

import android.graphics.Paint

/** How a gauge segment's arc ends are drawn; each value maps to a [Paint.Cap]. */
enum class LineCap(val paintCap: Paint.Cap) {
    BUTT(Paint.Cap.BUTT),
    ROUND(Paint.Cap.ROUND),
    SQUARE(Paint.Cap.SQUARE)
}
