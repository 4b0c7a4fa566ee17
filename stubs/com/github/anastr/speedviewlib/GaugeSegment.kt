// Stand-in for the speedometer library's coloured gauge section, written from this project's callers.
package com.github.anastr.speedviewlib

/**
 * One coloured section of the gauge arc. [start] and [end] are fractions (0–1) of the whole arc,
 * [width] is the stroke width in px.
 */
class GaugeSegment(
    val start: Float,
    val end: Float,
    val color: Int,
    val width: Float,
    val lineCap: LineCap
)
